/*
 * Holds the list of DcCertidaoNegativaFatura entries that CertidaoNegativaDebito keeps in its
 * faturas field; the getter and setter pass the list through unchanged.
 */
package br.gov.branotor.copasa.model.dto;

import java.util.List;

public class DcCertidaoNegativaFaturas {

    /**
     * Null until set.
     */
    private List<DcCertidaoNegativaFatura> dccertidaoNegativaFatura;

	/**
	 * @return the dccertidaoNegativaFatura
	 */
	public List<DcCertidaoNegativaFatura> getDccertidaoNegativaFatura() {
		return dccertidaoNegativaFatura;
	}

	/**
	 * @param dccertidaoNegativaFatura
	 *            the dccertidaoNegativaFatura to set
	 */
	public void setDccertidaoNegativaFatura(List<DcCertidaoNegativaFatura> dccertidaoNegativaFatura) {
		this.dccertidaoNegativaFatura = dccertidaoNegativaFatura;
	}

}
