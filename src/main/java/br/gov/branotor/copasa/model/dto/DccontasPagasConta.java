package br.gov.branotor.copasa.model.dto;

/**
 * One paid bill of the dccontasPagasConta list. All fields are plain Strings passed through with
 * no trimming or checks, so any may be null or padded.
 */
public class DccontasPagasConta {

	private String retifica;
	/**
	 * Both dates are text. Parse them before comparing or sorting, since string order is date
	 * order only for year-first formats.
	 */
	private String dataPagamento;
	private String titulo;
	private String nrVersao;
	/**
	 * As text, the bank code and the bill number keep any leading zeros that a numeric type would
	 * drop.
	 */
	private String codBanco;
	/**
	 * The amount is text and is not parsed here. Convert it with attention to the decimal
	 * separator before doing arithmetic.
	 */
	private String valorTotalFatura;
	private String numeroFatura;
	private String dataVencimento;
	private String referencia;
	private String excluindoDetalhe; //$:excluindoDetalhe":"false",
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
	 * @return the retifica
	 */
	public String getRetifica() {
		return retifica;
	}

	/**
	 * @param retifica
	 *            the retifica to set
	 */
	public void setRetifica(String retifica) {
		this.retifica = retifica;
	}

	/**
	 * @return the dataPagamento
	 */
	public String getDataPagamento() {
		return dataPagamento;
	}

	/**
	 * @param dataPagamento
	 *            the dataPagamento to set
	 */
	public void setDataPagamento(String dataPagamento) {
		this.dataPagamento = dataPagamento;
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
	 * @return the codBanco
	 */
	public String getCodBanco() {
		return codBanco;
	}

	/**
	 * @param codBanco
	 *            the codBanco to set
	 */
	public void setCodBanco(String codBanco) {
		this.codBanco = codBanco;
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
	 * @return the referencia
	 */
	public String getReferencia() {
		return referencia;
	}

	/**
	 * @param referencia
	 *            the referencia to set
	 */
	public void setReferencia(String referencia) {
		this.referencia = referencia;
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
