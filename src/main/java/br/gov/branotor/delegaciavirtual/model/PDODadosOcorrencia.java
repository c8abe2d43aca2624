/*
 * Holds the event details of an occurrence as independent nullable properties: a date-time kept as
 * a String, Integer codes, an EnderecoCruzamento, a Boolean flag and free text. Nothing here
 * parses, validates or cross-checks the values; for example, enderecoFato can be set whatever
 * sabeEnderecoProvavel holds.
 */
package br.gov.branotor.delegaciavirtual.model;

public class PDODadosOcorrencia {

	/**
	 * Kept as raw text; any date format is up to the code that fills and reads it.
	 */
	private String dataHoraFato;

	private Boolean sabeEnderecoProvavel;

	private Integer especificacaoLocalId;

	private Integer localOcorrenciaId;

	private Integer descricaoLocalId;

	private EnderecoCruzamento enderecoFato;

	private Integer meioUtilizadoId;

	private Integer causaPresumidaId;

	/**
	 * A String rather than a Boolean, so this class places no limit on the values it accepts.
	 */
	private String houveParticMaisPessoas;

	private String historico;

	public String getDataHoraFato() {
		return this.dataHoraFato;
	}

	public void setDataHoraFato(String dataHoraFato) {
		this.dataHoraFato = dataHoraFato;
	}

	/**
	 * isSabeEnderecoProvavel and getSabeEnderecoProvavel both return the same field. Because it is
	 * a Boolean it can be null, and unboxing null into a boolean throws NullPointerException.
	 */
	public Boolean isSabeEnderecoProvavel() {
		return this.sabeEnderecoProvavel;
	}

	public void setSabeEnderecoProvavel(Boolean sabeEnderecoProvavel) {
		this.sabeEnderecoProvavel = sabeEnderecoProvavel;
	}

	public Integer getEspecificacaoLocalId() {
		return this.especificacaoLocalId;
	}

	public void setEspecificacaoLocalId(Integer especificacaoLocalId) {
		this.especificacaoLocalId = especificacaoLocalId;
	}

	public Integer getLocalOcorrenciaId() {
		return this.localOcorrenciaId;
	}

	public void setLocalOcorrenciaId(Integer localOcorrenciaId) {
		this.localOcorrenciaId = localOcorrenciaId;
	}

	public Integer getDescricaoLocalId() {
		return this.descricaoLocalId;
	}

	public void setDescricaoLocalId(Integer descricaoLocalId) {
		this.descricaoLocalId = descricaoLocalId;
	}

	public EnderecoCruzamento getEnderecoFato() {
		return this.enderecoFato;
	}

	public void setEnderecoFato(EnderecoCruzamento enderecoFato) {
		this.enderecoFato = enderecoFato;
	}

	public Integer getMeioUtilizadoId() {
		return this.meioUtilizadoId;
	}

	public void setMeioUtilizadoId(Integer meioUtilizadoId) {
		this.meioUtilizadoId = meioUtilizadoId;
	}

	public Integer getCausaPresumidaId() {
		return this.causaPresumidaId;
	}

	public void setCausaPresumidaId(Integer causaPresumidaId) {
		this.causaPresumidaId = causaPresumidaId;
	}

	public Boolean getSabeEnderecoProvavel() {
		return this.sabeEnderecoProvavel;
	}

	public String getHouveParticMaisPessoas() {
		return this.houveParticMaisPessoas;
	}

	public void setHouveParticMaisPessoas(String houveParticMaisPessoas) {
		this.houveParticMaisPessoas = houveParticMaisPessoas;
	}

	public String getHistorico() {
		return this.historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}
}
