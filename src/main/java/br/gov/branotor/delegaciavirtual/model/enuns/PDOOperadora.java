package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Card operator of a lost or stolen credit/debit card; codigo goes to
 * PDODocumentoBancario.operadoraId.
 */
public enum PDOOperadora {
    VISA(1, "Visa"),
    MASTERCARD(2, "Mastercard"),
    ELO(3, "Elo"),
    AMERICAN_EXPRESS(4, "American Express"),
    HIPERCARD(5, "Hipercard"),
    DINERS(6, "Diners Club"),
    OUTRA(7, "Outra");

    private final Integer codigo;
    private final String nome;

    PDOOperadora(Integer codigo, String nome) {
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
