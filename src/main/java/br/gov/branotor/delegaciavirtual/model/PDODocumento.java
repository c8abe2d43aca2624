/*
 * A BaseModel entry that describes one document through text fields, an Integer ufDocumentoId and
 * a naoSabeNumero flag; FURItensFurtados keeps these in its documentos list.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.BaseModel;

public class PDODocumento extends BaseModel {

	/**
	 * The type id is a String here, while the other id property, ufDocumentoId, is an Integer.
	 */
	private String tipoDocumentoId;
	private String nomeNoDocumento;
	private String numeroDocumento;
	/**
	 * A primitive boolean, so it starts false and can never be null; setting it does not clear
	 * numeroDocumento.
	 */
	private boolean naoSabeNumero;
	private String placa;
	private Integer ufDocumentoId;

	public String getTipoDocumentoId() {
		return tipoDocumentoId;
	}

	public void setTipoDocumentoId(String tipoDocumentoId) {
		this.tipoDocumentoId = tipoDocumentoId;
	}

	public String getNomeNoDocumento() {
		return nomeNoDocumento;
	}

	public void setNomeNoDocumento(String nomeNoDocumento) {
		this.nomeNoDocumento = nomeNoDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public boolean isNaoSabeNumero() {
		return naoSabeNumero;
	}

	public void setNaoSabeNumero(boolean naoSabeNumero) {
		this.naoSabeNumero = naoSabeNumero;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public Integer getUfDocumentoId() {
		return ufDocumentoId;
	}

	public void setUfDocumentoId(Integer ufDocumentoId) {
		this.ufDocumentoId = ufDocumentoId;
	}
}
