package br.gov.branotor.copasa.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder of the certificate texts and identifiers. No field is checked, so any may be
 * null.
 */
public class CertidaoNegativaVO implements Serializable {

    /**
     * Fixed so that adding fields keeps earlier serialized instances readable. Changing this
     * number makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1763816825326240535L;
    private String mensagemRetorno;
	private String tipoMensagem;
	private String textoCorpo;
	private String local;
	private String textoDebitos;
	private String textoParcelamentos;
	private String textoLancamentos;
	private String textoRodape;
	private String cpfCnpj;
	private String textoComplementar;
	private String textoComplementar2;
	/**
	 * A Boolean wrapper, so it has three states. Unboxing it while null, as in if
	 * (getMultiplosDebitos()), throws NullPointerException.
	 */
	private Boolean multiplosDebitos;
	/**
	 * Serializing this object also serializes this list and each element, so both the list class
	 * and the element type have to be serializable. The setter keeps the caller's reference, so
	 * later changes to that list show through here.
	 */
	private List<RetornoCertidaoNegativaIdentificadorVO> identificadores;

	/**
	 * @return the cpfCnpj
	 */
	public String getCpfCnpj() {
		return cpfCnpj;
	}

	/**
	 * @param cpfCnpj
	 *            the cpfCnpj to set
	 */
	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	/**
	 * @return the mensagemRetorno
	 */
	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	/**
	 * @param mensagemRetorno
	 *            the mensagemRetorno to set
	 */
	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	/**
	 * @return the tipoMensagem
	 */
	public String getTipoMensagem() {
		return tipoMensagem;
	}

	/**
	 * @param tipoMensagem
	 *            the tipoMensagem to set
	 */
	public void setTipoMensagem(String tipoMensagem) {
		this.tipoMensagem = tipoMensagem;
	}

	/**
	 * @return the textoCorpo
	 */
	public String getTextoCorpo() {
		return textoCorpo;
	}

	/**
	 * @param textoCorpo
	 *            the textoCorpo to set
	 */
	public void setTextoCorpo(String textoCorpo) {
		this.textoCorpo = textoCorpo;
	}

	/**
	 * @return the local
	 */
	public String getLocal() {
		return local;
	}

	/**
	 * @param local
	 *            the local to set
	 */
	public void setLocal(String local) {
		this.local = local;
	}

	/**
	 * @return the textoDebitos
	 */
	public String getTextoDebitos() {
		return textoDebitos;
	}

	/**
	 * @param textoDebitos
	 *            the textoDebitos to set
	 */
	public void setTextoDebitos(String textoDebitos) {
		this.textoDebitos = textoDebitos;
	}

	/**
	 * @return the textoParcelamentos
	 */
	public String getTextoParcelamentos() {
		return textoParcelamentos;
	}

	/**
	 * @param textoParcelamentos
	 *            the textoParcelamentos to set
	 */
	public void setTextoParcelamentos(String textoParcelamentos) {
		this.textoParcelamentos = textoParcelamentos;
	}

	/**
	 * @return the textoLancamentos
	 */
	public String getTextoLancamentos() {
		return textoLancamentos;
	}

	/**
	 * @param textoLancamentos
	 *            the textoLancamentos to set
	 */
	public void setTextoLancamentos(String textoLancamentos) {
		this.textoLancamentos = textoLancamentos;
	}

	/**
	 * @return the identificadores
	 */
	public List<RetornoCertidaoNegativaIdentificadorVO> getIdentificadores() {
		return identificadores;
	}

	/**
	 * @param identificadores
	 *            the identificadores to set
	 */
	public void setIdentificadores(List<RetornoCertidaoNegativaIdentificadorVO> identificadores) {
		this.identificadores = identificadores;
	}

	/**
	 * @return the textoRodape
	 */
	public String getTextoRodape() {
		return textoRodape;
	}

	/**
	 * @param textoRodape
	 *            the textoRodape to set
	 */
	public void setTextoRodape(String textoRodape) {
		this.textoRodape = textoRodape;
	}

	/**
	 * @return the textoComplementar
	 */
	public String getTextoComplementar() {
		return textoComplementar;
	}

	/**
	 * @param textoComplementar
	 *            the textoComplementar to set
	 */
	public void setTextoComplementar(String textoComplementar) {
		this.textoComplementar = textoComplementar;
	}

	/**
	 * @return the textoComplementar2
	 */
	public String getTextoComplementar2() {
		return textoComplementar2;
	}

	/**
	 * @param textoComplementar2 the textoComplementar2 to set
	 */
	public void setTextoComplementar2(String textoComplementar2) {
		this.textoComplementar2 = textoComplementar2;
	}

	/**
	 * @return the multiplosDebitos
	 */
	public Boolean getMultiplosDebitos() {
		return multiplosDebitos;
	}

	/**
	 * @param multiplosDebitos the multiplosDebitos to set
	 */
	public void setMultiplosDebitos(Boolean multiplosDebitos) {
		this.multiplosDebitos = multiplosDebitos;
	}
}
