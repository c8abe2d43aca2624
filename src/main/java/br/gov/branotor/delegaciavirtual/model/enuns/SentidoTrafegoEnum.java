/*
 * Each constant pairs a numeric code, read with getValue, with a label that toString returns.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Direction in which a vehicle was moving. OUTROS asks for a free-text complement.
 */
public enum SentidoTrafegoEnum {
    /**
     * Codes 1 to 6 name opposite pairs of directions in turn, for example NORTE_SUL 1 and
     * SUL_NORTE 2; OUTROS is 7.
     */
    NORTE_SUL(1, "Norte/Sul"),
    SUL_NORTE(2, "Sul/Norte"),
    LESTE_OESTE(3, "Leste/Oeste"),
    OESTE_LESTE(4, "Oeste/Leste"),
    BAIRRO_CENTRO(5, "Bairro/Centro"),
    CENTRO_BAIRRO(6, "Centro/Bairro"),
    OUTROS(7, "Outros");

    private final Integer value;
    private final String nome;

    SentidoTrafegoEnum(Integer value, String nome) {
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
