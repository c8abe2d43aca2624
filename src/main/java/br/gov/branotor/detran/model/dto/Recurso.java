/*
 * Holds one record as eighteen private String fields, each reached only through its own getter and
 * setter pair. No method parses, validates or converts anything, so dates, indicators and the
 * error marker are kept exactly as given, and every field is null until its setter runs. No
 * constructor is declared, so instances come from the implicit public no-argument one and are
 * filled in afterwards, one setter at a time.
 */
package br.gov.branotor.detran.model.dto;

/**
 * Only silences unused-member warnings; it has no effect at run time.
 */
@SuppressWarnings({"unused"})
public class Recurso {
    private String status;
    private String decisao_jari;
    // Kept as text rather than a boolean, so any value, including an empty string or null, passes
    // through unchanged and callers decide how to read it.
    private String tempestivo;
    private String infracoes_cetran_numero_processamento;
    private String tipo_parecer_final;
    private String descricao_cancelamento;
    // Like data_encerramento, data_baixa and data_publicacao_jari, this date is a raw String, so
    // comparing two of them with compareTo orders them character by character, not by calendar.
    private String data_recurso;
    private String data_encerramento;
    private String infracoes_numero_processamento;
    private String placa;
    private String nome_recorrente;
    private String numero_cetran;
    private String tipo_recorrente;
    private String data_baixa;
    private String decisao_cetran;
    private String data_publicacao_jari;
    // mensagem and flag_erro have the same names in SituacaoCnh, but the two classes share no
    // supertype, so code reading them from both must handle each class on its own.
    private String mensagem;
    private String flag_erro;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // Accessor names keep the field's underscores, so bean-style introspection derives the
    // property name decisao_jari from getDecisao_jari; renaming a field without its accessors, or
    // the reverse, changes the name such tools see.
    public String getDecisao_jari() {
        return decisao_jari;
    }

    public void setDecisao_jari(String decisao_jari) {
        this.decisao_jari = decisao_jari;
    }

    public String getTempestivo() {
        return tempestivo;
    }

    public void setTempestivo(String tempestivo) {
        this.tempestivo = tempestivo;
    }

    public String getInfracoes_cetran_numero_processamento() {
        return infracoes_cetran_numero_processamento;
    }

    public void setInfracoes_cetran_numero_processamento(String infracoes_cetran_numero_processamento) {
        this.infracoes_cetran_numero_processamento = infracoes_cetran_numero_processamento;
    }

    public String getTipo_parecer_final() {
        return tipo_parecer_final;
    }

    public void setTipo_parecer_final(String tipo_parecer_final) {
        this.tipo_parecer_final = tipo_parecer_final;
    }

    public String getDescricao_cancelamento() {
        return descricao_cancelamento;
    }

    public void setDescricao_cancelamento(String descricao_cancelamento) {
        this.descricao_cancelamento = descricao_cancelamento;
    }

    public String getData_recurso() {
        return data_recurso;
    }

    public void setData_recurso(String data_recurso) {
        this.data_recurso = data_recurso;
    }

    public String getData_encerramento() {
        return data_encerramento;
    }

    public void setData_encerramento(String data_encerramento) {
        this.data_encerramento = data_encerramento;
    }

    public String getInfracoes_numero_processamento() {
        return infracoes_numero_processamento;
    }

    public void setInfracoes_numero_processamento(String infracoes_numero_processamento) {
        this.infracoes_numero_processamento = infracoes_numero_processamento;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getNome_recorrente() {
        return nome_recorrente;
    }

    public void setNome_recorrente(String nome_recorrente) {
        this.nome_recorrente = nome_recorrente;
    }

    public String getNumero_cetran() {
        return numero_cetran;
    }

    public void setNumero_cetran(String numero_cetran) {
        this.numero_cetran = numero_cetran;
    }

    public String getTipo_recorrente() {
        return tipo_recorrente;
    }

    public void setTipo_recorrente(String tipo_recorrente) {
        this.tipo_recorrente = tipo_recorrente;
    }

    public String getData_baixa() {
        return data_baixa;
    }

    public void setData_baixa(String data_baixa) {
        this.data_baixa = data_baixa;
    }

    public String getDecisao_cetran() {
        return decisao_cetran;
    }

    public void setDecisao_cetran(String decisao_cetran) {
        this.decisao_cetran = decisao_cetran;
    }

    public String getData_publicacao_jari() {
        return data_publicacao_jari;
    }

    public void setData_publicacao_jari(String data_publicacao_jari) {
        this.data_publicacao_jari = data_publicacao_jari;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    // Returns whatever text was last set, or null; no method here derives it from mensagem or any
    // other field.
    public String getFlag_erro() {
        return flag_erro;
    }

    public void setFlag_erro(String flag_erro) {
        this.flag_erro = flag_erro;
    }

}
