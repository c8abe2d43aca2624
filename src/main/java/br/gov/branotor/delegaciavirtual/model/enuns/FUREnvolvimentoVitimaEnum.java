package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * How the representative relates to the victim of a theft (only shown; the report stores id 1).
 */
public enum FUREnvolvimentoVitimaEnum {
    REPRESENTANTE_LEGAL(1, "Representante legal"),
    RESPONSAVEL(2, "Responsável"),
    PROCURADOR(3, "Procurador");

    private final Integer value;
    private final String nome;

    FUREnvolvimentoVitimaEnum(Integer value, String nome) {
        this.value = value;
        this.nome = nome;
    }

    @Override
    public String toString() {
        return nome;
    }
}
