/*
 * Describes how an accident unfolded: the list of vehicles involved, whether the parties reached
 * an agreement, and how many images are to be uploaded.
 */
package br.gov.branotor.delegaciavirtual.model;

import java.util.List;

public class ATSVDinamicaAcidente {

	/**
	 * Null until set. The getter returns the same list object, so changes made by callers show up
	 * here.
	 */
	private List<ATSVEnvolvimentoVeiculo> veiculosEnvolvidos;

	private Boolean houveAcordoEntreEnvolvidos;

	/**
	 * Primitive int, so it reads 0 before any value is set.
	 */
	private int numeroImagensUpload;

	public List<ATSVEnvolvimentoVeiculo> getVeiculosEnvolvidos() {
		return veiculosEnvolvidos;
	}

	public void setVeiculosEnvolvidos(List<ATSVEnvolvimentoVeiculo> veiculosEnvolvidos) {
		this.veiculosEnvolvidos = veiculosEnvolvidos;
	}

	/**
	 * Returns the boxed Boolean, which is null if it was never set. Using it directly in a
	 * condition would then throw a NullPointerException on unboxing.
	 */
	public Boolean isHouveAcordoEntreEnvolvidos() {
		return houveAcordoEntreEnvolvidos;
	}

	public void setHouveAcordoEntreEnvolvidos(Boolean houveAcordoEntreEnvolvidos) {
		this.houveAcordoEntreEnvolvidos = houveAcordoEntreEnvolvidos;
	}

	public int getNumeroImagensUpload() {
		return numeroImagensUpload;
	}

	public void setNumeroImagensUpload(int numeroImagensUpload) {
		this.numeroImagensUpload = numeroImagensUpload;
	}
}
