package br.gov.branotor.socialminas.model.dto;

/**
 * Answer of the minimum-version service (GET publico/versaoMinima). versaoMinima is a primitive,
 * so a reply without it reads as 0, which the callers treat as "no minimum".
 */
public class ConfiguracaoVO {

	private int versaoMinima;

	public int getVersaoMinima() {
		return versaoMinima;
	}

}
