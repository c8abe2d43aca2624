/*
 * Holds a driver's points record: identity and licence data, totals, status fields and a list of
 * PontuacaoCondutorOcorrencia entries. Every scalar field is a String with plain accessors, so
 * dates and counts are not parsed or checked here. Nothing in the class ties the totals to the
 * entries in the list.
 */
package br.gov.branotor.detran.model.dto;

import java.util.List;

public class PontuacaoCondutor {

    private String data_nascimento;
    private String numero_cnh;
    private String data_primeira_habilitacao;
    private String nome_condutor;
    /**
     * quantidade_infracao, total_infracoes and total_pontos are separate text values. No method
     * here computes them from ocorrencias, so they can disagree with the list's size or with the
     * sum of each entry's points.
     */
    private String quantidade_infracao;
    /**
     * This is a raw String array, and getContent hands back the array itself, so writing into the
     * returned array changes this object's data.
     */
    private String[] content;
    private String mensagem;
    private String codigo_usuario;
    /**
     * flag_erro is text, not a boolean, so the code that reads it decides which values mean an
     * error.
     */
    private String flag_erro;
    private String uf_infracao;
    private String sms;
    private String tipo_cnh;
    private String total_pontos;
    private String total_infracoes;
    private String numero_sequencial;

    /**
     * This field is null until setOcorrencias is called, so callers that iterate it must handle
     * null.
     */
    private List<PontuacaoCondutorOcorrencia> ocorrencias;

    public String getNumero_sequencial() {
        return numero_sequencial;
    }

    public void setNumero_sequencial(String numero_sequencial) {
        this.numero_sequencial = numero_sequencial;
    }

    public String getCodigo_usuario() {
        return codigo_usuario;
    }

    public void setCodigo_usuario(String codigo_usuario) {
        this.codigo_usuario = codigo_usuario;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getUf_infracao() {
        return uf_infracao;
    }

    public void setUf_infracao(String uf_infracao) {
        this.uf_infracao = uf_infracao;
    }

    public String getFlag_erro() {
        return flag_erro;
    }

    public void setFlag_erro(String flag_erro) {
        this.flag_erro = flag_erro;
    }

    public String getData_nascimento() {
        return data_nascimento;
    }

    public void setData_nascimento(String data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    public String getNumero_cnh() {
        return numero_cnh;
    }

    public void setNumero_cnh(String numero_cnh) {
        this.numero_cnh = numero_cnh;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getData_primeira_habilitacao() {
        return data_primeira_habilitacao;
    }

    public void setData_primeira_habilitacao(String data_primeira_habilitacao) {
        this.data_primeira_habilitacao = data_primeira_habilitacao;
    }

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public String getQuantidade_infracao() {
        return quantidade_infracao;
    }

    public void setQuantidade_infracao(String quantidade_infracao) {
        this.quantidade_infracao = quantidade_infracao;
    }

    public String getNome_condutor() {
        return nome_condutor;
    }

    public void setNome_condutor(String nome_condutor) {
        this.nome_condutor = nome_condutor;
    }

    public String getTotal_infracoes() {
        return total_infracoes;
    }

    public void setTotal_infracoes(String total_infracoes) {
        this.total_infracoes = total_infracoes;
    }


    public String getTipo_cnh() {
        return tipo_cnh;
    }

    public void setTipo_cnh(String tipo_cnh) {
        this.tipo_cnh = tipo_cnh;
    }

    public String getTotal_pontos() {
        return total_pontos;
    }

    public void setTotal_pontos(String total_pontos) {
        this.total_pontos = total_pontos;
    }

    public List<PontuacaoCondutorOcorrencia> getOcorrencias() {
        return ocorrencias;
    }

    /**
     * The setter stores the given list without copying, so changes to that list show up here.
     * Passing null clears the entries, and the totals stay as they were because they are separate
     * fields.
     */
    public void setOcorrencias(List<PontuacaoCondutorOcorrencia> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }
}
