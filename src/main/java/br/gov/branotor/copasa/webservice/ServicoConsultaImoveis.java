/*
 * Formats the consultaimoveis REST path from cpfCnpjAtributo and then identificadorAtributo, with
 * a trailing slash, and encodes it through encodeURL.
 */
package br.gov.branotor.copasa.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaImoveis extends ServicoBase {

	/**
	 * Each value defaults to a single space, so its segment is never empty before the setter runs.
	 */
	private String cpfCnpjAtributo = " ";
	private String identificadorAtributo = " ";

	public void setCpfCnpjAtributo(String cpfCnpjAtributo) {
		this.cpfCnpjAtributo = cpfCnpjAtributo;
	}

	public void setIdentificadorAtributo(String identificadorAtributo) {
		this.identificadorAtributo = identificadorAtributo;
	}

	@Override
	public String getUrl() {
		return encodeURL(String.format("/egov-servicos-web/rest/copasa/consultaimoveis/%s/%s/",
				cpfCnpjAtributo, identificadorAtributo));
	}
}
