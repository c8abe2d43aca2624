package br.gov.branotor.comum.model.enums;

/**
 * Kind of road where an occurrence took place. The spinners show nome (toString); the forms send value.
 */
public enum TipoVia {

    URBANA(1, "VIA URBANA"),
    RODOVIA_ESTADUAL(2, "RODOVIA ESTADUAL"),
    RODOVIA_FEDERAL(3, "RODOVIA FEDERAL"),
    ESTRADA_RURAL(4, "ESTRADA RURAL");

    private final Integer value;
    private final String nome;

    TipoVia(Integer value, String nome) {
        this.value = value;
        this.nome = nome;
    }

    public Integer getValue() {
        return value;
    }

    public String getNome() {
        return nome;
    }

    @Override
    public String toString() {
        return nome;
    }
}
