/*
 * Gives the base service the fixed address of the public help page, opened at its Android anchor.
 */
package br.gov.branotor.socialminas.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class PaginaAjuda extends ServicoBase {

    @Override
    public String getUrl() {
        return "https://app.state.example/egov-servicos-web/publico/ajuda/faq.html#android" ;
    }

}
