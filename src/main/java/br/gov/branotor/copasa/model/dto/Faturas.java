/*
 * Wraps an array of DcfaturasEmAbertoFatura, passing the same array reference through the getter
 * and setter without copying.
 */
package br.gov.branotor.copasa.model.dto;

public class Faturas {
	private DcfaturasEmAbertoFatura[] dcfaturasEmAbertoFatura;

	public DcfaturasEmAbertoFatura[] getDcfaturasEmAbertoFatura() {
		return dcfaturasEmAbertoFatura;
	}

	public void setDcfaturasEmAbertoFatura(DcfaturasEmAbertoFatura[] dcfaturasEmAbertoFatura) {
		this.dcfaturasEmAbertoFatura = dcfaturasEmAbertoFatura;
	}
}
