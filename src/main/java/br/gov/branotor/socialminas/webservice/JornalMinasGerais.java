/*
 * Builds the download address for a gazette PDF from a date folder and a file name, which must be
 * set before getUrl is called.
 */
package br.gov.branotor.socialminas.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.socialminas.util.Constantes;

public class JornalMinasGerais extends ServicoBase {

    private String data;
    private String nomePdf;

    public void setData(String data) {
        this.data = data;
    }

    public void setNomePdf(String nomePdf){
        this.nomePdf = nomePdf;
    }

    @Override
    public String getUrl() {
        // The values fill the two %s in order, so data "d" and nomePdf "x.pdf" give
        // ".../diarioOficial/d/jornal/x.pdf"; an unset value prints as "null".
        return String.format("https://" + Constantes.urlJornalMinasGerais + "%s/jornal/%s", data, nomePdf);
    }

}
