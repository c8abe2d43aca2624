/*
 * Holds one process entry for ProcessoAdmTransito as five text fields with plain getters and
 * setters. It matches OcorrenciaProcessoAdministrativo field for field, but the two are unrelated
 * types.
 */
package br.gov.branotor.detran.model.dto;

public class ProcessoAdmTransitoOcorrencia {
    private String situacao_processo;
    private String tipo_processo;
    private String numero_processo;
    /**
     * Two process numbers are kept side by side, and nothing here requires either one to be
     * present, so a reader must choose which one to show and handle null.
     */
    private String numero_processo_pcnet;
    private String data_instauracao;

    public String getSituacao_processo() {
        return situacao_processo;
    }

    public void setSituacao_processo(String situacao_processo) {
        this.situacao_processo = situacao_processo;
    }

    public String getTipo_processo() {
        return tipo_processo;
    }

    public void setTipo_processo(String tipo_processo) {
        this.tipo_processo = tipo_processo;
    }

    public String getNumero_processo() {
        return numero_processo;
    }

    public void setNumero_processo(String numero_processo) {
        this.numero_processo = numero_processo;
    }

    public String getNumero_processo_pcnet() {
        return numero_processo_pcnet;
    }

    public void setNumero_processo_pcnet(String numero_processo_pcnet) {
        this.numero_processo_pcnet = numero_processo_pcnet;
    }

    public String getData_instauracao() {
        return data_instauracao;
    }

    public void setData_instauracao(String data_instauracao) {
        this.data_instauracao = data_instauracao;
    }
}
