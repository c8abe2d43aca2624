/*
 * A Serializable pair of strings with the same field names as DefesasDer. The two types are
 * unrelated, so neither can be passed where the other is expected.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

public class DefesasDetran implements Serializable{

    private String orgao_defesa;
    /**
     * Plain text with no validation; parsing it as a number is left to callers and can throw
     * NumberFormatException.
     */
    private String quantidade_defesas;

    public String getOrgao_defesa() {
        return orgao_defesa;
    }

    public void setOrgao_defesa(String orgao_defesa) {
        this.orgao_defesa = orgao_defesa;
    }

    public String getQuantidade_defesas() {
        return quantidade_defesas;
    }

    public void setQuantidade_defesas(String quantidade_defesas) {
        this.quantidade_defesas = quantidade_defesas;
    }
}
