/*
 * Plain carrier of one street record with no logic; every field is a String, so codes and the CEP
 * keep whatever text they are given.
 */
package br.gov.branotor.copasa.model.dto;

/**
 * Street of a Copasa locality, searched by CEP or by name through the generic egov services. The
 * server fills codigoBairro and codigoLogradouro.
 */
public class LogradouroVO {

	private String codigoLocalidade;
	/**
	 * cep can be written through this class, but the class offers no way to read it back.
	 */
	private String cep;
	private String tipoLogradouro;
	private String logradouro;
	private String bairro;
	/**
	 * codigoBairro and codigoLogradouro have getters only; nothing in this class assigns them, so
	 * they stay null unless they are filled from outside it.
	 */
	private String codigoBairro;
	private String codigoLogradouro;

	public String getCodigoLocalidade() {
		return codigoLocalidade;
	}

	public void setCodigoLocalidade(String codigoLocalidade) {
		this.codigoLocalidade = codigoLocalidade;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getTipoLogradouro() {
		return tipoLogradouro;
	}

	public void setTipoLogradouro(String tipoLogradouro) {
		this.tipoLogradouro = tipoLogradouro;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCodigoBairro() {
		return codigoBairro;
	}

	public String getCodigoLogradouro() {
		return codigoLogradouro;
	}
}
