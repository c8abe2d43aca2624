package br.gov.branotor.comum.webservice;

/**
 * Classe de roteamento para listar modelo de egov (a partir de exemplo)
 */
public class ServicoListarBaseadoExemplo extends ServicoBase {

	public String getUrl() {
		return encodeURL("/egov-servicos-web/rest/egov/listarBaseadoExemploEgov");
	}

}
