/*
 * Supplies the egov deletion endpoint path to the shared URL builder.
 */
package br.gov.branotor.comum.webservice;

public class ServicoExcluirEgov extends ServicoBase {

    @Override
    public String getUrl() {
        return encodeURL("/egov-servicos-web/rest/egov/excluirEgov");
    }
}
