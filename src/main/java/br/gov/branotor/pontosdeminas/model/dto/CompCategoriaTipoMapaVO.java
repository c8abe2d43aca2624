/*
 * Serializable holder that links a competency category to a map type, together with a URL and a
 * string id, and only stores and returns these four values.
 */
package br.gov.branotor.pontosdeminas.model.dto;

import java.io.Serializable;

public class CompCategoriaTipoMapaVO implements Serializable {

	/**
	 * Static, so it is not written out when an instance is serialized.
	 */
	public static final String CLASSE = "br.gov.branotor.egov.entidades.avalie.CompCategoriaTipoMapaVO";
	private CompetenciaCategoriaVO competenciaCategoria;
	private String url;
	private TipoMapaVO tipoMapa;
	/**
	 * The id here is a String, unlike the Long ids of the other DTOs.
	 */
	private String id;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public CompetenciaCategoriaVO getCompetenciaCategoria() {
		return competenciaCategoria;
	}
	public void setCompetenciaCategoria(CompetenciaCategoriaVO competenciaCategoria) {
		this.competenciaCategoria = competenciaCategoria;
	}
	public TipoMapaVO getTipoMapa() {
		return tipoMapa;
	}
	public void setTipoMapa(TipoMapaVO tipoMapa) {
		this.tipoMapa = tipoMapa;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
