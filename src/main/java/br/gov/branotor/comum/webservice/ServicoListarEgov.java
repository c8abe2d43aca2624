package br.gov.branotor.comum.webservice;

/**
 * Classe para listar modelo de egov
 */
public class ServicoListarEgov extends ServicoBase {

	public String getUrl() {
		return encodeURL("/egov-servicos-web/rest/egov/listarEgov");
	}

}
