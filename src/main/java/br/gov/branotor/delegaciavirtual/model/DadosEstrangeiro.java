/*
 * Holds the details kept for a foreign national: a nationality id, whether a Brazilian CNH is
 * held, a foreign document type id and the document number as text. The ids and the number are
 * null until set.
 */
package br.gov.branotor.delegaciavirtual.model;

public class DadosEstrangeiro {
    private Integer nacionalidadeId;
    /**
     * Primitive flag, so it defaults to false and cannot express an unknown answer, unlike the
     * nullable Integer ids.
     */
    private boolean possuiCnhBrasileira;
    private Integer tipoDocumentoEstrangeiroId;
    private String numeroDocumento;

    public Integer getNacionalidadeId() {
        return nacionalidadeId;
    }

    public void setNacionalidadeId(Integer nacionalidadeId) {
        this.nacionalidadeId = nacionalidadeId;
    }

    public boolean isPossuiCnhBrasileira() {
        return possuiCnhBrasileira;
    }

    public void setPossuiCnhBrasileira(boolean possuiCnhBrasileira) {
        this.possuiCnhBrasileira = possuiCnhBrasileira;
    }

    public Integer getTipoDocumentoEstrangeiroId() {
        return tipoDocumentoEstrangeiroId;
    }

    public void setTipoDocumentoEstrangeiroId(Integer tipoDocumentoEstrangeiroId) {
        this.tipoDocumentoEstrangeiroId = tipoDocumentoEstrangeiroId;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }
}
