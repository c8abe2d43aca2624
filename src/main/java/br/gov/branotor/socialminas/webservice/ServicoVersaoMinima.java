/*
 * Gives the base service the minimum-version REST path, ending in 1, through the inherited
 * encodeURL.
 */
package br.gov.branotor.socialminas.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoVersaoMinima extends ServicoBase {

    @Override
    public String getUrl() {
        return encodeURL("/egov-servicos-web/rest/publico/versaoMinima/1");
    }
}
