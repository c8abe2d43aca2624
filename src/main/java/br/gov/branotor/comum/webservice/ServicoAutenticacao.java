package br.gov.branotor.comum.webservice;

/**
 * Classe com end-point de autenticacao do cidadao
 */
public class ServicoAutenticacao extends ServicoBase{

	public String getUrl(){
		return super.encodeURL("/egov-servicos-web/rest/cidadaos/autenticar");
	}
}
