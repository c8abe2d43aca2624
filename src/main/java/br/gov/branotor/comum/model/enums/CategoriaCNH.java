package br.gov.branotor.comum.model.enums;

/**
 * Category of a driving licence; nome is what the driver records keep. The spinners show nome (toString); value is the code the forms send, as text.
 */
public enum CategoriaCNH {

    A("1", "A"),
    B("2", "B"),
    C("3", "C"),
    D("4", "D"),
    E("5", "E"),
    AB("6", "AB"),
    AC("7", "AC"),
    AD("8", "AD"),
    AE("9", "AE");

    private final String value;
    private final String nome;

    CategoriaCNH(String value, String nome) {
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
