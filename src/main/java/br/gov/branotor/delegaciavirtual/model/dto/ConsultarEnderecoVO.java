/*
 * Holds the fields for an address lookup: street, number, cross street, district, type codes,
 * municipality code and name, a local code, a ready-made concatenated address, a reference point
 * and two flags. Two methods format a single line from these fields. toString starts from
 * logradouro and toEnderecoConcatenado starts from enderecoConcatenado, and each then appends the
 * number and district when they are non-empty.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

import com.google.common.base.Strings;

public class ConsultarEnderecoVO extends DelegaciaVirtualVO {

    public static final String CLASSE = "br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO";
    private String logradouro;
    private String numero;
    private String logradouroCruzamento;
    private String bairro;
    private Integer tipoLogradouro;
    private Integer tipoLogradouroCruzamento;
    private String codigoMunicipio;
    private String codigoLocal;
    private String municipioDescricao;
    /**
     * Both flags are primitive, so autoComplete and enderecoFato read false until set.
     */
    private boolean autoComplete;
    private String enderecoConcatenado;
    private String pontoReferencia;
    private boolean enderecoFato;

    public ConsultarEnderecoVO() {

    }

    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(String codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Integer getTipoLogradouroCruzamento() {
        return tipoLogradouroCruzamento;
    }

    public void setTipoLogradouroCruzamento(Integer tipoLogradouroCruzamento) {
        this.tipoLogradouroCruzamento = tipoLogradouroCruzamento;
    }

    public String getLogradouroCruzamento() {
        return logradouroCruzamento;
    }

    public void setLogradouroCruzamento(String logradouroCruzamento) {
        this.logradouroCruzamento = logradouroCruzamento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public Integer getTipoLogradouro() {
        return tipoLogradouro;
    }

    public void setTipoLogradouro(Integer tipoLogradouro) {
        this.tipoLogradouro = tipoLogradouro;
    }

    public String getCodigoLocal() {
        return codigoLocal;
    }

    public void setCodigoLocal(String codigoLocal) {
        this.codigoLocal = codigoLocal;
    }

    public boolean isAutoComplete() {
        return autoComplete;
    }

    public void setAutoComplete(boolean autoComplete) {
        this.autoComplete = autoComplete;
    }

    public String getEnderecoConcatenado() {
        return enderecoConcatenado;
    }

    public void setEnderecoConcatenado(String enderecoConcatenado) {
        this.enderecoConcatenado = enderecoConcatenado;
    }

    public String getPontoReferencia() {
        return pontoReferencia;
    }

    public void setPontoReferencia(String pontoReferencia) {
        this.pontoReferencia = pontoReferencia;
    }

    public String getMunicipioDescricao() {
        return municipioDescricao;
    }

    public void setMunicipioDescricao(String municipioDescricao) {
        this.municipioDescricao = municipioDescricao;
    }

    public boolean isEnderecoFato() {
        return enderecoFato;
    }

    public void setEnderecoFato(boolean enderecoFato) {
        this.enderecoFato = enderecoFato;
    }

    /**
     * Joins logradouro with ", " plus the number and then the district, skipping either one when
     * Guava's Strings.isNullOrEmpty is true for it; a blank but non-empty value is still appended.
     * For example, logradouro Rua A, numero 10 and an empty bairro give Rua A, 10. If logradouro
     * is null and both others are empty, null is returned. If logradouro is null but a number is
     * set, string concatenation yields null, 10.
     */
    @Override
    public String toString() {
        String enderecoCompleto = logradouro;

        if (!Strings.isNullOrEmpty(getNumero()))
            enderecoCompleto += ", " + getNumero();

        if (!Strings.isNullOrEmpty(getBairro()))
            enderecoCompleto += ", " + getBairro();

        return enderecoCompleto;
    }

    /**
     * Requires enderecoConcatenado to be set, since trim is called on it directly. Only that base
     * is trimmed: enderecoConcatenado "  Av. B  ", numero 5 and a null bairro give Av. B, 5, while
     * the number and district are appended untrimmed. Neither format includes the cross street,
     * reference point or codes.
     */
    public String toEnderecoConcatenado() {
        String enderecoCompleto = enderecoConcatenado.trim();

        if (!Strings.isNullOrEmpty(getNumero()))
            enderecoCompleto += ", " + getNumero();

        if (!Strings.isNullOrEmpty(getBairro()))
            enderecoCompleto += ", " + getBairro();

        return enderecoCompleto;
    }
}
