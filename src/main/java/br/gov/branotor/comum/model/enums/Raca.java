package br.gov.branotor.comum.model.enums;

/**
 * Race or colour (IBGE categories); the vaccination record sends nome, which is also toString.
 */
public enum Raca {

    BRANCA("BRANCA"),
    PRETA("PRETA"),
    PARDA("PARDA"),
    AMARELA("AMARELA"),
    INDIGENA("INDÍGENA");

    private final String nome;

    Raca(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }

    @Override
    public String toString() {
        return nome;
    }
}
