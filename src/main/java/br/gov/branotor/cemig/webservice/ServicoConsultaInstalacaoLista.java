/*
 * Supplies the installation-list endpoint: getUrl returns URL_CONSULTAR_INSTALACOES_LISTA passed
 * through encodeURL.
 */
package br.gov.branotor.cemig.webservice;

import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaInstalacaoLista extends ServicoBase {
    @Override
    public String getUrl() {
        return encodeURL(Constantes.URL_CONSULTAR_INSTALACOES_LISTA);
    }
}
