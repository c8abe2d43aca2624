/*
 * Gives the base service the certificate page address, built by prefixing https to the host path
 * in Constantes.
 */
package br.gov.branotor.socialminas.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.socialminas.util.Constantes;

public class CertificadoDigital extends ServicoBase {

    @Override
    public String getUrl() {
        return "https://" + Constantes.urlCertificado ;
    }

}
