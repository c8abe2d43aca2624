/*
 * Builds a page address from a fixed host path plus a menu segment set through setMenu, such as
 * one of the menu names in Constantes.
 */
package br.gov.branotor.socialminas.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.socialminas.util.Constantes;

public class TransformaMinas extends ServicoBase {

    private String menu;

    public void setMenu(String menu) {
        this.menu = menu;
    }

    @Override
    public String getUrl() {
        // If setMenu was never called, menu is null and the address ends in "null".
        return "https://" + Constantes.urTransformaMinas + menu;
    }
}
