/*
 * Top-level record of a DelegaciaVirtualVO subclass that ties together people, event data, the
 * FURItensFurtados lists, a FURQuestionarioOcorrencia, a confirmation Observacao and a witness
 * list. The accessors are plain reference get/set pairs with no checks. Several are named
 * differently from the field they touch, so a search by field name alone misses their callers.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.delegaciavirtual.model.dto.DelegaciaVirtualVO;

import java.util.List;

/**
 * <i>VO</i> de Furto
 */
@SuppressWarnings("WeakerAccess")
public class FUROcorrencia extends DelegaciaVirtualVO {

	/**
	 * Fully qualified class name kept as a public constant; nothing in this class reads it.
	 */
	public static final String CLASSE = "br.gov.branotor.egov.entidades.delegaciavirtual.furto.FurtoVO";

	/**
	 * solicitante and declarante have the same type but are separate fields; passing one instance
	 * to both setters makes them share it, so a change through one shows through the other.
	 */
	private PDODadosPessoais solicitante;
	private PDODadosOcorrencia ocorrencia;
	private PDODadosPessoais declarante;
	private PDOMenorIncapaz menorIncapaz;
	private FURItensFurtados itensFurtados;
	private FURQuestionarioOcorrencia questionarioOcorrencia;
	private Observacao confirmacaoDados;
	private List<DVTestemunha> testemunhas;

	public PDODadosPessoais getDeclarante() {
		return this.declarante;
	}

	public void setDeclarante(PDODadosPessoais declarante) {
		this.declarante = declarante;
	}

	public FURQuestionarioOcorrencia getQuestionarioOcorrencia() {
		return this.questionarioOcorrencia;
	}

	public void setQuestionarioOcorrencia(FURQuestionarioOcorrencia questionarioOcorrencia) {
		this.questionarioOcorrencia = questionarioOcorrencia;
	}

	public PDODadosOcorrencia getDadosOcorrencia() {
		return this.ocorrencia;
	}

	public void setDadosOcorrencia(PDODadosOcorrencia ocorrencia) {
		this.ocorrencia = ocorrencia;
	}

	/**
	 * Reads and writes the solicitante field, not declarante, despite the generic method name.
	 */
	public PDODadosPessoais getDadosPessoais() {
		return this.solicitante;
	}

	public void setDadosPessoais(PDODadosPessoais solicitante) {
		this.solicitante = solicitante;
	}

	public PDOMenorIncapaz getDadosPessoaisMenorOuIncapacaz() {
		return this.menorIncapaz;
	}

	public void setDadosPessoaisMenorOuIncapacaz(PDOMenorIncapaz menorIncapaz) {
		this.menorIncapaz = menorIncapaz;
	}

	public FURItensFurtados getItensFurtados() {
		return this.itensFurtados;
	}

	public void setItensFurtados(FURItensFurtados itensFurtados) {
		this.itensFurtados = itensFurtados;
	}

	public List<DVTestemunha> getTestemunhas() {
		return this.testemunhas;
	}

	public void setTestemunhas(List<DVTestemunha> testemunhas) {
		this.testemunhas = testemunhas;
	}

	public Observacao getConfirmacaoDados() {
		return this.confirmacaoDados;
	}

	public void setConfirmacaoDados(Observacao observacao) {
		this.confirmacaoDados = observacao;
	}
}
