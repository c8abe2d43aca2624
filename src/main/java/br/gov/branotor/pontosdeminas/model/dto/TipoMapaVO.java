package br.gov.branotor.pontosdeminas.model.dto;

import java.io.Serializable;

/**
 * A kind of thematic map. Shown in a spinner by its description.
 */
public class TipoMapaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String descricao;

	@Override
	public String toString() {
		return descricao;
	}
}
