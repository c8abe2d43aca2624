/*
 * Holds a driver's administrative-process summary, with identity and licence data plus a list of
 * OcorrenciaProcessoAdministrativo entries, annotated for Gson. Every scalar is a String with
 * plain accessors. Under Gson's default naming, the snake-case field names are the JSON keys, and
 * only the list field is bound to a different key.
 */
package br.gov.branotor.detran.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProcessosAdministrativos {

    private String cpf_condutor;
    private String nome_condutor;
    /**
     * The counts are text, and no method ties them to the size of the entries list, so they can
     * differ from it.
     */
    private String quantidade_processos;
    private String mensagem;
    private String flag_erro;
    /**
     * The script text is kept and returned as given, and nothing here checks or escapes it.
     */
    private String script;
    private String quantidade_processos_instaurar;
    private String numero_cnh;
    private String data_nascimento;
    private String data_primeira_habilitacao;

    /**
     * Gson binds the JSON key "ocorrencias" to this field. Without the annotation, Gson would look
     * for "ocorrenciaprocessoadministrativo", miss the key and leave the list null.
     * ProcessoAdmTransito names its field ocorrencias but holds a single object there.
     */
    @SerializedName("ocorrencias")
    private List<OcorrenciaProcessoAdministrativo> ocorrenciaprocessoadministrativo;

    public String getCpf_condutor() {
        return cpf_condutor;
    }

    public void setCpf_condutor(String cpf_condutor) {
        this.cpf_condutor = cpf_condutor;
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

    public String getNome_condutor() {
        return nome_condutor;
    }

    public void setNome_condutor(String nome_condutor) {
        this.nome_condutor = nome_condutor;
    }

    public String getQuantidade_processos() {
        return quantidade_processos;
    }

    public void setQuantidade_processos(String quantidade_processos) {
        this.quantidade_processos = quantidade_processos;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getQuantidade_processos_instaurar() {
        return quantidade_processos_instaurar;
    }

    public void setQuantidade_processos_instaurar(String quantidade_processos_instaurar) {
        this.quantidade_processos_instaurar = quantidade_processos_instaurar;
    }

    public String getNumero_cnh() {
        return numero_cnh;
    }

    public void setNumero_cnh(String numero_cnh) {
        this.numero_cnh = numero_cnh;
    }

    public String getData_nascimento() {
        return data_nascimento;
    }

    public void setData_nascimento(String data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    public String getData_primeira_habilitacao() {
        return data_primeira_habilitacao;
    }

    public void setData_primeira_habilitacao(String data_primeira_habilitacao) {
        this.data_primeira_habilitacao = data_primeira_habilitacao;
    }

    public List<OcorrenciaProcessoAdministrativo> getOcorrenciaprocessoadministrativo() {
        return ocorrenciaprocessoadministrativo;
    }

    /**
     * The setter stores the given list itself, not a copy, and passing null clears the entries.
     */
    public void setOcorrenciaprocessoadministrativo(List<OcorrenciaProcessoAdministrativo> ocorrenciaprocessoadministrativo) {
        this.ocorrenciaprocessoadministrativo = ocorrenciaprocessoadministrativo;
    }
}
