/*
 * Describes a sales restriction on a line service: the service id, a route text, start and end
 * PontoSecaoVO points, a numeric restriction type, HorarioRestricaoVendaVO time entries and a
 * message. Accessors store and return references unchanged, with no validation.
 */
package br.gov.branotor.setop.model.dto;

import java.io.Serializable;
import java.util.List;

public class RestricaoVendaVO implements Serializable {

	private Long idServicoLinha;
	private String trajeto;
	private PontoSecaoVO pontoRestricaoInicial;
	private PontoSecaoVO pontoRestricaoFinal;
	/**
	 * Primitive int, so an object whose type was never set reports 0 rather than null. Code cannot
	 * tell an unset type from an explicit 0.
	 */
	private int tipoRestricaoVenda;
	/**
	 * Time entries for the restriction. The list is null until set, and the returned list is this
	 * object's own.
	 */
	private List<HorarioRestricaoVendaVO> horaRestricaoVendas;
	private String mensagem;

	public PontoSecaoVO getPontoRestricaoInicial() {
	    return pontoRestricaoInicial;
	}

	public void setPontoRestricaoInicial(PontoSecaoVO pontoRestricaoInicial) {
	    this.pontoRestricaoInicial = pontoRestricaoInicial;
	}

	public PontoSecaoVO getPontoRestricaoFinal() {
	    return pontoRestricaoFinal;
	}

	public void setPontoRestricaoFinal(PontoSecaoVO pontoRestricaoFinal) {
	    this.pontoRestricaoFinal = pontoRestricaoFinal;
	}

	public Long getIdServicoLinha() {
		return idServicoLinha;
	}

	public void setIdServicoLinha(Long idServicoLinha) {
		this.idServicoLinha = idServicoLinha;
	}

	public int getTipoRestricaoVenda() {
		return tipoRestricaoVenda;
	}

	public void setTipoRestricaoVenda(int tipoRestricaoVenda) {
		this.tipoRestricaoVenda = tipoRestricaoVenda;
	}

	public List<HorarioRestricaoVendaVO> getHoraRestricaoVendas() {
		return horaRestricaoVendas;
	}

	public void setHoraRestricaoVendas(List<HorarioRestricaoVendaVO> horaRestricaoVendas) {
		this.horaRestricaoVendas = horaRestricaoVendas;
	}

	public String getTrajeto() {
		return trajeto;
	}

	public void setTrajeto(String trajeto) {
		this.trajeto = trajeto;
	}

	public String getMensagem() {
	    return mensagem;
	}

	public void setMensagem(String mensagem) {
	    this.mensagem = mensagem;
	}

}
