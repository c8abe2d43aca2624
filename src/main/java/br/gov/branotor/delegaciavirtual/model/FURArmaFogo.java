/*
 * Holds one entry of a BaseModel subclass as ten independent mutable properties: four free-text
 * strings (numeroSerie, numeroRegistro, proprietario, infoComplementar), five Integer codes and
 * one Long. Each setter stores its argument as given and each getter returns the stored value,
 * with no validation, trimming or defaulting, so every property reads null until it is set.
 * FURItensFurtados gathers instances in its armas list.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.BaseModel;

public class FURArmaFogo extends BaseModel {

	private String numeroSerie;
	private Integer tipoArma;
	private Integer calibreArma;
	/**
	 * The only Long property; the other numeric properties are Integer, so code that copies values
	 * between them must convert explicitly.
	 */
	private Long capacidade;
	private Integer marcaArma;
	private Integer origem;
	private String numeroRegistro;
	private Integer ufRegistro;
	private String proprietario;
	private String infoComplementar;

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public Integer getTipoArma() {
		return tipoArma;
	}

	public void setTipoArma(Integer tipoArma) {
		this.tipoArma = tipoArma;
	}

	public Integer getCalibreArma() {
		return calibreArma;
	}

	public void setCalibreArma(Integer calibreArma) {
		this.calibreArma = calibreArma;
	}

	public Long getCapacidade() {
		return capacidade;
	}

	public void setCapacidade(Long capacidade) {
		this.capacidade = capacidade;
	}

	public Integer getMarcaArma() {
		return marcaArma;
	}

	public void setMarcaArma(Integer marcaArma) {
		this.marcaArma = marcaArma;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	public String getNumeroRegistro() {
		return numeroRegistro;
	}

	public void setNumeroRegistro(String numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
	}

	public Integer getUfRegistro() {
		return ufRegistro;
	}

	public void setUfRegistro(Integer ufRegistro) {
		this.ufRegistro = ufRegistro;
	}

	public String getProprietario() {
		return proprietario;
	}

	public void setProprietario(String proprietario) {
		this.proprietario = proprietario;
	}

	public String getInfoComplementar() {
		return infoComplementar;
	}

	public void setInfoComplementar(String infoComplementar) {
		this.infoComplementar = infoComplementar;
	}

}
