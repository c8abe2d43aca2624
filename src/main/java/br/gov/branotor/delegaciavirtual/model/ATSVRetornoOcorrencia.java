/*
 * Carries the outcome of submitting an occurrence: a message, a request number as text, a numeric
 * request id and a list of error strings. All of them are null until set.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.BaseModel;

import java.util.ArrayList;

public class ATSVRetornoOcorrencia extends BaseModel{
    private String mensagemRetorno;
    private String numeroSolicitacao;
    private Long idSolicitacao;
    /**
     * Declared as ArrayList rather than List, so setErros accepts only that class or its
     * subclasses. The field can be either null or an empty list, and the two are distinct states.
     */
    private ArrayList<String> erros;

    public ArrayList<String> getErros() {
        return erros;
    }

    public void setErros(ArrayList<String> erros) {
        this.erros = erros;
    }

    public String getMensagemRetorno() {
        return mensagemRetorno;
    }

    public void setMensagemRetorno(String mensagemRetorno) {
        this.mensagemRetorno = mensagemRetorno;
    }

    public String getNumeroSolicitacao() {
        return numeroSolicitacao;
    }

    public void setNumeroSolicitacao(String numeroSolicitacao) {
        this.numeroSolicitacao = numeroSolicitacao;
    }

    public Long getIdSolicitacao() {
        return idSolicitacao;
    }

    public void setIdSolicitacao(Long idSolicitacao) {
        this.idSolicitacao = idSolicitacao;
    }
}
