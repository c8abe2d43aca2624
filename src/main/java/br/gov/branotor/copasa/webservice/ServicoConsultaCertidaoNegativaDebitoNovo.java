/*
 * Builds a REST path from cpfCnpj and identificadorCliente, in that order, ending with a slash.
 * getUrl reads whatever the setters last stored, with each value defaulting to a single space, and
 * encodes it with encodeURL.
 */
package br.gov.branotor.copasa.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaCertidaoNegativaDebitoNovo extends
		ServicoBase {

	private String cpfCnpj = " ";
	private String identificadorCliente = " ";

	public void setIdentificadorCliente(String identificadorCliente) {
		this.identificadorCliente = identificadorCliente;
	}
	
	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	@Override
	public String getUrl()
	{
		return encodeURL(String
				.format("/egov-servicos-web/rest/copasa/obtemcertidaonegativadebitoNovo/%s/%s/",
						cpfCnpj, identificadorCliente));
	}
	
}
