/*
 * Gives the base service the logout REST path, passed through the inherited encodeURL.
 */
package br.gov.branotor.socialminas.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoLogout extends ServicoBase {

    @Override
    public String getUrl() {
        return encodeURL("/egov-servicos-web/rest/cidadaos/logout");
    }
}
