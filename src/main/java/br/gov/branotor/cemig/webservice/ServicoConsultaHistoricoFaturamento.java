/*
 * Supplies the billing-history endpoint: getUrl returns URL_LISTAR_HISTORICO_FATURAS passed
 * through encodeURL.
 */
package br.gov.branotor.cemig.webservice;

import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaHistoricoFaturamento extends ServicoBase {
    @Override
    public String getUrl() {
        return encodeURL(Constantes.URL_LISTAR_HISTORICO_FATURAS);
    }
}
