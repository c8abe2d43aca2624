/*
 * Joins a QcoVO to a QuadroHorarioVO for one TipoDiaVO and adds two text fields, numeroPc and
 * mcoObrigatorio. It is the element type of the qhQcos lists in both of those classes, so together
 * they form an object graph with back-references. Plain field assignment means no setter keeps the
 * two directions in step.
 */
package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

public class QhQcoVO implements Serializable{
    public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.TrechoResponsavelVO";
	

	private QcoVO qco;
	private QuadroHorarioVO quadroHorario;
	private TipoDiaVO tipoDia;
	private String numeroPc;
	/**
	 * Stored as free text; this class applies no check or conversion to it.
	 */
	private String mcoObrigatorio;

	public QcoVO getQco() {
		return qco;
	}
	public void setQco(QcoVO qco) {
		this.qco = qco;
	}
	public QuadroHorarioVO getQuadroHorario() {
		return quadroHorario;
	}
	public void setQuadroHorario(QuadroHorarioVO quadroHorario) {
		this.quadroHorario = quadroHorario;
	}
	public String getNumeroPc() {
		return numeroPc;
	}
	public void setNumeroPc(String numeroPc) {
		this.numeroPc = numeroPc;
	}
	public TipoDiaVO getTipoDia() {
		return tipoDia;
	}
	public void setTipoDia(TipoDiaVO tipoDia) {
		this.tipoDia = tipoDia;
	}
	public String getMcoObrigatorio() {
		return mcoObrigatorio;
	}
	public void setMcoObrigatorio(String mcoObrigatorio) {
		this.mcoObrigatorio = mcoObrigatorio;
	}
	

}
