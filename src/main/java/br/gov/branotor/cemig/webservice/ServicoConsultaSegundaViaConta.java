/*
 * Supplies the second-copy PDF endpoint, which Util uses as the POST target of its download
 * request.
 */
package br.gov.branotor.cemig.webservice;

import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaSegundaViaConta extends ServicoBase {
    @Override
    public String getUrl() {
        return encodeURL(Constantes.URL_SEGUNDA_VIA_CONTA_PDF);
    }
}
