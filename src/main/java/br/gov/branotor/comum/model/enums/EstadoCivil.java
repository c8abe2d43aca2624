/*
 * Lists the six marital statuses with the numeric code the forms send and the label the spinners
 * display.
 */
package br.gov.branotor.comum.model.enums;

/**
 * Marital status. The spinners show nome (toString); the forms send value.
 */
public enum EstadoCivil {

    /**
     * Codes run 1 to 6 in declaration order, but they are stored explicitly, so reordering
     * constants leaves each code unchanged.
     */
    SOLTEIRO(1, "SOLTEIRO(A)"),
    CASADO(2, "CASADO(A)"),
    SEPARADO(3, "SEPARADO(A) JUDICIALMENTE"),
    DIVORCIADO(4, "DIVORCIADO(A)"),
    VIUVO(5, "VIÚVO(A)"),
    UNIAO_ESTAVEL(6, "UNIÃO ESTÁVEL");

    private final Integer value;
    private final String nome;

    EstadoCivil(Integer value, String nome) {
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
