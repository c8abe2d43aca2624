/*
 * Holds one question tied to a restriction code and a nature code. It carries the question, help
 * and confirmation texts, the expected answer, whether registration may continue, and the answer
 * given. Fields are stored as given, with no checks.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

public class ConsultarPerguntaVO extends DelegaciaVirtualVO {

	public static final String CLASSE = "br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarPerguntaVO";
	private Long codigoRestricao;
	private String codigoNatureza;
	private String textoPergunta;
	private String textoAjuda;
	private String textoConfirmacao;
	/**
	 * The expected answer is a String while the given answer, resposta, is a Boolean, so comparing
	 * the two needs an explicit conversion by the caller.
	 */
	private String respostaPrevista;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean permiteContinuarCadastro;
	/**
	 * Boxed, so it has three states: null before any answer, then true or false.
	 */
	private Boolean resposta;

	public ConsultarPerguntaVO() {

	}

	public String getRespostaPrevista() {
		return respostaPrevista;
	}

	public void setRespostaPrevista(String respostaPrevista) {
		this.respostaPrevista = respostaPrevista;
	}

	public String getCodigoNatureza() {
		return codigoNatureza;
	}

	public void setCodigoNatureza(String codigoNatureza) {
		this.codigoNatureza = codigoNatureza;
	}

	public Long getCodigoRestricao() {
		return codigoRestricao;
	}

	public void setCodigoRestricao(Long codigoRestricao) {
		this.codigoRestricao = codigoRestricao;
	}

	public String getTextoPergunta() {
		return textoPergunta;
	}

	public void setTextoPergunta(String textoPergunta) {
		this.textoPergunta = textoPergunta;
	}

	public String getTextoAjuda() {
		return textoAjuda;
	}

	public void setTextoAjuda(String textoAjuda) {
		this.textoAjuda = textoAjuda;
	}

	public String getTextoConfirmacao() {
		return textoConfirmacao;
	}

	public void setTextoConfirmacao(String textoConfirmacao) {
		this.textoConfirmacao = textoConfirmacao;
	}

	public boolean isPermiteContinuarCadastro() {
		return permiteContinuarCadastro;
	}

	public void setPermiteContinuarCadastro(boolean permiteContinuarCadastro) {
		this.permiteContinuarCadastro = permiteContinuarCadastro;
	}

	public void setResposta(Boolean resposta) {
		this.resposta = resposta;
	}

	public Boolean getResposta() {
		return resposta;
	}
}
