package br.gov.branotor.delegaciavirtual.model;

/**
 * Free-text note typed on the final confirmation of a report.
 */
public class Observacao {

    private String observacao;

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

}
