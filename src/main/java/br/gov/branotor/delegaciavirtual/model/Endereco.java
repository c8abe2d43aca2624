/*
 * Plain holder of one address with no logic of its own. The numeric ids are boxed types, so null
 * means a field was never set, whereas a primitive would read as zero. A municipality is carried
 * both as a code and as text, and a separate free-text field holds a municipality abroad.
 */
package br.gov.branotor.delegaciavirtual.model;

/**
 * An address of a report. Ids are the server's codes: UF (Estado), municipality (Cidade),
 * street type (TipoLogradouro), place type (TipoVia), country (Pais); idLocal is the code of the
 * address chosen in the address search (ConsultarEnderecoVO).
 */
public class Endereco {

    private Integer paisId;
    private Integer ufId;
    /**
     * municipioId is a Long while ufId and paisId are Integer. Passing an int literal to
     * setMunicipioId does not compile; it needs an L suffix or an explicit Long.
     */
    private Long municipioId;
    /**
     * Text name of the municipality, stored apart from municipioId; the setters do not keep the
     * two in step.
     */
    private String municipioDescricao;
    private String municipioInternacional;
    private Integer tipoLogradouroId;
    private String logradouro;
    /**
     * numero is a Long, so it holds only whole numbers; null leaves it unset.
     */
    private Long numero;
    private String complemento;
    private String bairro;
    private String cep;
    private String pontoReferencia;
    /**
     * tipoLocalId and idLocal have independent setters; setting one neither clears nor checks the
     * other.
     */
    private Integer tipoLocalId;
    private Long idLocal;

    public Integer getPaisId() {
        return paisId;
    }

    public void setPaisId(Integer paisId) {
        this.paisId = paisId;
    }

    public Integer getUfId() {
        return ufId;
    }

    public void setUfId(Integer ufId) {
        this.ufId = ufId;
    }

    public Long getMunicipioId() {
        return municipioId;
    }

    public void setMunicipioId(Long municipioId) {
        this.municipioId = municipioId;
    }

    public String getMunicipioDescricao() {
        return municipioDescricao;
    }

    public void setMunicipioDescricao(String municipioDescricao) {
        this.municipioDescricao = municipioDescricao;
    }

    public String getMunicipioInternacional() {
        return municipioInternacional;
    }

    public void setMunicipioInternacional(String municipioInternacional) {
        this.municipioInternacional = municipioInternacional;
    }

    public Integer getTipoLogradouroId() {
        return tipoLogradouroId;
    }

    public void setTipoLogradouroId(Integer tipoLogradouroId) {
        this.tipoLogradouroId = tipoLogradouroId;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getPontoReferencia() {
        return pontoReferencia;
    }

    public void setPontoReferencia(String pontoReferencia) {
        this.pontoReferencia = pontoReferencia;
    }

    public Integer getTipoLocalId() {
        return tipoLocalId;
    }

    public void setTipoLocalId(Integer tipoLocalId) {
        this.tipoLocalId = tipoLocalId;
    }

    public Long getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(Long idLocal) {
        this.idLocal = idLocal;
    }

}
