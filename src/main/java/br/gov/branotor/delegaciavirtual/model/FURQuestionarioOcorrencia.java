/*
 * Extends QuestionarioOcorrencia with two extra values, relacaoSolicitanteFurto as free text and
 * tipoEnvolvimentoVitimaId as a nullable Integer, both stored as given without validation.
 */
package br.gov.branotor.delegaciavirtual.model;

public class FURQuestionarioOcorrencia extends QuestionarioOcorrencia{

	private String relacaoSolicitanteFurto;

	private Integer tipoEnvolvimentoVitimaId;

	public String getRelacaoSolicitanteFurto() {
		return this.relacaoSolicitanteFurto;
	}

	public void setRelacaoSolicitanteFurto(String relacaoSolicitanteFurto) {
		this.relacaoSolicitanteFurto = relacaoSolicitanteFurto;
	}

	public Integer getTipoEnvolvimentoVitimaId() {
		return this.tipoEnvolvimentoVitimaId;
	}

	public void setTipoEnvolvimentoVitimaId(Integer tipoEnvolvimentoVitimaId) {
		this.tipoEnvolvimentoVitimaId = tipoEnvolvimentoVitimaId;
	}
}
