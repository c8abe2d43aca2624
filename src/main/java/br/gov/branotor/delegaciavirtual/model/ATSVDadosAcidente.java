/*
 * Holds an accident's core data as plain fields: when it happened, the ids of its type and
 * presumed cause, the number of vehicle occupants and a display label for the type.
 */
package br.gov.branotor.delegaciavirtual.model;

public class ATSVDadosAcidente {

	/**
	 * The date and time are kept as text, and no format is checked here.
	 */
	private String dataHoraFato;

	private Integer tipoAcidenteId;

	private Integer causaPresumidaId;

	/**
	 * Boxed Long, so an unset occupant count is null rather than 0.
	 */
	private Long numeroOcupantesVeiculo;

	private String tipoAcidenteLabel;

	public String getDataHoraFato() {
		return dataHoraFato;
	}

	public void setDataHoraFato(String dataHoraFato) {
		this.dataHoraFato = dataHoraFato;
	}

	public Integer getTipoAcidenteId() {
		return tipoAcidenteId;
	}

	public void setTipoAcidenteId(Integer tipoAcidenteId) {
		this.tipoAcidenteId = tipoAcidenteId;
	}

	public Integer getCausaPresumidaId() {
		return causaPresumidaId;
	}

	public void setCausaPresumidaId(Integer causaPresumidaId) {
		this.causaPresumidaId = causaPresumidaId;
	}

	public Long getNumeroOcupantesVeiculo() {
		return numeroOcupantesVeiculo;
	}

	public void setNumeroOcupantesVeiculo(Long numeroOcupantesVeiculo) {
		this.numeroOcupantesVeiculo = numeroOcupantesVeiculo;
	}

	public String getTipoAcidenteLabel() {
		return tipoAcidenteLabel;
	}

	public void setTipoAcidenteLabel(String tipoAcidenteLabel) {
		this.tipoAcidenteLabel = tipoAcidenteLabel;
	}

}
