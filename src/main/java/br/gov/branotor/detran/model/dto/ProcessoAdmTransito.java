/*
 * Holds a driver's administrative-process summary: CPF, name, counts, status fields and a single
 * ProcessoAdmTransitoOcorrencia. Every scalar is a String with plain accessors and no validation.
 */
package br.gov.branotor.detran.model.dto;

public class ProcessoAdmTransito {

    private String cpf_condutor;
    private String nome_condutor;
    /**
     * The process counts are text and are not tied to ocorrencias. That field holds one object
     * rather than a list, so a count above one has no matching entries in this class.
     */
    private String quantidade_processos;
    private String mensagem;
    private String flag_erro;
    /**
     * The script text is stored and returned exactly as given, and nothing here inspects or
     * escapes it.
     */
    private String script;
    private String quantidade_processos_instaurar;
    /**
     * This field is null until set. ProcessosAdministrativos carries the same summary fields but
     * holds a list of OcorrenciaProcessoAdministrativo instead, so entries cannot move between the
     * two classes without copying.
     */
    private ProcessoAdmTransitoOcorrencia ocorrencias;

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

    public ProcessoAdmTransitoOcorrencia getOcorrencias() {
        return ocorrencias;
    }

    public void setOcorrencias(ProcessoAdmTransitoOcorrencia ocorrencias) {
        this.ocorrencias = ocorrencias;
    }
}
