/*
 * One bag-type entry in EstoqueSangueVO's list: a type code, its description and a site
 * description of the blood component. Unlike its owner, it declares no CLASSE constant.
 */
package br.gov.branotor.saude.model.dto;

public class TipoBolsaVO {

    private String tipoBolsa;
    private String descTipoBolsa;
    private String descHemocomponenteSite;

    public String getDescHemocomponenteSite() {
        return descHemocomponenteSite;
    }

    public void setDescHemocomponenteSite(String descHemocomponenteSite) {
        this.descHemocomponenteSite = descHemocomponenteSite;
    }

    public String getTipoBolsa() {
        return tipoBolsa;
    }

    public void setTipoBolsa(String tipoBolsa) {
        this.tipoBolsa = tipoBolsa;
    }

    public String getDescTipoBolsa() {
        return descTipoBolsa;
    }

    public void setDescTipoBolsa(String descTipoBolsa) {
        this.descTipoBolsa = descTipoBolsa;
    }
}
