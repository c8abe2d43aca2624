package br.gov.branotor.comum.model.setop;

import java.io.Serializable;

/**
 * The person who files an occurrence. The server answers with the access code of the new
 * occurrence in codigoAcesso.
 */
public class Solicitante implements Serializable {

	private String nome;

	private String email;

	/**
	 * "Sr" or "Sra".
	 */
	private String senhorSenhora;

	/**
	 * IBGE code of the citizen's municipality.
	 */
	private Long cdMunicipioIbge;

	private String codigoAcesso;

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setSenhorSenhora(String senhorSenhora) {
		this.senhorSenhora = senhorSenhora;
	}

	public void setCdMunicipioIbge(Long cdMunicipioIbge) {
		this.cdMunicipioIbge = cdMunicipioIbge;
	}

	public String getCodigoAcesso() {
		return codigoAcesso;
	}

}
