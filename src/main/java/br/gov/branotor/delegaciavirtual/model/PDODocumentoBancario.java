/*
 * A BaseModel entry for one item of the documentosBancarios list in FURItensFurtados. Its fields
 * fall into three blank-line-separated groups: a type id with its label and a talaoCheque flag; a
 * name, a single number and range numbers with their not-known flags; and operator, bank, agency
 * and account data. Each property is a nullable wrapper or String set on its own, and no rule ties
 * the groups together.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.BaseModel;

public class PDODocumentoBancario extends BaseModel {

	private Integer tipoDocumentoBancarioId;
	/**
	 * The label is stored next to tipoDocumentoBancarioId but never derived from it, so callers
	 * must set both to keep them consistent.
	 */
	private String labelTipoDocumentoBancario;
	private Boolean talaoCheque;

	private String nomeNoDocumento;
	private Boolean naoSabeNumero;
	private String numeroDocumento;
	/**
	 * numeroInicial and numeroFinal are text, so no numeric order between them is checked or
	 * enforced here.
	 */
	private String numeroInicial;
	private String numeroFinal;
	/**
	 * Separate from naoSabeNumero; setting either flag leaves the number fields untouched.
	 */
	private Boolean naoSabeNumeroTalao;

	private Integer operadoraId;
	private Integer bancoId;
	private String agencia;
	private String conta;

	public Integer getTipoDocumentoBancarioId() {
		return tipoDocumentoBancarioId;
	}

	public void setTipoDocumentoBancarioId(Integer tipoDocumentoBancarioId) {
		this.tipoDocumentoBancarioId = tipoDocumentoBancarioId;
	}

	public String getLabelTipoDocumentoBancario() {
		return labelTipoDocumentoBancario;
	}

	public void setLabelTipoDocumentoBancario(String labelTipoDocumentoBancario) {
		this.labelTipoDocumentoBancario = labelTipoDocumentoBancario;
	}

	public Boolean getTalaoCheque() {
		return talaoCheque;
	}

	public void setTalaoCheque(Boolean talaoCheque) {
		this.talaoCheque = talaoCheque;
	}

	/**
	 * The Boolean getters here use the get prefix and return null until set.
	 */
	public Boolean getNaoSabeNumero() {
		return naoSabeNumero;
	}

	public void setNaoSabeNumero(Boolean naoSabeNumero) {
		this.naoSabeNumero = naoSabeNumero;
	}

	public String getNomeNoDocumento() {
		return nomeNoDocumento;
	}

	public void setNomeNoDocumento(String nomeNoDocumento) {
		this.nomeNoDocumento = nomeNoDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getNumeroInicial() {
		return numeroInicial;
	}

	public void setNumeroInicial(String numeroInicial) {
		this.numeroInicial = numeroInicial;
	}

	public String getNumeroFinal() {
		return numeroFinal;
	}

	public void setNumeroFinal(String numeroFinal) {
		this.numeroFinal = numeroFinal;
	}

	public Boolean getNaoSabeNumeroTalao() {
		return naoSabeNumeroTalao;
	}

	public void setNaoSabeNumeroTalao(Boolean naoSabeNumeroTalao) {
		this.naoSabeNumeroTalao = naoSabeNumeroTalao;
	}

	public Integer getOperadoraId() {
		return operadoraId;
	}

	public void setOperadoraId(Integer operadoraId) {
		this.operadoraId = operadoraId;
	}

	public Integer getBancoId() {
		return bancoId;
	}

	public void setBancoId(Integer bancoId) {
		this.bancoId = bancoId;
	}

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getConta() {
		return conta;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}
}
