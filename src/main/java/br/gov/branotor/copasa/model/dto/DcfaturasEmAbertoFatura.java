package br.gov.branotor.copasa.model.dto;

/**
 * One open bill item. Every field is a String returned as stored, so nulls, padding and formatting
 * reach callers unchanged.
 */
public class DcfaturasEmAbertoFatura {

	private String valorTotalFatura;
	/**
	 * Kept as text and not checked here, so compare it as a string.
	 */
	private String flagEmissao;
	/**
	 * dataReferencia and dataVencimento are text, not dates. Parse them before comparing or
	 * sorting.
	 */
	private String dataReferencia;
	private String numeroFatura;
	private String nrVersao;
	private String dataVencimento;
	private String titulo;
	/**
	 * The text "false", not a boolean, so compare it as a string.
	 */
	private String excluindoDetalhe; //$:excluindoDetalhe":"false",
	/**
	 * Kept as text so every digit and any leading zero survive exactly. A long would drop leading
	 * zeros and cannot hold more than 19 digits.
	 */
	private String codigoDeBarras;
	private String copasaUrlPdf;

	/**
	 * @return the excluindoDetalhe
	 */
	public String getExcluindoDetalhe() {
		return excluindoDetalhe;
	}

	/**
	 * @param excluindoDetalhe
	 *            the excluindoDetalhe to set
	 */
	public void setExcluindoDetalhe(String excluindoDetalhe) {
		this.excluindoDetalhe = excluindoDetalhe;
	}

	/**
	 * @return the titulo
	 */
	public String getTitulo() {
		return titulo;
	}

	/**
	 * @param titulo
	 *            the titulo to set
	 */
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	/**
	 * @return the nrVersao
	 */
	public String getNrVersao() {
		return nrVersao;
	}

	/**
	 * @param nrVersao
	 *            the nrVersao to set
	 */
	public void setNrVersao(String nrVersao) {
		this.nrVersao = nrVersao;
	}

	/**
	 * @return the valorTotalFatura
	 */
	public String getValorTotalFatura() {
		return valorTotalFatura;
	}

	/**
	 * @param valorTotalFatura
	 *            the valorTotalFatura to set
	 */
	public void setValorTotalFatura(String valorTotalFatura) {
		this.valorTotalFatura = valorTotalFatura;
	}

	/**
	 * @return the flagEmissao
	 */
	public String getFlagEmissao() {
		return flagEmissao;
	}

	/**
	 * @param flagEmissao
	 *            the flagEmissao to set
	 */
	public void setFlagEmissao(String flagEmissao) {
		this.flagEmissao = flagEmissao;
	}

	/**
	 * @return the dataReferencia
	 */
	public String getDataReferencia() {
		return dataReferencia;
	}

	/**
	 * @param dataReferencia
	 *            the dataReferencia to set
	 */
	public void setDataReferencia(String dataReferencia) {
		this.dataReferencia = dataReferencia;
	}

	/**
	 * @return the numeroFatura
	 */
	public String getNumeroFatura() {
		return numeroFatura;
	}

	/**
	 * @param numeroFatura
	 *            the numeroFatura to set
	 */
	public void setNumeroFatura(String numeroFatura) {
		this.numeroFatura = numeroFatura;
	}

	/**
	 * @return the dataVencimento
	 */
	public String getDataVencimento() {
		return dataVencimento;
	}

	/**
	 * @param dataVencimento
	 *            the dataVencimento to set
	 */
	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	/**
	 * @return the codigoDeBarras
	 */
	public String getCodigoDeBarras() {
		return codigoDeBarras;
	}

	/**
	 * @param codigoDeBarras
	 *            the codigoDeBarras to set
	 */
	public void setCodigoDeBarras(String codigoDeBarras) {
		this.codigoDeBarras = codigoDeBarras;
	}

	/**
	 * @return the copasaUrlPdf
	 */
	public String getCopasaUrlPdf() {
		return copasaUrlPdf;
	}

	/**
	 * @param copasaUrlPdf
	 *            the copasaUrlPdf to set
	 */
	public void setCopasaUrlPdf(String copasaUrlPdf) {
		this.copasaUrlPdf = copasaUrlPdf;
	}

}
