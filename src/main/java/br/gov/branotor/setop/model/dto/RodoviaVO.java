/*
 * Serializable record of a road: a String id, description, type code, length as nuExtensao,
 * flSentido, deTrechosRodovia and flForaUso. Fields are plain values, with no validation or
 * conversion.
 */
package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

public class RodoviaVO implements Serializable {
    public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.RodoviaVO";

	/**
	 * The id is text, not a number, so leading zeros or letters pass through unchanged.
	 */
	private String idRodovia;
	private String descricao;
	private String codTipoRodovia;
	/**
	 * Boxed Double that is null when not set; unboxing it in arithmetic then throws
	 * NullPointerException.
	 */
	private Double nuExtensao;
	private String flSentido;
	private String deTrechosRodovia;
	/**
	 * Single boxed Character, so a missing value is null. Comparing it with == against a char
	 * literal unboxes it and fails on null.
	 */
	private Character flForaUso;
	

	
	public String getIdRodovia() {
		return idRodovia;
	}
	public void setIdRodovia(String idRodovia) {
		this.idRodovia = idRodovia;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getCodTipoRodovia() {
		return codTipoRodovia;
	}
	public void setCodTipoRodovia(String codTipoRodovia) {
		this.codTipoRodovia = codTipoRodovia;
	}
	public Double getNuExtensao() {
		return nuExtensao;
	}
	public void setNuExtensao(Double nuExtensao) {
		this.nuExtensao = nuExtensao;
	}
	public String getFlSentido() {
		return flSentido;
	}
	public void setFlSentido(String flSentido) {
		this.flSentido = flSentido;
	}
	public String getDeTrechosRodovia() {
		return deTrechosRodovia;
	}
	public void setDeTrechosRodovia(String deTrechosRodovia) {
		this.deTrechosRodovia = deTrechosRodovia;
	}
	public Character getFlForaUso() {
		return flForaUso;
	}
	public void setFlForaUso(Character flForaUso) {
		this.flForaUso = flForaUso;
	}
	
}
