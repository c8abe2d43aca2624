package br.gov.branotor.pontosdeminas.model.dto;

/**
 * A municipality, known by its IBGE code, used to narrow a place search.
 */
public class MunicipioVO {

	private String codigoIbge;

	public void setCodigoIbge(String codigoIbge) {
		this.codigoIbge = codigoIbge;
	}
}
