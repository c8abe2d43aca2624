/*
 * Gathers a vehicle summary (marca, modelo, ano, placa, chassi, municipio, licensing data, counts
 * of fines and notifications, insurance flags) with a list of IpvaPagamento entries and a map of
 * extra named values. The scalar fields are plain String accessors. The two collections start
 * non-null and are handed out by reference, so callers change the object's own contents when they
 * modify what the getters return.
 */
package br.gov.branotor.detran.model.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ipva {

    private String marca;

    private String modelo;

    private String ano;

    private String placa;

    private String chassi;

    private String municipio;

    private String numeroAR;

    private String dataLicenciamento;

    private String impedimentos;

    /**
     * qtdeMultas and qtdeNotificacoes are text; any arithmetic needs a parse, and Integer.parseInt
     * throws on an empty or non-numeric value.
     */
    private String qtdeMultas;

    private String qtdeNotificacoes;

    private String seguroAnteriorPago;

    private String seguroPago;

    private String situacaoLicenciamento;

    /**
     * Starts as an empty ArrayList so a new instance reports zero payments instead of null.
     * setPagamentos can still store null or a list shared with other code, since the given
     * reference is kept as is.
     */
    private List<IpvaPagamento> pagamentos = new ArrayList<IpvaPagamento>();

    /**
     * final keeps the same HashMap for the object's whole life; entries change through
     * setAdditionalProperty or through the map returned by getAdditionalProperties.
     */
    private final Map<String, java.lang.Object> additionalProperties = new HashMap<String, java.lang.Object>();

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getNumeroAR() {
        return numeroAR;
    }

    public void setNumeroAR(String numeroAR) {
        this.numeroAR = numeroAR;
    }

    public String getDataLicenciamento() {
        return dataLicenciamento;
    }

    public void setDataLicenciamento(String dataLicenciamento) {
        this.dataLicenciamento = dataLicenciamento;
    }

    public String getImpedimentos() {
        return impedimentos;
    }

    public void setImpedimentos(String impedimentos) {
        this.impedimentos = impedimentos;
    }

    public String getQtdeMultas() {
        return qtdeMultas;
    }

    public void setQtdeMultas(String qtdeMultas) {
        this.qtdeMultas = qtdeMultas;
    }

    public String getQtdeNotificacoes() {
        return qtdeNotificacoes;
    }

    public void setQtdeNotificacoes(String qtdeNotificacoes) {
        this.qtdeNotificacoes = qtdeNotificacoes;
    }

    public String getSeguroAnteriorPago() {
        return seguroAnteriorPago;
    }

    public void setSeguroAnteriorPago(String seguroAnteriorPago) {
        this.seguroAnteriorPago = seguroAnteriorPago;
    }

    public String getSeguroPago() {
        return seguroPago;
    }

    public void setSeguroPago(String seguroPago) {
        this.seguroPago = seguroPago;
    }

    public String getSituacaoLicenciamento() {
        return situacaoLicenciamento;
    }

    public void setSituacaoLicenciamento(String situacaoLicenciamento) {
        this.situacaoLicenciamento = situacaoLicenciamento;
    }

    public List<IpvaPagamento> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<IpvaPagamento> pagamentos) {
        this.pagamentos = pagamentos;
    }

    public Map<String, java.lang.Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * HashMap.put means a repeated name replaces the earlier value, and a null name or null value
     * is accepted.
     */
    public void setAdditionalProperty(String name, java.lang.Object value) {
        this.additionalProperties.put(name, value);
    }
}
