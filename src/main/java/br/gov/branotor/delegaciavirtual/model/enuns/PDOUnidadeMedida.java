package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Unit of the quantity of a lost or stolen object; codigo goes to PDOObjeto.unidadeMedidaId.
 */
public enum PDOUnidadeMedida {
    UNIDADE(1, "Unidade"),
    PAR(2, "Par"),
    CAIXA(3, "Caixa"),
    PACOTE(4, "Pacote"),
    QUILOGRAMA(5, "Quilograma"),
    GRAMA(6, "Grama"),
    LITRO(7, "Litro"),
    METRO(8, "Metro");

    private final Integer codigo;
    private final String nome;

    PDOUnidadeMedida(Integer codigo, String nome) {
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
