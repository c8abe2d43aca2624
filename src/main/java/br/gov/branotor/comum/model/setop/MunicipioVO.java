package br.gov.branotor.comum.model.setop;

import java.io.Serializable;

/**
 * A municipality as the transport services know it (server class
 * br.gov.branotor.egov.setop.entidades.satu.MunicipioVO).
 */
public class MunicipioVO implements Serializable {

	private Long id;

	private String descricao;

	private String nome;

	/**
	 * State sigla, e.g. "MG".
	 */
	private String ufId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getNome() {
		return nome;
	}

	public void setUfId(String ufId) {
		this.ufId = ufId;
	}

	/**
	 * The name, as the auto-complete list shows it.
	 */
	@Override
	public String toString() {
		return descricao;
	}

}
