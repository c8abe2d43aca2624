/*
 * Mutable data holder for one occurrence: thirteen instance fields (eleven String, one Long
 * idProcesso, one Boolean disponivelParaAvaliacao), each paired with a getter and setter that only
 * read or replace it. It extends BaseModel. OcorrenciaAdapter builds instances from activity
 * result extras and shows abertura, pergunta, situacao and protocolo on its cards. The constant
 * CLASSE carries a fully qualified class name alongside the data.
 */
package br.gov.branotor.faleconosco.model.dto;

import br.gov.branotor.comum.model.BaseModel;

/**
 * Dto de Ocorrencia, equivalente ao OcorrenciaVO
 */
public class Ocorrencia extends BaseModel {

    /**
     * Fully qualified name of the class these fields mirror, kept as a plain string.
     */
    public static final String CLASSE = "br.gov.branotor.egov.entidades.ligminas.OcorrenciaVO";

    /**
     * OcorrenciaAdapter reads this with the pattern dd/MM/yyyy HH:mm:ss, so values need that
     * shape.
     */
    private String abertura;

    private String fechamento;

    private String pergunta;

    /**
     * OcorrenciaAdapter replaces this in place when the detail screen returns result code 273.
     */
    private String situacao;

    private String resposta;

    private String protocolo;

    private String email;

    private String nome;

    /**
     * Sent to the detail screen when a card is tapped; set to 0 when a result carries no such
     * extra.
     */
    private Long idProcesso;

    private String avaliacaoAtendente;

    private String avaliacaoObs;

    private String avaliacaoCidadao;

    /**
     * Wrapper type, so it stays null until set; unboxing that null into a boolean throws
     * NullPointerException.
     */
    private Boolean disponivelParaAvaliacao;

    public String getAbertura() {
        return abertura;
    }

    public void setAbertura(String abertura) {
        this.abertura = abertura;
    }

    public String getFechamento() {
        return fechamento;
    }

    public void setFechamento(String fechamento) {
        this.fechamento = fechamento;
    }

    public String getPergunta() {
        return pergunta;
    }

    public void setPergunta(String pergunta) {
        this.pergunta = pergunta;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Long getIdProcesso() {
        return idProcesso;
    }

    public void setIdProcesso(Long idProcesso) {
        this.idProcesso = idProcesso;
    }

    public String getAvaliacaoAtendente() { return avaliacaoAtendente; }

    public void setAvaliacaoAtendente(String avaliacaoAtendente) { this.avaliacaoAtendente = avaliacaoAtendente; }

    public String getAvaliacaoObs() { return avaliacaoObs; }

    public void setAvaliacaoObs(String avaliacaoObs) { this.avaliacaoObs = avaliacaoObs; }

    public String getAvaliacaoCidadao() { return avaliacaoCidadao; }

    public void setAvaliacaoCidadao(String avaliacaoCidadao) { this.avaliacaoCidadao = avaliacaoCidadao; }

    public Boolean getDisponivelParaAvaliacao() { return disponivelParaAvaliacao; }

    public void setDisponivelParaAvaliacao(Boolean disponivelParaAvaliacao) { this.disponivelParaAvaliacao = disponivelParaAvaliacao; }
}
