/*
 * Wraps the list of DccontasPagasConta entries that ContasPagas holds beside its return code and
 * error message.
 */
package br.gov.branotor.copasa.model.dto;

import java.util.List;

public class Contas {

	/**
	 * Null until set; the getter returns this same list.
	 */
	private List<DccontasPagasConta> dccontasPagasConta;

	/**
	 * @return the dccontasPagasConta
	 */
	public List<DccontasPagasConta> getDccontasPagasConta() {
		return dccontasPagasConta;
	}

	/**
	 * @param dccontasPagasConta
	 *            the dccontasPagasConta to set
	 */
	public void setDccontasPagasConta(List<DccontasPagasConta> dccontasPagasConta) {
		this.dccontasPagasConta = dccontasPagasConta;
	}

}
