package br.gov.branotor.pontosdeminas.model.dto;

import java.io.Serializable;

/**
 * Links a category to a competence (for example a year) that has thematic maps. Shown in a
 * spinner by the competence's description.
 */
public class CompetenciaCategoriaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Categoria categoria;
	private Competencia competencia;

	public void setCategoria(Categoria categoria) {
		this.categoria = categoria;
	}

	@Override
	public String toString() {
		return competencia != null ? competencia.descricao : null;
	}

	/**
	 * The competence itself, as the server sends it inside the link.
	 */
	public static class Competencia implements Serializable {

		private static final long serialVersionUID = 1L;

		private Long id;
		private String descricao;
	}
}
