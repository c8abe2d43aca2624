/*
 * Builds a citizen-specific REST URL, so setIdCidadao must be called before getUrl for the id to
 * appear in the path.
 */
package br.gov.branotor.comum.webservice;

public class ServicoSincronizarCidadao extends ServicoBase{

	private String idCidadao = "";
	
	/**
	 * Define o ID do cidadao
	 * @param idCidadao
	 */
	public void setIdCidadao(Long idCidadao) {
		// A null Long becomes the text "null" through String.valueOf.
		this.idCidadao = String.valueOf(idCidadao);
	}
	
	@Override
	public String getUrl() {
		return encodeURL(String.format("/egov-servicos-web/rest/cidadaos/%s/sincronizarCidadao", this.idCidadao));
	}
		
}
