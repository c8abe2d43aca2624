package br.gov.branotor.copasa.model.dto;

/**
 * Reply of consultafaturasemaberto: the open invoices of one property, wrapped in faturas.
 */
public class SegundaViaContaListaFaturas {
	private Faturas faturas;

	public Faturas getFaturas() {
		return faturas;
	}
}
