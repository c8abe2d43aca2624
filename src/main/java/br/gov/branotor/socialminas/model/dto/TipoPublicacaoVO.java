package br.gov.branotor.socialminas.model.dto;

import java.io.Serializable;

/**
 * Type of a publication (id 1 = digital magazine). Serializable like PublicacaoVO, which holds it.
 */
@SuppressWarnings("serial")
public class TipoPublicacaoVO implements Serializable {

	private Long id;

	public void setId(Long id) {
		this.id = id;
	}

}
