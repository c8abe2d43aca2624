/*
 * Package-private wrapper around a list of DchistoricoOcorrencia; the getter returns the stored
 * list itself, so changes made to it affect this object.
 */
package br.gov.branotor.copasa.model.dto;

import java.util.List;

class Ocorrencias {
	private List<DchistoricoOcorrencia> dchistoricoOcorrencia;

	public List<DchistoricoOcorrencia> getDchistoricoOcorrencia() {
		return dchistoricoOcorrencia;
	}

	public void setDchistoricoOcorrencia(List<DchistoricoOcorrencia> dchistoricoOcorrencia) {
		this.dchistoricoOcorrencia = dchistoricoOcorrencia;
	}
}
