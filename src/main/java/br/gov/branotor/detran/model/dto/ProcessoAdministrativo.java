/*
 * Holds the details of one administrative process: status and error fields, court and origin data,
 * accident date and time, notification data, a process type and a list of Fase entries. Every
 * value except fases is a String, kept as given with no parsing or validation. Every field except
 * pdfNotificacao has both a getter and a setter.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;
import java.util.List;

public class ProcessoAdministrativo implements Serializable {

    /**
     * flag_erro is text, not a boolean, so the code that reads it decides which values signal an
     * error.
     */
    private String flag_erro;
    private String mensagem;
    private String comarca;
    private String orgao_judicial;
    private String vara;
    private String script;
    /**
     * The points value is held as text, so any arithmetic on it needs a parse that copes with null
     * or non-numeric values.
     */
    private String quantidade_pontos_processo;
    /**
     * This field is null until set. The setter keeps the caller's list without copying, so its
     * order and any later changes come from the caller.
     */
    private List<Fase> fases;
    private String unidade_origem;

    private String unidade_origem_reds;
    /**
     * Only a getter exists for this field, so none of this class's methods assign it. It stays
     * null unless something other than these accessors writes it.
     */
    private String pdfNotificacao;

    // Comarca, Órgão Judicial, Vara, Unidade de Origem, REDS, Data de Acidente, Hora do Acidente

    private String reds;
    /**
     * The accident hour and the accident date are separate Strings, so combining them into one
     * moment is left to the reader.
     */
    private String hora_acidente;
    private String situacao_processo;
    private String data_acidente;
    private String data_emissao_notificacao;
    /**
     * tipoProcesso is the only camel-case field here. Renaming any field changes the name that a
     * mapper matching fields by name would look for.
     */
    private String tipoProcesso;

    public List<Fase> getFases() {
        return fases;
    }

    public void setFases(List<Fase> fases) {
        this.fases = fases;
    }

    public String getData_acidente() {
        return data_acidente;
    }

    public void setData_acidente(String data_acidente) {
        this.data_acidente = data_acidente;
    }

    public String getVara() {
        return vara;
    }

    public void setVara(String vara) {
        this.vara = vara;
    }

    public String getData_emissao_notificacao() {
        return data_emissao_notificacao;
    }

    public void setData_emissao_notificacao(String data_emissao_notificacao) {
        this.data_emissao_notificacao = data_emissao_notificacao;
    }

    public String getUnidade_origem_reds() {
        return unidade_origem_reds;
    }

    public void setUnidade_origem_reds(String unidade_origem_reds) {
        this.unidade_origem_reds = unidade_origem_reds;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getFlag_erro() {
        return flag_erro;
    }

    public void setFlag_erro(String flag_erro) {
        this.flag_erro = flag_erro;
    }

    public String getQuantidade_pontos_processo() {
        return quantidade_pontos_processo;
    }

    public void setQuantidade_pontos_processo(String quantidade_pontos_processo) {
        this.quantidade_pontos_processo = quantidade_pontos_processo;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getOrgao_judicial() {
        return orgao_judicial;
    }

    public void setOrgao_judicial(String orgao_judicial) {
        this.orgao_judicial = orgao_judicial;
    }

    public String getUnidade_origem() {
        return unidade_origem;
    }

    public void setUnidade_origem(String unidade_origem) {
        this.unidade_origem = unidade_origem;
    }

    public String getReds() {
        return reds;
    }

    public void setReds(String reds) {
        this.reds = reds;
    }

    public String getHora_acidente() {
        return hora_acidente;
    }

    public void setHora_acidente(String hora_acidente) {
        this.hora_acidente = hora_acidente;
    }

    public String getSituacao_processo() {
        return situacao_processo;
    }

    public void setSituacao_processo(String situacao_processo) {
        this.situacao_processo = situacao_processo;
    }

    public String getComarca() {
        return comarca;
    }

    public void setComarca(String comarca) {
        this.comarca = comarca;
    }

    public String getTipoProcesso() {
        return tipoProcesso;
    }

    public void setTipoProcesso(String tipoProcesso) {
        this.tipoProcesso = tipoProcesso;
    }

    public String getPdfNotificacao() {
        return pdfNotificacao;
    }
}
