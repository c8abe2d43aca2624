/*
 * Holds five text fields about a section and whoever is responsible for it: sgRodovia, nmTrecho,
 * sgResponsavel, nmOrgaoSetor and sgPre. Each getter returns the field as set, with no trimming or
 * checks. The public CLASSE constant exposes a fully qualified class name string.
 */
package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

public class TrechoResponsavelVO implements Serializable{
    public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.TrechoResponsavelVO";
	
	private String sgRodovia;
	private String nmTrecho;
	private String sgResponsavel;
	private String nmOrgaoSetor;
	private String sgPre;
	/**
	 * Each accessor below is a plain read or write of one field, with no side effects, so field
	 * values may be null until set.
	 */
	public String getSgRodovia() {
		return sgRodovia;
	}
	public void setSgRodovia(String sgRodovia) {
		this.sgRodovia = sgRodovia;
	}
	public String getNmTrecho() {
		return nmTrecho;
	}
	public void setNmTrecho(String nmTrecho) {
		this.nmTrecho = nmTrecho;
	}
	public String getSgResponsavel() {
		return sgResponsavel;
	}
	public void setSgResponsavel(String sgResponsavel) {
		this.sgResponsavel = sgResponsavel;
	}
	public String getNmOrgaoSetor() {
		return nmOrgaoSetor;
	}
	public void setNmOrgaoSetor(String nmOrgaoSetor) {
		this.nmOrgaoSetor = nmOrgaoSetor;
	}
	public String getSgPre() {
		return sgPre;
	}
	public void setSgPre(String sgPre) {
		this.sgPre = sgPre;
	}
	
}
