package br.gov.branotor.comum.webservice;

/**
 * Classe para login do API BrasilCidadão
 */
public class ServicoLogarBrasilCidadao extends ServicoBase {

	public String getUrl() {
		return encodeURL("/egov-servicos-web/publico/brasilcidadao.zul");
	}
}
