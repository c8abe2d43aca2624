/*
 * Describes a blood stock snapshot: a site date, a unit description, when the data was generated,
 * a bag file name and a list of TipoBolsaVO entries. It is a plain class with neither Serializable
 * nor BaseModel.
 */
package br.gov.branotor.saude.model.dto;

import java.util.List;

public class EstoqueSangueVO {

    /**
     * Fully qualified name under an egov hemominas package, not this class's own name.
     */
    public static final String CLASSE = "br.gov.branotor.egov.saude.entidades.hemominas.EstoqueSangueVO";

    private String dataEstoqueSite;
    private String descUfhSite;
    /**
     * Kept as text with no parsing, like dataEstoqueSite.
     */
    private String dataHoraDadosGerados;
    private String nomeArquivoBolsa;
    /**
     * Listas com as bolsas
     */
    private List<TipoBolsaVO> tipoBolsa;

    public String getDataEstoqueSite() {
        return dataEstoqueSite;
    }

    public void setDataEstoqueSite(String dataEstoqueSite) {
        this.dataEstoqueSite = dataEstoqueSite;
    }

    public String getDataHoraDadosGerados() {
        return dataHoraDadosGerados;
    }

    public void setDataHoraDadosGerados(String dataHoraDadosGerados) {
        this.dataHoraDadosGerados = dataHoraDadosGerados;
    }

    public String getNomeArquivoBolsa() {
        return nomeArquivoBolsa;
    }

    public void setNomeArquivoBolsa(String nomeArquivoBolsa) {
        this.nomeArquivoBolsa = nomeArquivoBolsa;
    }

    public String getDescUfhSite() {
        return descUfhSite;
    }

    public void setDescUfhSite(String descUfhSite) {
        this.descUfhSite = descUfhSite;
    }

    public List<TipoBolsaVO> getTipoBolsa() {
        return tipoBolsa;
    }

    /**
     * Stores the given list reference itself, so later changes by the caller show through
     * getTipoBolsa().
     */
    public void setTipoBolsa(List<TipoBolsaVO> tipoBolsa) {
        this.tipoBolsa = tipoBolsa;
    }
}
