/*
 * Holds a fines summary for one agency as three text fields, each read and written through a plain
 * getter and setter with no checks.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

public class MultasDetran implements Serializable {

    private String orgao_multa;
    /**
     * The count and the amount are kept as Strings, so callers parse them and must handle null or
     * non-numeric text.
     */
    private String quantidade_multas;
    private String valor_multas;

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
