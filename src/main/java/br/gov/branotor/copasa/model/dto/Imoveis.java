/*
 * Groups a return code, an error message, a Clientes object and a client total, each set
 * independently through plain accessors.
 */
package br.gov.branotor.copasa.model.dto;

public class Imoveis {
	private Clientes clientes;
	private String codigoRetorno;
	private String mensagemErro;
	/**
	 * Stored as text and not tied to the Clientes object; nothing here keeps the two consistent.
	 */
	private String totalClientes;

	public Clientes getClientes() {
		return clientes;
	}

	public void setClientes(Clientes clientes) {
		this.clientes = clientes;
	}

	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public String getTotalClientes() {
		return totalClientes;
	}

	public void setTotalClientes(String totalClientes) {
		this.totalClientes = totalClientes;
	}

	public String getMensagemErro() {
		return mensagemErro;
	}

	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}
	
	
}
