/*
 * Holds one list of DcclienteImovel records behind a getter and setter; the list stays null until
 * set.
 */
package br.gov.branotor.copasa.model.dto;

import java.util.List;

public class Clientes {

	private List<DcclienteImovel> dcclienteImovel;

	public List<DcclienteImovel> getDcclienteImovel() {
		return dcclienteImovel;
	}

	public void setDcclienteImovel(List<DcclienteImovel> dcclienteImovel) {
		this.dcclienteImovel = dcclienteImovel;
	}

}
