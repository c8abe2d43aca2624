/*
 * Each constant pairs a numeric code with a label that toString returns.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Description of the stretch of road where the accident took place.
 */
public enum DescricaoLugarAcidente {
    /**
     * Codes run from 1 to 7, one above each ordinal; for example, TUNEL has code 6 and ordinal 5.
     */
    RETA(1, "Reta"),
    CURVA(2, "Curva"),
    ACLIVE(3, "Aclive"),
    DECLIVE(4, "Declive"),
    PONTE_VIADUTO(5, "Ponte/viaduto"),
    TUNEL(6, "Túnel"),
    OUTROS(7, "Outros");

    private final Integer value;
    private final String nome;

    DescricaoLugarAcidente(Integer value, String nome) {
        this.value = value;
        this.nome = nome;
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
        return nome;
    }
}
