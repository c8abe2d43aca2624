/*
 * Groups vehicle keys, paging and receipt strings, an int tipoExtrato, two count strings and a
 * list of OcorrenciaInfracaoExtratoVO in one object with plain accessors and no checks. The count
 * strings are stored separately from the list, and nothing here keeps them equal to its size.
 */
package br.gov.branotor.detran.model.dto;

import java.util.ArrayList;

public class ExtratoInfracoesPorTipoVO {
    /**
     * Public, static and not final, so one value is shared by every instance and any code can
     * reassign it at runtime.
     */
    public static String CLASSE = "br.gov.branotor.egov.detran.entidades.infracoes.ExtratoInfracoesPorTipoVO";

    private String placa;
    private String renavam;
    private String orgaoAutuador;
    private String sequencial;
    private String numRecibo;
    private String numeroSequencial;
    private String quantidadeMultas;
    private String pagina;
    /**
     * An int that defaults to 0, so an unset type cannot be told apart from an explicit 0.
     */
    private int tipoExtrato;

    /**
     * Null until setOcorrencias runs; the getter returns this same list rather than a copy, so
     * adding to it changes this object.
     */
    private ArrayList<OcorrenciaInfracaoExtratoVO> ocorrencias;

    private String orgaoNotificacao;

    /**
     * Independent of numRecibo; nothing here advances one from the other.
     */
    private String proximoRecibo;

    /**
     * Text that may disagree with ocorrencias.size(), because neither is updated when the other
     * changes.
     */
    private String quantidadeOcorrencias;

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getOrgaoAutuador() {
        return orgaoAutuador;
    }

    public void setOrgaoAutuador(String orgaoAutuador) {
        this.orgaoAutuador = orgaoAutuador;
    }

    public String getSequencial() {
        return sequencial;
    }

    public void setSequencial(String sequencial) {
        this.sequencial = sequencial;
    }

    public String getNumRecibo() {
        return numRecibo;
    }

    public void setNumRecibo(String numRecibo) {
        this.numRecibo = numRecibo;
    }

    public String getNumeroSequencial() {
        return numeroSequencial;
    }

    public void setNumeroSequencial(String numeroSequencial) {
        this.numeroSequencial = numeroSequencial;
    }

    public String getQuantidadeMultas() {
        return quantidadeMultas;
    }

    public void setQuantidadeMultas(String quantidadeMultas) {
        this.quantidadeMultas = quantidadeMultas;
    }

    public String getPagina() {
        return pagina;
    }

    public void setPagina(String pagina) {
        this.pagina = pagina;
    }

    public int getTipoExtrato() {
        return tipoExtrato;
    }

    public void setTipoExtrato(int tipoExtrato) {
        this.tipoExtrato = tipoExtrato;
    }

    public String getOrgaoNotificacao() {
        return orgaoNotificacao;
    }

    public void setOrgaoNotificacao(String orgaoNotificacao) {
        this.orgaoNotificacao = orgaoNotificacao;
    }

    public String getProximoRecibo() {
        return proximoRecibo;
    }

    public void setProximoRecibo(String proximoRecibo) {
        this.proximoRecibo = proximoRecibo;
    }

    public String getQuantidadeOcorrencias() {
        return quantidadeOcorrencias;
    }

    public void setQuantidadeOcorrencias(String quantidadeOcorrencias) {
        this.quantidadeOcorrencias = quantidadeOcorrencias;
    }

    public ArrayList<OcorrenciaInfracaoExtratoVO> getOcorrencias() {
        return ocorrencias;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show through
     * getOcorrencias.
     */
    public void setOcorrencias(ArrayList<OcorrenciaInfracaoExtratoVO> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }
}
