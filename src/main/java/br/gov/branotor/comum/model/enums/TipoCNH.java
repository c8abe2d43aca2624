package br.gov.branotor.comum.model.enums;

/**
 * Kind of driving permit. The spinners show nome (toString); value is the code the forms send, as text.
 */
public enum TipoCNH {

    PERMISSAO("1", "PERMISSÃO PARA DIRIGIR"),
    DEFINITIVA("2", "CNH DEFINITIVA"),
    ACC("3", "AUTORIZAÇÃO PARA CONDUZIR CICLOMOTOR");

    private final String value;
    private final String nome;

    TipoCNH(String value, String nome) {
        this.value = value;
        this.nome = nome;
    }

    public String getValue() {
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
