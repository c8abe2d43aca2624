package br.gov.branotor.pontosdeminas.model.dto;

import java.io.Serializable;

/**
 * One question of a category, answered with stars in an evaluation.
 */
public class PerguntaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String descricao;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}
}
