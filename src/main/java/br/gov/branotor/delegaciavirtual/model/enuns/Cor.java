/*
 * Fixed set of colour constants, each carrying an integer value, a code string that is that same
 * number zero-padded to five digits, and a label that toString returns.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

public enum Cor {
    AMARELA(1, "00001", "Amarela"),
    AZUL(2, "00002", "Azul"),
    BEGE(3, "00003", "Bege"),
    BRANCA(4, "00004", "Branca"),
    CINZA(5, "00005", "Cinza"),
    DOURADA(6, "00006", "Dourada"),
    /**
     * FANTASIA has value 16 but is declared between 6 and 7, so values() and ordinal() follow
     * label order, not value: its ordinal is 6.
     */
    FANTASIA(16, "00016", "Fantasia"),
    GRENA(7, "00007", "Grena"),
    LARANJA(8, "00008", "Laranja"),
    MARRON(9, "00009", "Marron"),
    PRATA(10, "00010", "Prata"),
    PRETA(11, "00011", "Preta"),
    ROSA(12, "00012", "Rosa"),
    ROXA(13, "00013", "Roxa"),
    VERDE(14, "00014", "Verde"),
    VERMELHA(15, "00015", "Vermelha");

    private String codigo;
    private Integer value;
    private String nome;

    Cor(Integer value, String codigo, String nome) {
        this.codigo = codigo;
        this.value = value;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Each constant is one shared instance, so any setter call changes what every caller sees for
     * that constant until the program ends.
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        return nome;
    }
}
