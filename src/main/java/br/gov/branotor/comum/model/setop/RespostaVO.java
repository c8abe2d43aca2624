package br.gov.branotor.comum.model.setop;

import java.io.Serializable;
import java.util.List;

/**
 * Plain serializable value object with no ORMLite mapping. Every field starts null and nothing
 * here fills or checks them, so anexosResposta may be null rather than an empty list.
 */
public class RespostaVO implements Serializable {

	/**
	 * Fully qualified class name kept as a string. This class never reads it.
	 */
	public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.RespostaVO";

	/**
	 * Held as text. No date format is parsed or checked here.
	 */
	private String dataHoraLiberacaoSolicitante;

	private String textoRespostaAux;

	private Long id;

	private Long idStatusResposta;

	private List<AnexoRespostaVO> anexosResposta;

	/**
	 * Retorna idStatusResposta
	 *
	 * @return the idStatusResposta
	 */
	public Long getIdStatusResposta() {
		return idStatusResposta;
	}

	/**
	 * Altera idStatusResposta
	 *
	 * @param idStatusResposta
	 *            the idStatusResposta to set
	 */
	public void setIdStatusResposta(Long idStatusResposta) {
		this.idStatusResposta = idStatusResposta;
	}

	/**
	 * Retorna anexosResposta
	 *
	 * @return the anexosResposta
	 */
	public List<AnexoRespostaVO> getAnexosResposta() {
		return anexosResposta;
	}

	/**
	 * Altera anexosResposta
	 *
	 * @param anexosResposta
	 *            the anexosResposta to set
	 */
	public void setAnexosResposta(List<AnexoRespostaVO> anexosResposta) {
		this.anexosResposta = anexosResposta;
	}

	/**
	 * Retorna id
	 *
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Altera id
	 *
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Retorna textoRespostaAux
	 *
	 * @return the textoRespostaAux
	 */
	public String getTextoRespostaAux() {
		return textoRespostaAux;
	}

	/**
	 * Altera textoRespostaAux
	 *
	 * @param textoRespostaAux
	 *            the textoRespostaAux to set
	 */
	public void setTextoRespostaAux(String textoRespostaAux) {
		this.textoRespostaAux = textoRespostaAux;
	}

	/**
	 * Retorna dataHoraLiberacaoSolicitante
	 *
	 * @return the dataHoraLiberacaoSolicitante
	 */
	public String getDataHoraLiberacaoSolicitante() {
		return dataHoraLiberacaoSolicitante;
	}

	/**
	 * Altera dataHoraLiberacaoSolicitante
	 *
	 * @param dataHoraLiberacaoSolicitante
	 *            the dataHoraLiberacaoSolicitante to set
	 */
	public void setDataHoraLiberacaoSolicitante(String dataHoraLiberacaoSolicitante) {
		this.dataHoraLiberacaoSolicitante = dataHoraLiberacaoSolicitante;
	}

}
