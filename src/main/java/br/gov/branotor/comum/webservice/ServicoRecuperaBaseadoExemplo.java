/*
 * Builds this service's request URL by handing one fixed REST path to encodeURL.
 */
package br.gov.branotor.comum.webservice;

public class ServicoRecuperaBaseadoExemplo extends ServicoBase {

	@Override
	public String getUrl() {
		return encodeURL("/egov-servicos-web/rest/pontosdeminas/recuperarobjetoporexemplo");
	}

}
