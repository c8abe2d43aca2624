/*
 * Mutable value object of five string fields about a reading (dataLeitura, numeroMedidor, valor,
 * numeroDocumentoImpressao, leituraEstorno), each with a plain getter and setter. Unlike the other
 * DTOs in this package it implements neither Serializable nor Parcelable, so it cannot be put into
 * an Intent extra or Bundle as it stands.
 */
package br.gov.branotor.cemig.model.dto;

public class LeituraVO {
    private String dataLeitura;
    private String numeroMedidor;
    /**
     * valor is a String, so any parsing or format check falls to the caller.
     */
    private String valor;
    private String numeroDocumentoImpressao;
    private String leituraEstorno;

    public String getDataLeitura() {
        return dataLeitura;
    }

    public void setDataLeitura(String dataLeitura) {
        this.dataLeitura = dataLeitura;
    }

    public String getNumeroMedidor() {
        return numeroMedidor;
    }

    public void setNumeroMedidor(String numeroMedidor) {
        this.numeroMedidor = numeroMedidor;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getNumeroDocumentoImpressao() {
        return numeroDocumentoImpressao;
    }

    public void setNumeroDocumentoImpressao(String numeroDocumentoImpressao) {
        this.numeroDocumentoImpressao = numeroDocumentoImpressao;
    }

    public String getLeituraEstorno() {
        return leituraEstorno;
    }

    public void setLeituraEstorno(String leituraEstorno) {
        this.leituraEstorno = leituraEstorno;
    }
}
