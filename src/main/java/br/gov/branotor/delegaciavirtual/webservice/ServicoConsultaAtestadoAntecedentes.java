/*
 * A service whose only behaviour is getUrl, which passes one fixed REST path through the inherited
 * encodeURL.
 */
package br.gov.branotor.delegaciavirtual.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaAtestadoAntecedentes extends ServicoBase {

    @Override
    public String getUrl() {
        return encodeURL("/egov-servicos-web/rest/cidadaos/consultaatestado");
    }

}
