package br.gov.branotor.comum.model.enums;

/**
 * Identity document of a foreigner. The spinners show nome (toString); the forms send value.
 */
public enum TipoDocumento {

    PASSAPORTE(1, "PASSAPORTE"),
    RNE(2, "RNE");

    private final Integer value;
    private final String nome;

    TipoDocumento(Integer value, String nome) {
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
