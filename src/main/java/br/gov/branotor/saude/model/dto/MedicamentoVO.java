/*
 * Extends MedicamentoBaseVO with a linked ItemFinanceiroVO and a high-cost flag.
 */
package br.gov.branotor.saude.model.dto;

public class MedicamentoVO extends MedicamentoBaseVO {

    public static final String CLASSE = "br.gov.branotor.egov.saude.entidades.medicamento.MedicamentoVO";

    private ItemFinanceiroVO itemFinanceiroVO;
    /**
     * Boxed Boolean: true, false, or null when never set, and unboxing a null getAltoCusto() into
     * boolean throws NullPointerException.
     */
    private Boolean altoCusto;

    public ItemFinanceiroVO getItemFinanceiroVO() {
        return itemFinanceiroVO;
    }

    public void setItemFinanceiroVO(ItemFinanceiroVO itemFinanceiroVO) {
        this.itemFinanceiroVO = itemFinanceiroVO;
    }

    public Boolean getAltoCusto() {
        return altoCusto;
    }

    public void setAltoCusto(Boolean altoCusto) {
        this.altoCusto = altoCusto;
    }
}
