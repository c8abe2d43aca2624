/*
 * Holds one linked occurrence number as a String. It is null until set, and no format is checked.
 */
package br.gov.branotor.delegaciavirtual.model;

public class ATSVOcorrenciaAssociada {
    private String numeroOcorrenciaRedsOuDv;

    public String getNumeroOcorrenciaRedsOuDv() {
        return numeroOcorrenciaRedsOuDv;
    }

    public void setNumeroOcorrenciaRedsOuDv(String numeroOcorrenciaRedsOuDv) {
        this.numeroOcorrenciaRedsOuDv = numeroOcorrenciaRedsOuDv;
    }

}
