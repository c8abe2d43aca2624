/*
 * Builds a citizen-specific REST URL, so setIdCidadao must be called before getUrl for the id to
 * appear in the path.
 */
package br.gov.branotor.comum.webservice;

public class ServicoSincronizarSaude extends ServicoBase {

	private String idCidadao = "";
	
	/**
	 * Define o ID do cidadao
	 * @param idCidadao
	 */
	public void setIdCidadao(Long idCidadao) {
		this.idCidadao = String.valueOf(idCidadao);
	}
	
	@Override
	public String getUrl() {
		// Id 42 gives .../cidadaos/42/sincronizarPacientes; if the id is unset, the segment is
		// empty.
		return encodeURL(String.format("/egov-servicos-web/rest/cidadaos/%s/sincronizarPacientes", this.idCidadao));
	}
	
}
