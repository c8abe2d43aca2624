/*
 * Holds one agency row of the vehicle status as text. The description, count and value fields have
 * setters, so code can build or relabel a row. The codes, the notification flag and the receipts
 * have only getters, so they come from the reply alone.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

/**
 * Uma linha por órgão nas abas de autuações (campos *_defesa*) e de multas (campos *_multa*) da
 * situação do veículo: nome do órgão, quantidade, valor e os códigos que a tela de detalhe envia.
 */
public class SituacaoVeiculoOcorrencia implements Serializable {

    private String descricao_orgao_defesa;
    private String quantidade_defesa_oo;
    private String codigo_orgao_defesa;
    /**
     * flag_orgao_notificacao, both codes and both receipt fields have no setter, so a row made
     * with new keeps them null; code that sends them on must handle null.
     */
    private String flag_orgao_notificacao;
    private String recibo_defesa_oo;
    private String descricao_orgao_multa;
    private String quantidade_multa_oo;
    /**
     * valor_multa_oo is text, not a number, so parse it before any arithmetic and expect null when
     * it is unset.
     */
    private String valor_multa_oo;
    private String codigo_orgao_multa;
    private String recibo_multa_oo;

    public String getDescricao_orgao_defesa() {
        return descricao_orgao_defesa;
    }

    /**
     * Setting the description replaces only the label and leaves the same row's code and receipt
     * unchanged, so the two can end up disagreeing.
     */
    public void setDescricao_orgao_defesa(String descricao_orgao_defesa) {
        this.descricao_orgao_defesa = descricao_orgao_defesa;
    }

    public String getQuantidade_defesa_oo() {
        return quantidade_defesa_oo;
    }

    public void setQuantidade_defesa_oo(String quantidade_defesa_oo) {
        this.quantidade_defesa_oo = quantidade_defesa_oo;
    }

    public String getCodigo_orgao_defesa() {
        return codigo_orgao_defesa;
    }

    public String getFlag_orgao_notificacao() {
        return flag_orgao_notificacao;
    }

    public String getRecibo_defesa_oo() {
        return recibo_defesa_oo;
    }

    public String getDescricao_orgao_multa() {
        return descricao_orgao_multa;
    }

    public void setDescricao_orgao_multa(String descricao_orgao_multa) {
        this.descricao_orgao_multa = descricao_orgao_multa;
    }

    public String getQuantidade_multa_oo() {
        return quantidade_multa_oo;
    }

    public void setQuantidade_multa_oo(String quantidade_multa_oo) {
        this.quantidade_multa_oo = quantidade_multa_oo;
    }

    public String getValor_multa_oo() {
        return valor_multa_oo;
    }

    public void setValor_multa_oo(String valor_multa_oo) {
        this.valor_multa_oo = valor_multa_oo;
    }

    public String getCodigo_orgao_multa() {
        return codigo_orgao_multa;
    }

    public String getRecibo_multa_oo() {
        return recibo_multa_oo;
    }
}
