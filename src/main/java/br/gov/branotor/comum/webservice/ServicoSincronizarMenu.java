/*
 * Builds a menu REST URL from two fixed constants, with no state set by callers.
 */
package br.gov.branotor.comum.webservice;

public class ServicoSincronizarMenu extends ServicoBase {
	
	private static final int CODDISPOSITIVO = 1;
	private static final int VERSAOMENU = 26;
		
	@Override
	public String getUrl() {
		// The constants yield .../menus/classe/1/26 before encodeURL is applied.
		return encodeURL(String.format("/egov-servicos-web/rest/menus/classe/%s/%s",CODDISPOSITIVO, VERSAOMENU));
	}

}
