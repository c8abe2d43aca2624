package br.gov.branotor.pontosdeminas.model.dto;

/**
 * The stars given to one question of an evaluation; resposta stays null for a question not rated.
 */
public class PerguntaResposta {

	private PerguntaVO pergunta;
	private Long resposta;

	public void setPergunta(PerguntaVO pergunta) {
		this.pergunta = pergunta;
	}

	public void setResposta(Long resposta) {
		this.resposta = resposta;
	}
}
