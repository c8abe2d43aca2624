/*
 * Identifies and describes a vehicle on top of BaseModel: plate, renavam, brand id with a
 * brand/model description, colour id with a colour description, manufacturing year, vehicle type
 * id and a tipoCarro flag. Every field is a wrapper type or a String, so each one is null until
 * set. No setter checks its input.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.BaseModel;

public class DadosVeiculo extends BaseModel {

    private String placa;
    private String renavam;
    private Long marcaId;
    private String descricaoMarcaModelo;
    /**
     * Each id sits next to a description field, and the class does not keep the two consistent.
     * For example, setting corId leaves descricaoCor unchanged.
     */
    private Long corId;
    private String descricaoCor;
    /**
     * The year is held as a Long, so 2015 is stored as 2015L and null means unknown.
     */
    private Long anoFabricacao;
    private Integer tipoVeiculoId;
    private Boolean tipoCarro;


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

    public Long getMarcaId() {
        return marcaId;
    }

    public void setMarcaId(Long marcaId) {
        this.marcaId = marcaId;
    }

    public String getDescricaoMarcaModelo() {
        return descricaoMarcaModelo;
    }

    public void setDescricaoMarcaModelo(String descricaoMarcaModelo) {
        this.descricaoMarcaModelo = descricaoMarcaModelo;
    }

    public Long getCorId() {
        return corId;
    }

    public void setCorId(Long corId) {
        this.corId = corId;
    }

    public String getDescricaoCor() {
        return descricaoCor;
    }

    public void setDescricaoCor(String descricaoCor) {
        this.descricaoCor = descricaoCor;
    }

    public Long getAnoFabricacao() {
        return anoFabricacao;
    }

    public void setAnoFabricacao(Long anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public Integer getTipoVeiculoId() {
        return tipoVeiculoId;
    }

    public void setTipoVeiculoId(Integer tipoVeiculoId) {
        this.tipoVeiculoId = tipoVeiculoId;
    }

    public Boolean getTipoCarro() {
        return tipoCarro;
    }

    public void setTipoCarro(Boolean tipoCarro) {
        this.tipoCarro = tipoCarro;
    }
}
