/*
 * Carries the data for a duplicate-item check: the declarant, the occurrence data and a list of
 * ItemVO entries. Every field is a plain reference and is null until set.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.Pessoa;

import java.util.List;

public class ConsultarItemDuplicadoVO extends DelegaciaVirtualVO {
	public static final String CLASSE = "br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarItemDuplicadoVO";
	/**
	 * A second class name alongside CLASSE, so this one object type can be labelled with either
	 * value; which one applies is left to the caller.
	 */
	public static final String CLASSE_FURTO = "br.gov.branotor.egov.entidades.delegaciavirtual.furto.ConsultaDuplicidadeFurtoVO";
	private Pessoa declarante;
	private PDODadosOcorrencia ocorrencia;
	private List<ItemVO> itensDuplicados;

	public List<ItemVO> getItensDuplicados() {
		return itensDuplicados;
	}

	public void setItensDuplicados(List<ItemVO> itensDuplicados) {
		this.itensDuplicados = itensDuplicados;
	}

	public Pessoa getDeclarante() {
		return declarante;
	}

	public void setDeclarante(Pessoa declarante) {
		this.declarante = declarante;
	}

	public PDODadosOcorrencia getOcorrencia() {
		return ocorrencia;
	}

	public void setOcorrencia(PDODadosOcorrencia ocorrencia) {
		this.ocorrencia = ocorrencia;
	}
}
