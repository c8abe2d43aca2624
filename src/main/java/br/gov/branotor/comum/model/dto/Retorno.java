package br.gov.branotor.comum.model.dto;

import java.util.Date;

/**
 * Envelope of every answer of the server: a code (see CodigoRetorno), a message, the object asked
 * for and the server's clock, which the sync stores as the table's last sync date.
 */
public class Retorno<T> {

	private Integer codigoMensagem;

	private String mensagem;

	private T objeto;

	private Date dataServidor;

	public Integer getCodigoMensagem() {
		return codigoMensagem;
	}

	public void setCodigoMensagem(Integer codigoMensagem) {
		this.codigoMensagem = codigoMensagem;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public T getObjeto() {
		return objeto;
	}

	public void setObjeto(T objeto) {
		this.objeto = objeto;
	}

	public Date getDataServidor() {
		return dataServidor;
	}

	public void setDataServidor(Date dataServidor) {
		this.dataServidor = dataServidor;
	}

}
