/*
 * Holds one billing-history record, the element type of the list inside Registros, which
 * HistoricoConsumo in turn holds. Every field is a String, including dates, amounts, volumes and
 * the month and year of reference, so no parsing, range check or numeric type applies here.
 * Callers that compute with these values must convert them and handle null, empty or malformed
 * text themselves.
 */
package br.gov.branotor.copasa.model.dto;

/**
 * Fields start as null and each setter overwrites its field directly, so a record filled from
 * partial data leaves the unset fields null.
 */
public class DchistoricoRegistro {
	private String anoReferencia;
	private String codFaturamento;
	private String copasaUrlPdf;
	private String dataLeitura;
	private String dataVencimento;
	private String descFaturamento;
	private String excluindoDetalhe;
	/**
	 * The digits are part of the bean property name derived from the getter and setter, so
	 * renaming the accessors changes the property name that bean-style access sees, while renaming
	 * only the field does not.
	 */
	private String mediaConsumo06Meses;
	private String mesReferencia;
	private String nrVersao;
	private String numFatura;
	private String tipoFatura;
	/**
	 * tipoLeitura1 and tipoLeitura2 are two separate fields, and nothing here enforces any
	 * relation between them.
	 */
	private String tipoLeitura1;
	private String tipoLeitura2;
	private String titulo;
	private String valorFaturado;
	private String volumeFaturado;
	private String volumeLeitura;

	public String getExcluindoDetalhe() {
		return excluindoDetalhe;
	}

	public void setExcluindoDetalhe(String excluindoDetalhe) {
		this.excluindoDetalhe = excluindoDetalhe;
	}

	public String getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(String nrVersao) {
		this.nrVersao = nrVersao;
	}

	public String getValorFaturado() {
		return valorFaturado;
	}

	public void setValorFaturado(String valorFaturado) {
		this.valorFaturado = valorFaturado;
	}

	public String getDataLeitura() {
		return dataLeitura;
	}

	public void setDataLeitura(String dataLeitura) {
		this.dataLeitura = dataLeitura;
	}

	public String getNumFatura() {
		return numFatura;
	}

	public void setNumFatura(String numFatura) {
		this.numFatura = numFatura;
	}

	public String getTipoLeitura1() {
		return tipoLeitura1;
	}

	public void setTipoLeitura1(String tipoLeitura1) {
		this.tipoLeitura1 = tipoLeitura1;
	}

	public String getTipoLeitura2() {
		return tipoLeitura2;
	}

	public void setTipoLeitura2(String tipoLeitura2) {
		this.tipoLeitura2 = tipoLeitura2;
	}

	public String getVolumeLeitura() {
		return volumeLeitura;
	}

	public void setVolumeLeitura(String volumeLeitura) {
		this.volumeLeitura = volumeLeitura;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTipoFatura() {
		return tipoFatura;
	}

	public void setTipoFatura(String tipoFatura) {
		this.tipoFatura = tipoFatura;
	}

	public String getVolumeFaturado() {
		return volumeFaturado;
	}

	public void setVolumeFaturado(String volumeFaturado) {
		this.volumeFaturado = volumeFaturado;
	}

	public String getMediaConsumo06Meses() {
		return mediaConsumo06Meses;
	}

	public void setMediaConsumo06Meses(String mediaConsumo06Meses) {
		this.mediaConsumo06Meses = mediaConsumo06Meses;
	}

	public String getAnoReferencia() {
		return anoReferencia;
	}

	public void setAnoReferencia(String anoReferencia) {
		this.anoReferencia = anoReferencia;
	}

	public String getCodFaturamento() {
		return codFaturamento;
	}

	public void setCodFaturamento(String codFaturamento) {
		this.codFaturamento = codFaturamento;
	}

	public String getMesReferencia() {
		return mesReferencia;
	}

	public void setMesReferencia(String mesReferencia) {
		this.mesReferencia = mesReferencia;
	}

	public String getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getDescFaturamento() {
		return descFaturamento;
	}

	public void setDescFaturamento(String descFaturamento) {
		this.descFaturamento = descFaturamento;
	}

	/**
	 * Returns the stored text as is; nothing in this class checks that it is a well-formed URL.
	 */
	public String getCopasaUrlPdf() {
		return copasaUrlPdf;
	}

	public void setCopasaUrlPdf(String copasaUrlPdf) {
		this.copasaUrlPdf = copasaUrlPdf;
	}
	
}
