/*
 * Holds an orgao_multa with the value and count of its fines, both as text that needs parsing
 * before any arithmetic; with only String fields, Serializable works without extra code.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

public class MultasDer implements Serializable {

    private String orgao_multa;
    private String valor_multas;
    private String quantidade_multas;

    public String getOrgao_multa() {
        return orgao_multa;
    }

    public void setOrgao_multa(String orgao_multa) {
        this.orgao_multa = orgao_multa;
    }

    public String getValor_multas() {
        return valor_multas;
    }

    public void setValor_multas(String valor_multas) {
        this.valor_multas = valor_multas;
    }

    public String getQuantidade_multas() {
        return quantidade_multas;
    }

    public void setQuantidade_multas(String quantidade_multas) {
        this.quantidade_multas = quantidade_multas;
    }
}
