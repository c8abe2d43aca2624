/*
 * Holds the same three text fields as MultasDetran, with the same plain getters and setters. The
 * two classes share no common type beyond Serializable, so moving data between them means copying
 * each field.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

public class MultasDetranAntigo implements Serializable {

    private String orgao_multa;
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
