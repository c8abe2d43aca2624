/*
 * Constants pair an Integer code with the label that toString returns.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Origin of a stolen firearm; codigo goes to FURArmaFogo.origem.
 */
public enum FUROrigemArmaEnum {
    /**
     * Codes are 1 to 4 in declaration order; there is no lookup from a code back to a constant.
     */
    NACIONAL(1, "Nacional"),
    ESTRANGEIRA(2, "Estrangeira"),
    ARTESANAL(3, "Artesanal"),
    NAO_SABE(4, "Não sabe");

    private final Integer codigo;
    private final String nome;

    FUROrigemArmaEnum(Integer codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public Integer getCodigo() {
        return codigo;
    }

    @Override
    public String toString() {
        return nome;
    }
}
