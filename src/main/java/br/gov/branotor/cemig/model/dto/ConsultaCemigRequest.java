/*
 * Serializable bean carrying the parameters of a query: installation, contract and
 * business-partner identifiers, CPF or CNPJ, a print document, a fee type, a protocol id and a
 * reading value. It holds no logic, each field being a plain getter and setter pair, and with no
 * initialisers or constructor every field starts null.
 */
package br.gov.branotor.cemig.model.dto;

import java.io.Serializable;

public class ConsultaCemigRequest implements Serializable {

    private String identificadorInstalacao;
    private String identificadorContrato;
    private String identificadorParceiroNegocio;
    /**
     * CPF and CNPJ are independent fields; nothing here requires one of them or stops both being
     * set.
     */
    private String CPF;
    private String CNPJ;
    private String documentoImpressao;
    private String identTipoTaxa;
    private String protocoloId;
    /**
     * The reading value is kept as a String, so no numeric format or range is checked in this
     * class.
     */
    private String valorLeitura;
    /**
     * Boxed Boolean, so it can be null; isInformarLeitura returns it unchanged, and a caller that
     * uses it directly as an if condition throws a NullPointerException while it is unset.
     */
    private Boolean informarLeitura;

    public String getIdentificadorInstalacao() {
        return identificadorInstalacao;
    }

    public void setIdentificadorInstalacao(String identificadorInstalacao) {
        this.identificadorInstalacao = identificadorInstalacao;
    }

    public String getIdentificadorContrato() {
        return identificadorContrato;
    }

    public void setIdentificadorContrato(String identificadorContrato) {
        this.identificadorContrato = identificadorContrato;
    }

    public String getIdentificadorParceiroNegocio() {
        return identificadorParceiroNegocio;
    }

    public void setIdentificadorParceiroNegocio(String identificadorParceiroNegocio) {
        this.identificadorParceiroNegocio = identificadorParceiroNegocio;
    }

    public String getCPF() {
        return CPF;
    }

    public void setCPF(String CPF) {
        this.CPF = CPF;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getDocumentoImpressao() {
        return documentoImpressao;
    }

    public void setDocumentoImpressao(String documentoImpressao) {
        this.documentoImpressao = documentoImpressao;
    }

    public String getIdentTipoTaxa() {
        return identTipoTaxa;
    }

    public void setIdentTipoTaxa(String identTipoTaxa) {
        this.identTipoTaxa = identTipoTaxa;
    }

    public String getProtocoloId() {
        return protocoloId;
    }

    public void setProtocoloId(String protocoloId) {
        this.protocoloId = protocoloId;
    }

    public String getValorLeitura() {
        return valorLeitura;
    }

    public void setValorLeitura(String valorLeitura) {
        this.valorLeitura = valorLeitura;
    }

    public Boolean isInformarLeitura() {
        return informarLeitura;
    }

    public void setInformarLeitura(Boolean informarLeitura) {
        this.informarLeitura = informarLeitura;
    }

}
