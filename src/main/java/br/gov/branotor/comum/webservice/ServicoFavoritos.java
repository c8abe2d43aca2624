/*
 * Builds the favorites endpoint URL for one favorite id.
 */
package br.gov.branotor.comum.webservice;

/**
 * Classe de roteamento para end-point de favoritos
 */
public class ServicoFavoritos extends ServicoBase {

	private String idFavorito = "";

	public void setIdFavorito(Long idFavorito) {
		this.idFavorito = String.valueOf(idFavorito);
	}

	@Override
	public String getUrl() {
		// An unset id leaves a trailing slash; id 3 gives /favoritos/3.
		return super.encodeURL(String.format("/egov-servicos-web/rest/favoritos/%s", idFavorito));
	}
}
