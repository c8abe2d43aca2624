package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Sex of a person of the report. The spinners show nome (toString); the forms send value.
 */
public enum SexoEnum {
    MASCULINO(1, "Masculino"),
    FEMININO(2, "Feminino");

    private final Integer value;
    private final String nome;

    SexoEnum(Integer value, String nome) {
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
