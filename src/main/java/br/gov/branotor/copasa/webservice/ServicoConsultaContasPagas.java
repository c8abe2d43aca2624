/*
 * Formats the consultacontaspagaspormatricula REST path with matriculaImovel and then
 * identificadorCliente, adds a trailing slash, and encodes it through the inherited encodeURL.
 */
package br.gov.branotor.copasa.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

/**
 * /consultacontaspagaspormatricula/{matriculaImovel}/{identificadorCliente}/
 */
public class ServicoConsultaContasPagas extends ServicoBase {

	/**
	 * Both segments default to "0", so an unset value still gives a non-empty path segment, for
	 * example ".../0/0/".
	 */
	private String identificadorCliente = "0";
	private String matriculaImovel = "0";

	public void setIdentificadorCliente(String identificadorCliente) {
		this.identificadorCliente = identificadorCliente;
	}

	public void setMatricula(String matriculaImovel) {
		this.matriculaImovel = matriculaImovel;
	}

	@Override
	public String getUrl() {
		return encodeURL(String
				.format("/egov-servicos-web/rest/copasa/consultacontaspagaspormatricula/%s/%s/",
						matriculaImovel, identificadorCliente));
	}
}
