/*
 * Adds only a CLASSE name to the inherited MedicamentoBaseVO fields.
 */
package br.gov.branotor.saude.model.dto;

public class ItemFinanceiroVO extends MedicamentoBaseVO {

    public static final String CLASSE = "br.gov.branotor.egov.entidades.medicamento.ItemFinanceiroVO";
}
