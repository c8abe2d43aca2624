/*
 * Builds a per-user REST URL, so setIdUsuario must be called before getUrl.
 */
package br.gov.branotor.comum.webservice;

public class ServicoUsuariosSaude extends ServicoBase {

	private String idUsuario = "";

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = String.valueOf(idUsuario);
	}

	@Override
	public String getUrl() {
		// Id 7 gives .../rest/paciente/7, and an unset id leaves a trailing slash.
		return encodeURL(String.format(
				"/egov-servicos-web/rest/paciente/%s", this.idUsuario));
	}

}
