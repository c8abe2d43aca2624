/*
 * Holds a named schedule with its HoraProgramadaVO entries and the QhQcoVO links that point back
 * to it through QhQcoVO.quadroHorario. Getters return the stored list objects directly, so adding
 * to a returned list changes this object.
 */
package br.gov.branotor.setop.model.dto;

import java.io.Serializable;
import java.util.List;

public class QuadroHorarioVO implements Serializable {
        
    public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.TrechoResponsavelVO";

	private String nome;
	private List<HoraProgramadaVO> horaProgramadas;
	private List<QhQcoVO> qhQcos;

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public List<HoraProgramadaVO> getHoraProgramadas() {
		return horaProgramadas;
	}
	public void setHoraProgramadas(List<HoraProgramadaVO> horaProgramadas) {
		this.horaProgramadas = horaProgramadas;
	}
	public List<QhQcoVO> getQhQcos() {
		return qhQcos;
	}
	public void setQhQcos(List<QhQcoVO> qhQcos) {
		this.qhQcos = qhQcos;
	}

}
