/*
 * Builds a per-user REST URL, so setIdUsuario must be called before getUrl.
 */
package br.gov.branotor.comum.webservice;

public class ServicoUsuariosCemig extends ServicoBase {

	private String idUsuario = "";

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = String.valueOf(idUsuario);
	}

	@Override
	public String getUrl() {
		// Id 7 gives .../rest/cemig/7, and an unset id leaves a trailing slash.
		return encodeURL(String.format("/egov-servicos-web/rest/cemig/%s",
				this.idUsuario));
	}

}
