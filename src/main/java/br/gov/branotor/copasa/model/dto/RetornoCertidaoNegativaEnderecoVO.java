/*
 * Serializable result for one address: a numeric return code, a street-type description, a
 * matriculaCliente string and two DebitoVO lists kept apart, debitos and debitosVencer.
 */
package br.gov.branotor.copasa.model.dto;

import java.io.Serializable;
import java.util.List;

public class RetornoCertidaoNegativaEnderecoVO implements Serializable {

	private static final long serialVersionUID = -1763816825326240535L;
	
	/**
	 * Boxed Long, so it can be null; unboxing it into a long while unset throws
	 * NullPointerException.
	 */
	private Long codigoRetorno;
	private String descricaoTipoLogradouro;
	/**
	 * Serializing this object succeeds only if the List implementations stored here are
	 * serializable; DebitoVO itself is.
	 */
	private List<DebitoVO> debitos;
	private List<DebitoVO> debitosVencer;
	private String matriculaCliente;
	
	public String getDescricaoTipoLogradouro() {
		return descricaoTipoLogradouro;
	}
	public void setDescricaoTipoLogradouro(String descricaoTipoLogradouro) {
		this.descricaoTipoLogradouro = descricaoTipoLogradouro;
	}
	public String getMatriculaCliente() {
		return matriculaCliente;
	}
	public void setMatriculaCliente(String matriculaCliente) {
		this.matriculaCliente = matriculaCliente;
	}
	public Long getCodigoRetorno() {
		return codigoRetorno;
	}
	public void setCodigoRetorno(Long codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}
	public List<DebitoVO> getDebitos() {
		return debitos;
	}
	public void setDebitos(List<DebitoVO> debitos) {
		this.debitos = debitos;
	}
	public List<DebitoVO> getDebitosVencer() {
		return debitosVencer;
	}
	public void setDebitosVencer(List<DebitoVO> debitosVencer) {
		this.debitosVencer = debitosVencer;
	}
	
	
}
