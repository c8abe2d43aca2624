package br.gov.branotor.copasa.model.dto;

/**
 * Holds a return code, a CPF or CNPJ number, the bills wrapper and an error message. None of them
 * is validated, so any may be null.
 */
public class ContasPagas {

	/**
	 * Kept as text, so compare it with equals rather than parsing it.
	 */
	private String codigoRetorno;
	private String numCpfCnpj;
	private Contas contas;
	private String mensagemErro;

	/**
	 * @return the codigoRetorno
	 */
	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	/**
	 * @param codigoRetorno
	 *            the codigoRetorno to set
	 */
	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	/**
	 * @return the numCpfCnpj
	 */
	public String getNumCpfCnpj() {
		return numCpfCnpj;
	}

	/**
	 * @param numCpfCnpj
	 *            the numCpfCnpj to set
	 */
	public void setNumCpfCnpj(String numCpfCnpj) {
		this.numCpfCnpj = numCpfCnpj;
	}

	/**
	 * @return the contas
	 */
	public Contas getContas() {
		return contas;
	}

	/**
	 * @param contas
	 *            the contas to set
	 */
	public void setContas(Contas contas) {
		this.contas = contas;
	}

	/**
	 * @return the mensagemErro
	 */
	public String getMensagemErro() {
		return mensagemErro;
	}

	/**
	 * @param mensagemErro
	 *            the mensagemErro to set
	 */
	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}

}
