/*
 * Builds the consultafaturasemaberto REST path from two caller-set values and encodes it with the
 * inherited encodeURL. No trailing slash is added.
 */
package br.gov.branotor.copasa.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

/**
 * /consultafaturasemaberto/{identificadorCliente}/{matriculaImovel}
 */
public class ServicoConsultaListaFaturasEmAberto extends ServicoBase {

	private String identificadorCliente = "0";
	private String matriculaImovel = "0";

	public void setIdentificadorCliente(String identificadorCliente) {
		this.identificadorCliente = identificadorCliente;
	}

	public void setMatriculaImovel(String matriculaImovel) {
		this.matriculaImovel = matriculaImovel;
	}

	@Override
	public String getUrl() {
		// The order here is identificadorCliente and then matriculaImovel, the reverse of the
		// paid-bills query. With no setter calls, the path ends in "/0/0".
		return encodeURL(String.format(
				"/egov-servicos-web/rest/copasa/consultafaturasemaberto/%s/%s",
				identificadorCliente, matriculaImovel));
	}

}
