/*
 * Each constant pairs a numeric code with a display label; toString returns the label, so a list
 * built from the constants shows that text.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Where the occurrence took place (the "onde ocorreu" spinner of ATSV, FUR and PDO).
 */
public enum LocalAcidente {
    /**
     * Codes run from 1 to 7, equal to ordinal plus one; for example, OUTROS is 7.
     */
    VIA_PUBLICA(1, "Via pública"),
    ESTACIONAMENTO(2, "Estacionamento"),
    POSTO_COMBUSTIVEL(3, "Posto de combustível"),
    RESIDENCIA(4, "Residência"),
    ESTABELECIMENTO_COMERCIAL(5, "Estabelecimento comercial"),
    TRANSPORTE_COLETIVO(6, "Transporte coletivo"),
    OUTROS(7, "Outros");

    private final Integer value;
    private final String nome;

    LocalAcidente(Integer value, String nome) {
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
