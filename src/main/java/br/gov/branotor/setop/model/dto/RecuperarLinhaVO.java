/*
 * Extends LinhaVO with a sales restriction, a fare and a flag saying whether a restriction exists.
 */
package br.gov.branotor.setop.model.dto;

public class RecuperarLinhaVO extends LinhaVO{

    public  static final String CLASSE = "br.gov.branotor.egov.deer.entidades.grgx.sgti.comandos.RecuperarLinhaVO";
    
    private RestricaoVendaVO restricaoVenda;
    /**
     * Fare as a String here, so any number formatting is done before it is set.
     */
    private String valorTarifa;
    /**
     * Set independently of restricaoVenda. Nothing here keeps the flag true exactly when a
     * restriction object is present, so the two can disagree.
     */
    private Boolean possuiRestricao;
    
    
    public RestricaoVendaVO getRestricaoVenda() {
	return restricaoVenda;
    }
    public void setRestricaoVenda(RestricaoVendaVO restricaoVenda) {
	this.restricaoVenda = restricaoVenda;
    }
    public String getValorTarifa() {
	return valorTarifa;
    }
    public void setValorTarifa(String valorTarifa) {
	this.valorTarifa = valorTarifa;
    }
    public Boolean getPossuiRestricao() {
        return possuiRestricao;
    }
    public void setPossuiRestricao(Boolean possuiRestricao) {
        this.possuiRestricao = possuiRestricao;
    }
    
    
    
    
}
