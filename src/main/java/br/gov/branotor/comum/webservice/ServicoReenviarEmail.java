/*
 * Returns one fixed REST path, run through encodeURL, as the request URL.
 */
package br.gov.branotor.comum.webservice;

public class ServicoReenviarEmail extends ServicoBase {

	@Override
	public String getUrl() {
		return encodeURL("/egov-servicos-web/rest/publico/reenviarEmailAtivacao");
	}

}
