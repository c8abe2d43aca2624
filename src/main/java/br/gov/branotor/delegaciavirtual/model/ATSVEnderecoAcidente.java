/*
 * Extends Endereco with accident-location details: ids for the place specification, occurrence
 * location and place description, plus an optional crossing street given by a flag, a street-type
 * id and a street name.
 */
package br.gov.branotor.delegaciavirtual.model;

public class ATSVEnderecoAcidente extends Endereco{

	/**
	 * The three ids are boxed Integers and stay null until set.
	 */
	private Integer especificacaoLocalId;
	private Integer localOcorrenciaId;
	private Integer descricaoLugarId;

	/**
	 * Nothing here requires the two crossing fields below to be filled only when this flag is
	 * true.
	 */
	private Boolean cruzamento;
	private Integer tipoLogradouroCruzamentoId;
	private String logradouroCruzamento;

	public Integer getEspecificacaoLocalId() {
		return especificacaoLocalId;
	}

	public void setEspecificacaoLocalId(Integer especificacaoLocalId) {
		this.especificacaoLocalId = especificacaoLocalId;
	}

	public Integer getLocalOcorrenciaId() {
		return localOcorrenciaId;
	}

	public void setLocalOcorrenciaId(Integer localOcorrenciaId) {
		this.localOcorrenciaId = localOcorrenciaId;
	}

	public Integer getDescricaoLugarId() {
		return descricaoLugarId;
	}

	public void setDescricaoLugarId(Integer descricaoLugarId) {
		this.descricaoLugarId = descricaoLugarId;
	}

	/**
	 * Returns the stored Boolean, which is null while cruzamento was never set.
	 */
	public Boolean isCruzamento() {
		return cruzamento;
	}

	public void setCruzamento(Boolean cruzamento) {
		this.cruzamento = cruzamento;
	}

	public Integer getTipoLogradouroCruzamentoId() {
		return tipoLogradouroCruzamentoId;
	}

	public void setTipoLogradouroCruzamentoId(Integer tipoLogradouroCruzamentoId) {
		this.tipoLogradouroCruzamentoId = tipoLogradouroCruzamentoId;
	}

	public String getLogradouroCruzamento() {
		return logradouroCruzamento;
	}

	public void setLogradouroCruzamento(String logradouroCruzamento) {
		this.logradouroCruzamento = logradouroCruzamento;
	}

}
