/*
 * Carries the availability result for one procedure: its code and name, display text,
 * availability, registration date and regional data. It also has three error strings and a flag
 * for hiding the unit address. Each field has a plain getter and setter with no checks or
 * conversion.
 */
package br.gov.branotor.saude.model.dto;

import java.io.Serializable;

/**
 * Classe que retorna a lista de disponibilidades de um procedimento
 */
public class DisponibilidadeVO implements Serializable {

    /**
     * Fully qualified name under an egov package, distinct from this class's own package.
     */
    public static final String CLASSE = "br.gov.branotor.egov.saude.entidades.processo.DisponibilidadeVO";

    private String codigoProcedimento;
    private String informacao; // Informações (Local, Endereço, Cidade, Telefone) que serão mostradas em uma tela de informação
    private String disponibilidade; // Disponibilidade de realização de um procedimento
    /**
     * Kept as text; nothing here parses the date or checks that it matches the noted format.
     */
    private String dthCadastro; // Formato DD/MM/YYYY
    private String nomProcedimento; // Nome do Procedimento
    /**
     * erro, mensagem and tipoErro are independent strings that stay null until set, and no code
     * here links them.
     */
    private String erro;
    private String mensagem;
    private String tipoErro;

    /**
     * A regional appears both as a bare code and as a RegionalVO, and nothing here keeps the two
     * in agreement.
     */
    private String codigoRegional;
    private RegionalVO regionalVO;
    /**
     * Primitive boolean, so it reads false when never set, unlike the String and object fields,
     * which read null.
     */
    private boolean esconderEnderecoUnidade;

    public String getCodigoProcedimento() {
        return codigoProcedimento;
    }

    public void setCodigoProcedimento(String codigoProcedimento) {
        this.codigoProcedimento = codigoProcedimento;
    }

    public String getInformacao() {
        return informacao;
    }

    public void setInformacao(String informacao) {
        this.informacao = informacao;
    }

    public String getDisponibilidade() {
        return disponibilidade;
    }

    public void setDisponibilidade(String disponibilidade) {
        this.disponibilidade = disponibilidade;
    }

    public String getDthCadastro() {
        return dthCadastro;
    }

    public void setDthCadastro(String dthCadastro) {
        this.dthCadastro = dthCadastro;
    }

    public String getNomProcedimento() {
        return nomProcedimento;
    }

    public void setNomProcedimento(String nomProcedimento) {
        this.nomProcedimento = nomProcedimento;
    }

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getTipoErro() {
        return tipoErro;
    }

    public void setTipoErro(String tipoErro) {
        this.tipoErro = tipoErro;
    }

    public String getCodigoRegional() {
        return codigoRegional;
    }

    public void setCodigoRegional(String codigoRegional) {
        this.codigoRegional = codigoRegional;
    }

    public RegionalVO getRegionalVO() {
        return regionalVO;
    }

    public void setRegionalVO(RegionalVO regionalVO) {
        this.regionalVO = regionalVO;
    }

    public boolean isEsconderEnderecoUnidade() {
        return esconderEnderecoUnidade;
    }

    public void setEsconderEnderecoUnidade(boolean esconderEnderecoUnidade) {
        this.esconderEnderecoUnidade = esconderEnderecoUnidade;
    }
}
