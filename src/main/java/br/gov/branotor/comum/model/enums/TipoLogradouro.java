package br.gov.branotor.comum.model.enums;

public enum TipoLogradouro{

    RUA(148, "RUA"), AVENIDA(229, "AVENIDA"), PRACA(119, "PRAÇA"), BECO(231, "BECO"), ALAMEDA(223, "ALAMEDA"), RODOVIA(146, "RODOVIA"), CONDOMINIO(42, "CONDOMÍNIO"), CONJUNTO_RESIDENCIAL(
            47, "CONJUNTO RESIDENCIAL"), MARGINAL(111, "MARGINAL"), PONTE(135, "PONTE"), VIADUTO(163, "VIADUTO"), PASSARELA(377, "PASSARELA"), TRAVESSA(159, "TRAVESSA"), TREVO(
            158, "TREVO"), TUNEL(381, "TÚNEL"), ESTRADA(77, "ESTRADA"), VIA(165, "VIA");

    private TipoLogradouro(Integer value, String nome) {
        this.value = value;
        this.nome = nome;
    }

    private Integer value;

    private String nome;

    /**
     * Método get para value.
     *
     * @return the value
     */
    public Integer getValue() {
        return value;
    }

    /**
     * Método set para value.
     *
     * @param value
     *            the value to set
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * Método get para nome.
     *
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * Método set para nome.
     *
     * @param nome
     *            the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        return this.nome;
    }

    /**
     * Matches against nome ignoring case, not against the constant name, and returns the first
     * match in declaration order, or null if none matches. Accents must match too: "praça" gives
     * PRACA, but "PRACA" gives null. A null argument also gives null.
     */
    public static TipoLogradouro contains(String value) {
        for (TipoLogradouro tipoLogradouro : values()) {
            if (tipoLogradouro.getNome().equalsIgnoreCase(value)) {
                return tipoLogradouro;
            }
        }
        return null;
    }

}
