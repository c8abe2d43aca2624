/*
 * Holds the data of one lost-document report as plain fields: occurrence details, the requester's
 * and the declarant's personal data, data for a minor or incapable person, three lists of lost
 * objects, documents and bank documents, a confirmation note and the answered questionnaire. Each
 * setter stores the reference it receives and each getter returns it unchanged, so lists passed in
 * by a caller stay shared with that caller. Every field is null until set. Several accessor names
 * differ from the field they touch, as noted below.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.delegaciavirtual.model.dto.DelegaciaVirtualVO;

import java.util.List;

public class PDOOcorrencia extends DelegaciaVirtualVO {

    /**
     * Full dotted class name kept as a public constant; ATSVConsultarDuplicidadeOcorrenciaVO,
     * ATSVValidarDadosCNHVO and other classes in the dto package declare their own CLASSE with a
     * different value.
     */
    public static final String CLASSE = "br.gov.branotor.egov.entidades.delegaciavirtual.PerdaDocumentoVO";
    private PDODadosOcorrencia ocorrencia;
    private PDODadosPessoais solicitante;
    private PDOMenorIncapaz menorIncapaz;
    private List<PDOObjeto> objetosPerdidos;
    private List<PDODocumento> documentosPerdidos;
    private List<PDODocumentoBancario> documentosBancariosPerdidos;
    private PDODadosPessoais declarante;
    private Observacao confirmacaoDados;
    private PDOQuestionarioOcorrencia questionarioOcorrencia;

    public PDODadosPessoais getDeclarante() {
        return declarante;
    }

    public void setDeclarante(PDODadosPessoais declarante) {
        this.declarante = declarante;
    }

    public PDOQuestionarioOcorrencia getQuestionarioOcorrencia() {
        return questionarioOcorrencia;
    }

    public void setQuestionarioOcorrencia(PDOQuestionarioOcorrencia questionarioOcorrencia) {
        this.questionarioOcorrencia = questionarioOcorrencia;
    }

    /**
     * Reads the field named ocorrencia, which is exposed under the property name dadosOcorrencia.
     */
    public PDODadosOcorrencia getDadosOcorrencia() {
        return ocorrencia;
    }

    public void setDadosOcorrencia(PDODadosOcorrencia ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    /**
     * Returns the solicitante field, not declarante, though both fields have type
     * PDODadosPessoais.
     */
    public PDODadosPessoais getDadosPessoais() {
        return solicitante;
    }

    public void setDadosPessoais(PDODadosPessoais solicitante) {
        this.solicitante = solicitante;
    }

    public PDOMenorIncapaz getDadosPessoaisMenorOuIncapacaz() {
        return menorIncapaz;
    }

    public void setDadosPessoaisMenorOuIncapacaz(PDOMenorIncapaz menorIncapaz) {
        this.menorIncapaz = menorIncapaz;
    }

    public List<PDOObjeto> getObjetos() {
        return objetosPerdidos;
    }

    public void setObjetos(List<PDOObjeto> objetosPerdidos) {
        this.objetosPerdidos = objetosPerdidos;
    }

    public List<PDODocumento> getDocumentos() {
        return documentosPerdidos;
    }

    public void setDocumentos(List<PDODocumento> documentosPerdidos) {
        this.documentosPerdidos = documentosPerdidos;
    }

    public List<PDODocumentoBancario> getDocumentosBancarios() {
        return documentosBancariosPerdidos;
    }

    public void setDocumentosBancarios(List<PDODocumentoBancario> documentosBancariosPerdidos) {
        this.documentosBancariosPerdidos = documentosBancariosPerdidos;
    }

    public Observacao getConfirmacaoDados() {
        return confirmacaoDados;
    }

    public void setConfirmacaoDados(Observacao confirmacaoDados) {
        this.confirmacaoDados = confirmacaoDados;
    }

}
