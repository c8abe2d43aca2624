/*
 * Supplies the single-installation query endpoint: getUrl returns that path passed through
 * encodeURL.
 */
package br.gov.branotor.cemig.webservice;

import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaInstalacaoItem extends ServicoBase {
    @Override
    public String getUrl() {
        return encodeURL(Constantes.URL_CONSULTAR_INSTALACOES_ITEM);
    }
}
