/*
 * Holds one entry of the occurrence list carried by Ocorrencias, as five independent string fields
 * with plain getters and setters and no checks.
 */
package br.gov.branotor.copasa.model.dto;

/**
 * Package-private, so only code in this package can name the type; every field stays null until
 * its setter runs, and setters store null or empty strings unchanged.
 */
class DchistoricoOcorrencia {
	private String codOcorrencia;
	private String descOcorrencia;
	private String excluindoDetalhe;
	private String nrVersao;
	private String titulo;

	public String getCodOcorrencia() {
		return codOcorrencia;
	}

	public void setCodOcorrencia(String codOcorrencia) {
		this.codOcorrencia = codOcorrencia;
	}

	public String getExcluindoDetalhe() {
		return excluindoDetalhe;
	}

	public void setExcluindoDetalhe(String excluindoDetalhe) {
		this.excluindoDetalhe = excluindoDetalhe;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(String nrVersao) {
		this.nrVersao = nrVersao;
	}

	public String getDescOcorrencia() {
		return descOcorrencia;
	}

	public void setDescOcorrencia(String descOcorrencia) {
		this.descOcorrencia = descOcorrencia;
	}
}
