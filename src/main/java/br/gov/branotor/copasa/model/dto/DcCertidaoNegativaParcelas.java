/*
 * Holds the DcCertidaoNegativaParcela list that CertidaoNegativaDebito keeps in parcelas; entries
 * give parcelas and numero as long, and trim valorRestante and valorParcela on read.
 */
package br.gov.branotor.copasa.model.dto;

import java.util.List;

public class DcCertidaoNegativaParcelas {

    /**
     * Null until set; the getter returns this same list, so caller edits change it.
     */
    private List<DcCertidaoNegativaParcela> dccertidaoNegativaParcela; // "dccertidaoNegativaParcela":[{
    															// "parcelas":"05",
																// "valorRestante":"599,63",
																// "valorParcela":"011,88",
																// "$:numero":"781.031"
																// }]
    															
	/**
	 * @return the dccertidaoNegativaParcela
	 */
	public List<DcCertidaoNegativaParcela> getDccertidaoNegativaParcela() {
		return dccertidaoNegativaParcela;
	}

	/**
	 * @param dccertidaoNegativaParcela
	 *            the dccertidaoNegativaParcela to set
	 */
	public void setDccertidaoNegativaParcela(List<DcCertidaoNegativaParcela> dccertidaoNegativaParcela) {
		this.dccertidaoNegativaParcela = dccertidaoNegativaParcela;
	}

}
