package br.gov.branotor.comum.webservice;

/**
 * Classe da operação gravar modelo de egov
 *
 */
public class ServicoGravarEgov extends ServicoBase {

	public String getUrl() {
		return encodeURL("/egov-servicos-web/rest/egov/gravarEgov");
	}
}
