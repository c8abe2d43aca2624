/*
 * Builds the citizens endpoint URL, optionally ending in one citizen's id.
 */
package br.gov.branotor.comum.webservice;

/**
 * Classe com end-point dos cidadaos
 */
public class ServicoCidadaos extends ServicoBase {

	private String idCidadao = "";

	/**
	 * A null argument is stored as the text null.
	 */
	public void setIdCidadao(Long idCidadao) {
		this.idCidadao = String.valueOf(idCidadao);
	}

	@Override
	public String getUrl() {
		// An empty id ends the path at /cidadaos; id 7 gives /cidadaos/7.
		return super.encodeURL(String.format("/egov-servicos-web/rest/cidadaos" + (idCidadao.length()>0 ? "/" : "") + "%s", idCidadao));
	}
}
