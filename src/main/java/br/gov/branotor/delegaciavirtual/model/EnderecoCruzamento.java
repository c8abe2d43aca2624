package br.gov.branotor.delegaciavirtual.model;

/**
 * Adds a second street for an intersection. isCruzamento returns the stored Boolean, which is null
 * while cruzamento was never set.
 */
public class EnderecoCruzamento extends Endereco {

    private Boolean cruzamento;
    private String logradouroCruzamento;
    private Integer tipoLogradouroCruzamentoId;

    public Boolean isCruzamento() {
        return cruzamento;
    }

    public void setCruzamento(Boolean cruzamento) {
        this.cruzamento = cruzamento;
    }

    public Integer getTipoLogradouroCruzamentoId() {
        return tipoLogradouroCruzamentoId;
    }

    public void setTipoLogradouroCruzamentoId(Integer tipoLogradouroCruzamentoId) {
        this.tipoLogradouroCruzamentoId = tipoLogradouroCruzamentoId;
    }

    public String getLogradouroCruzamento() {
        return logradouroCruzamento;
    }

    public void setLogradouroCruzamento(String logradouroCruzamento) {
        this.logradouroCruzamento = logradouroCruzamento;
    }

}
