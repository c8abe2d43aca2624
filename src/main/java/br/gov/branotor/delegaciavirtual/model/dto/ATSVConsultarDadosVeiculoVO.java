/*
 * Holds both the query fields (placa, renavam) and the reply fields in one type with no logic. It
 * inherits the device id field from DelegaciaVirtualVO, so each instance can carry that id
 * alongside the lookup.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

/**
 * Vehicle lookup by plate or RENAVAM: the request fills placa and renavam, the answer brings the
 * make/model (descricao and its code), the colour code and the manufacture year.
 */
public class ATSVConsultarDadosVeiculoVO extends DelegaciaVirtualVO {

    private String placa;
    private String renavam;
    private String descricao;
    private String codigoMarcaModelo;
    private String codigoCorPredominante;
    /**
     * Every field, the year included, is a String, so nothing here parses or validates them; a
     * caller that needs the year as a number must convert it and handle non-numeric text.
     */
    private String anoFabricacao;

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigoMarcaModelo() {
        return codigoMarcaModelo;
    }

    public void setCodigoMarcaModelo(String codigoMarcaModelo) {
        this.codigoMarcaModelo = codigoMarcaModelo;
    }

    public String getCodigoCorPredominante() {
        return codigoCorPredominante;
    }

    public void setCodigoCorPredominante(String codigoCorPredominante) {
        this.codigoCorPredominante = codigoCorPredominante;
    }

    public String getAnoFabricacao() {
        return anoFabricacao;
    }

    public void setAnoFabricacao(String anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }


}
