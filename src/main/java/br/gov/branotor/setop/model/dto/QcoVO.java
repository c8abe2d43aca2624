/*
 * Carries one Qco record between layers as a plain serializable bean: a start date, the
 * AtendimentoVO it belongs to, free-text observations, and two child lists, qhQcos and
 * itinerarioQcos. Each setter only stores the reference it is given, and each getter returns that
 * same reference. Lists are therefore shared with callers, not copied, and editing a returned list
 * changes this object.
 */
package br.gov.branotor.setop.model.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QcoVO implements Serializable {
    public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.TrechoResponsavelVO";

	private Date dataInicial;
	private AtendimentoVO atendimento;
	/**
	 * Other side of the link held in QhQcoVO.qco. Setting one side never updates the other, so
	 * callers must keep both directions consistent themselves.
	 */
	private List<QhQcoVO> qhQcos;
	private String observacoes;
	private List<ItinerarioQcoVO> itinerarioQcos;

	public Date getDataInicial() {
		return dataInicial;
	}
	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}
	public AtendimentoVO getAtendimento() {
		return atendimento;
	}
	public void setAtendimento(AtendimentoVO atendimento) {
		this.atendimento = atendimento;
	}
	public List<QhQcoVO> getQhQcos() {
		return qhQcos;
	}
	public void setQhQcos(List<QhQcoVO> qhQcos) {
		this.qhQcos = qhQcos;
	}
	public String getObservacoes() {
		return observacoes;
	}
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	public List<ItinerarioQcoVO> getItinerarioQcos() {
		return itinerarioQcos;
	}
	public void setItinerarioQcos(List<ItinerarioQcoVO> itinerarioQcos) {
		this.itinerarioQcos = itinerarioQcos;
	}

}
