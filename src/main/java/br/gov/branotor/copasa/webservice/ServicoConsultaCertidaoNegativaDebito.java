/*
 * Builds a REST path under /egov-servicos-web/rest/copasa/ from two caller-set values. getUrl
 * formats matriculaImovel first and identificadorCliente second, then passes the result through
 * the inherited encodeURL.
 */
package br.gov.branotor.copasa.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaCertidaoNegativaDebito extends ServicoBase {

	private String identificadorCliente = " ";
	private String matriculaImovel = "0";

	public void setIdentificadorCliente(String identificadorCliente) {
		this.identificadorCliente = identificadorCliente;
	}

	public void setMatriculaImovel(String matriculaImovel) {
		this.matriculaImovel = matriculaImovel;
	}

	@Override
	public String getUrl()
	{
		return encodeURL(String
				.format("/egov-servicos-web/rest/copasa/obtemcertidaonegativadebito/%s/%s",
						matriculaImovel, identificadorCliente));
	}
}
