/*
 * Describes one appeal record: process and processing numbers, appeal date, status and decisao,
 * plus a mensagem and error flag, all as Strings with plain accessors. Instances are the elements
 * of the list in InfracoesRecursos. When that wrapper is read with Gson, each JSON entry fills
 * these fields by matching keys to the field names, for example numero_processo.
 */
package br.gov.branotor.detran.model.dto;

public class InfracaoRecurso {

    private String mensagem;
    private String numero_processo;
    private String numero_processamento;
    /**
     * The date stays text, with no parsing here, so its format is whatever the source sent.
     */
    private String data_recurso;
    private String status;
    private String decisao;
    private String flag_erro;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDecisao() {
        return decisao;
    }

    public void setDecisao(String decisao) {
        this.decisao = decisao;
    }

    public String getNumero_processo() {
        return numero_processo;
    }

    public void setNumero_processo(String numero_processo) {
        this.numero_processo = numero_processo;
    }

    public String getNumero_processamento() {
        return numero_processamento;
    }

    public void setNumero_processamento(String numero_processamento) {
        this.numero_processamento = numero_processamento;
    }

    public String getData_recurso() {
        return data_recurso;
    }

    public void setData_recurso(String data_recurso) {
        this.data_recurso = data_recurso;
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
}
