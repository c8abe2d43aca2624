/*
 * Serializable value object holding requester and contact data, a locality, street and
 * neighbourhood address split into code, type, name and number parts, and a block of OS fields.
 * All fields are independent Strings with plain accessors, so no field requires another to be set
 * first and nothing validates format, length or presence.
 */
package br.gov.branotor.copasa.model.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it and breaks deserialization of instances serialized before the
 * change.
 */
public class InformarVazamentoVO implements Serializable {

	/**
	 * Public constant holding a fully qualified class name as plain text; it is not derived from
	 * this class, so moving or renaming this class leaves the string unchanged, and any code that
	 * loads a class by this name depends on the string alone.
	 */
	public static final String CLASSE = "br.gov.branotor.egov.copasa.entidades.InformarVazamentoVO";
	
	/**
	 * codigoServico and codigoServicoInt are separate strings; setting one never updates the
	 * other.
	 */
	private String codigoServico;
	private String codigoServicoInt;
	private String codigoPavimentacao;
	private String matricula;
	private String nomeSolicitante;
	private String entreRuas;
	private String numeroTelefone;
 
	/**
	 * numeroSolicitacao, totalEnviado and dataLimite are text, so any count or date they carry is
	 * neither parsed nor checked by this class.
	 */
	private String nomeCliente;
	private String numeroSolicitacao;
	private String totalEnviado;
	private String dataLimite;
 
	/**
	 * Each address element comes as a code plus text forms, for example codigoLogradouro next to
	 * descricaoLogradouro and nomeLogradouro; the class keeps no link between a code and its text,
	 * so callers must set both to keep them matching.
	 */
	private String codigoLocalidade;
	private String descricaoLocalidade;
	private String codigoLogradouro;
	private String tipoLogradouro;
	private String descricaoLogradouro;
	private String nomeLogradouro;
	private String numeroLogradouro;
	private String tipoComplemento;
	private String nomeComplemento;
	private String codigoBairro;
	private String nomeBairro;

	/**
	 * The OS block holds a number, distrital, two dates, an execution code and a status, all as
	 * strings, so dates keep whatever format they were set with and no order between dataOS and
	 * dataAtendimentoOS is enforced.
	 */
	private String numeroOS;      
	private String distrital;
	private String dataOS;                      
	private String dataAtendimentoOS;       
	private String codigoExecucaoOS;            
	private String situacaoOS;  

	public String getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}

	public String getCodigoServicoInt() {
		return codigoServicoInt;
	}

	public void setCodigoServicoInt(String codigoServicoInt) {
		this.codigoServicoInt = codigoServicoInt;
	}

	public String getCodigoPavimentacao() {
		return codigoPavimentacao;
	}

	public void setCodigoPavimentacao(String codigoPavimentacao) {
		this.codigoPavimentacao = codigoPavimentacao;
	}

	public String getMatricula() {
		return matricula;
	}

	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}

	public String getNomeSolicitante() {
		return nomeSolicitante;
	}

	public void setNomeSolicitante(String nomeSolicitante) {
		this.nomeSolicitante = nomeSolicitante;
	}

	public String getEntreRuas() {
		return entreRuas;
	}

	public void setEntreRuas(String entreRuas) {
		this.entreRuas = entreRuas;
	}

	public String getNumeroTelefone() {
		return numeroTelefone;
	}

	public void setNumeroTelefone(String numeroTelefone) {
		this.numeroTelefone = numeroTelefone;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getNumeroSolicitacao() {
		return numeroSolicitacao;
	}

	public void setNumeroSolicitacao(String numeroSolicitacao) {
		this.numeroSolicitacao = numeroSolicitacao;
	}

	public String getTotalEnviado() {
		return totalEnviado;
	}

	public void setTotalEnviado(String totalEnviado) {
		this.totalEnviado = totalEnviado;
	}

	public String getDataLimite() {
		return dataLimite;
	}

	public void setDataLimite(String dataLimite) {
		this.dataLimite = dataLimite;
	}

	public String getCodigoLocalidade() {
		return codigoLocalidade;
	}

	public void setCodigoLocalidade(String codigoLocalidade) {
		this.codigoLocalidade = codigoLocalidade;
	}

	public String getDescricaoLocalidade() {
		return descricaoLocalidade;
	}

	public void setDescricaoLocalidade(String descricaoLocalidade) {
		this.descricaoLocalidade = descricaoLocalidade;
	}

	public String getCodigoLogradouro() {
		return codigoLogradouro;
	}

	public void setCodigoLogradouro(String codigoLogradouro) {
		this.codigoLogradouro = codigoLogradouro;
	}

	public String getTipoLogradouro() {
		return tipoLogradouro;
	}

	public void setTipoLogradouro(String tipoLogradouro) {
		this.tipoLogradouro = tipoLogradouro;
	}

	public String getDescricaoLogradouro() {
		return descricaoLogradouro;
	}

	public void setDescricaoLogradouro(String descricaoLogradouro) {
		this.descricaoLogradouro = descricaoLogradouro;
	}
	
	

	/**
	 * nomeLogradouro and descricaoLogradouro have separate accessors; writing one leaves the other
	 * untouched.
	 */
	public String getNomeLogradouro() {
		return nomeLogradouro;
	}

	public void setNomeLogradouro(String nomeLogradouro) {
		this.nomeLogradouro = nomeLogradouro;
	}

	public String getNumeroLogradouro() {
		return numeroLogradouro;
	}

	public void setNumeroLogradouro(String numeroLogradouro) {
		this.numeroLogradouro = numeroLogradouro;
	}

	public String getTipoComplemento() {
		return tipoComplemento;
	}

	public void setTipoComplemento(String tipoComplemento) {
		this.tipoComplemento = tipoComplemento;
	}

	public String getNomeComplemento() {
		return nomeComplemento;
	}

	public void setNomeComplemento(String nomeComplemento) {
		this.nomeComplemento = nomeComplemento;
	}

	public String getCodigoBairro() {
		return codigoBairro;
	}

	public void setCodigoBairro(String codigoBairro) {
		this.codigoBairro = codigoBairro;
	}

	public String getNomeBairro() {
		return nomeBairro;
	}

	public void setNomeBairro(String nomeBairro) {
		this.nomeBairro = nomeBairro;
	}
	

	public String getNumeroOS() {
		return numeroOS;
	}

	public void setNumeroOS(String numeroOS) {
		this.numeroOS = numeroOS;
	}

	public String getDistrital() {
		return distrital;
	}

	public void setDistrital(String distrital) {
		this.distrital = distrital;
	}

	public String getDataOS() {
		return dataOS;
	}

	public void setDataOS(String dataOS) {
		this.dataOS = dataOS;
	}

	public String getDataAtendimentoOS() {
		return dataAtendimentoOS;
	}

	public void setDataAtendimentoOS(String dataAtendimentoOS) {
		this.dataAtendimentoOS = dataAtendimentoOS;
	}

	public String getCodigoExecucaoOS() {
		return codigoExecucaoOS;
	}

	public void setCodigoExecucaoOS(String codigoExecucaoOS) {
		this.codigoExecucaoOS = codigoExecucaoOS;
	}

	public String getSituacaoOS() {
		return situacaoOS;
	}

	public void setSituacaoOS(String situacaoOS) {
		this.situacaoOS = situacaoOS;
	}

	
}
