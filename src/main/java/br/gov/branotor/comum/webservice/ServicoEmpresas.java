/*
 * Builds the companies endpoint URL for one company id.
 */
package br.gov.branotor.comum.webservice;

/**
 * Classe com end-point de empresas
 */
public class ServicoEmpresas extends ServicoBase {

	private String idEmpresa = "";

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = String.valueOf(idEmpresa);
	}

	@Override
	public String getUrl() {
		// Without setIdEmpresa the path ends in a bare slash; id 42 gives /empresas/42.
		return super.encodeURL(String.format("/egov-servicos-web/rest/empresas/%s", idEmpresa));
	}
}
