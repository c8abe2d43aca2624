/*
 * Gathers all parts of one accident occurrence report into a single object built on
 * DelegaciaVirtualVO. The parts are the declarant, the questionnaire answers, the accident data
 * and address, a main vehicle plus a list of involved vehicles, a linked occurrence, the accident
 * dynamics, the witnesses and a data-confirmation note. Each part is its own model object, held by
 * reference and reached through plain getters and setters, so callers can fill it piece by piece
 * in any order. No field has a default, so each one is null until its setter runs.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.delegaciavirtual.model.dto.DelegaciaVirtualVO;

import java.util.List;

public class ATSVOcorrencia extends DelegaciaVirtualVO {

    /**
     * Public constant that holds a fully qualified class name as text, in a package different from
     * this class's own.
     */
    public static final String CLASSE = "br.gov.branotor.egov.entidades.delegaciavirtual.OcorrenciaVO";
    private Pessoa declarante;
    private ATSVQuestionarioOcorrencia questionarioOcorrencia;
    private ATSVDadosAcidente dadosAcidente;
    private ATSVEnderecoAcidente enderecoAcidente;
    /**
     * The main vehicle is kept apart from veiculosEnvolvidos, and both use ATSVVeiculoOcorrencia.
     * Nothing here stops the two from holding the same object.
     */
    private ATSVVeiculoOcorrencia veiculoPrincipal;
    private List<ATSVVeiculoOcorrencia> veiculosEnvolvidos;
    private ATSVOcorrenciaAssociada ocorrenciaAssociada;
    private ATSVDinamicaAcidente dinamicaAcidente;
    private List<DVTestemunha> testemunhas;
    private Observacao confirmacaoDados;

    public Pessoa getDeclarante() {
        return declarante;
    }

    public void setDeclarante(Pessoa declarante) {
        this.declarante = declarante;
    }

    public ATSVDadosAcidente getDadosAcidente() {
        return dadosAcidente;
    }

    public void setDadosAcidente(ATSVDadosAcidente dadosAcidente) {
        this.dadosAcidente = dadosAcidente;
    }

    public ATSVQuestionarioOcorrencia getQuestionarioOcorrencia() {
        return questionarioOcorrencia;
    }

    public void setQuestionarioOcorrencia(ATSVQuestionarioOcorrencia questionarioOcorrencia) {
        this.questionarioOcorrencia = questionarioOcorrencia;
    }

    public ATSVEnderecoAcidente getEnderecoAcidente() {
        return enderecoAcidente;
    }

    public void setEnderecoAcidente(ATSVEnderecoAcidente enderecoAcidente) {
        this.enderecoAcidente = enderecoAcidente;
    }

    public ATSVVeiculoOcorrencia getVeiculoPrincipal() {
        return veiculoPrincipal;
    }

    public void setVeiculoPrincipal(ATSVVeiculoOcorrencia veiculoPrincipal) {
        this.veiculoPrincipal = veiculoPrincipal;
    }

    public List<ATSVVeiculoOcorrencia> getVeiculosEnvolvidos() {
        return veiculosEnvolvidos;
    }

    /**
     * Stores the given list itself, so later changes made through either reference show up in
     * both.
     */
    public void setVeiculosEnvolvidos(List<ATSVVeiculoOcorrencia> veiculosEnvolvidos) {
        this.veiculosEnvolvidos = veiculosEnvolvidos;
    }

    public ATSVOcorrenciaAssociada getOcorrenciaAssociada() {
        return ocorrenciaAssociada;
    }

    public void setOcorrenciaAssociada(ATSVOcorrenciaAssociada ocorrenciaAssociada) {
        this.ocorrenciaAssociada = ocorrenciaAssociada;
    }

    public List<DVTestemunha> getTestemunhas() {
        return testemunhas;
    }

    public void setTestemunhas(List<DVTestemunha> testemunhas) {
        this.testemunhas = testemunhas;
    }

    public ATSVDinamicaAcidente getDinamicaAcidente() {
        return dinamicaAcidente;
    }

    public void setDinamicaAcidente(ATSVDinamicaAcidente dinamicaAcidente) {
        this.dinamicaAcidente = dinamicaAcidente;
    }

    public Observacao getConfirmacaoDados() {
        return confirmacaoDados;
    }

    public void setConfirmacaoDados(Observacao confirmacaoDados) {
        this.confirmacaoDados = confirmacaoDados;
    }
}
