/*
 * Wraps the list of DchistoricoRegistro; the stored list is returned uncopied and stays null until
 * the setter runs.
 */
package br.gov.branotor.copasa.model.dto;

import java.util.List;

public class Registros {
	private List<DchistoricoRegistro> dchistoricoRegistro;

	public List<DchistoricoRegistro> getDchistoricoRegistro() {
		return dchistoricoRegistro;
	}

	public void setDchistoricoRegistro(List<DchistoricoRegistro> dchistoricoRegistro) {
		this.dchistoricoRegistro = dchistoricoRegistro;
	}
	
}
