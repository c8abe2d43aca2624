/*
 * Gives the fragments their start URLs by returning the constants from ConstantesVoeMinas.
 */
package br.gov.branotor.voeminas.webservice;

import br.gov.branotor.voeminas.util.ConstantesVoeMinas;

public class VoeMinas {

	public String getUrlCheckIn() {
		return ConstantesVoeMinas.urlCheckIn;
	}

	public String getUrlReservarVoos() {
		return ConstantesVoeMinas.urlReservarVoos;
	}
}
