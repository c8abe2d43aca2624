/*
 * Lists schooling levels, each with a numeric value, a four-digit code and a display name, which
 * toString returns.
 */
package br.gov.branotor.comum.model.enums;

public enum Escolaridade {
    /**
     * The constants are declared alphabetically rather than by value, so ordinal() and values()
     * order differ from getValue(). ALFABETIZADO has ordinal 0 but value 2.
     */
    ALFABETIZADO(2, "0200", "ALFABETIZADO"),
    ANALFABETO(1, "0100", "ANALFABETO"),
    ENSINO_FUNDAMENTAL_COMPLETO_8ANOSESTUDO(4, "0400", "ENSINO FUNDAMENTAL COMPLETO (8 ANOS ESTUDO)"),
    ENSINO_FUNDAMENTAL_INCOMPLETO_8ANOSESTUDO(3, "0300", "ENSINO FUNDAMENTAL INCOMPLETO (8 ANOS ESTUDO)"),
    ENSINO_MEDIO_COMPLETO_2GRAU(6, "0600", "ENSINO MEDIO COMPLETO (2º GRAU)"),
    ENSINO_MEDIO_INCOMPLETO_2GRAU(5, "0500", "ENSINO MÉDIO INCOMPLETO ( 2º GRAU)"),
    /**
     * These two catch-all levels break the rule that the code is the value times 100: value 10
     * maps to 9800 and value 11 to 9900.
     */
    ESCOLARIDADE_IGNORADA(10, "9800", "ESCOLARIDADE - IGNORADA"),
    OUTROS_ESCOLARIDADE(11, "9900", "OUTROS - ESCOLARIDADE"),
    POS_GRADUACAO(9, "0900", "PÓS-GRADUACÃO"),
    SUPERIOR_COMPLETO(8, "0800", "SUPERIOR COMPLETO"),
    SUPERIOR_INCOMPLETO(7, "0700", "SUPERIOR INCOMPLETO");
    private String codigo;
    private Integer value;
    private String nome;

    Escolaridade(Integer value, String codigo, String nome) {
        this.codigo = codigo;
        this.value = value;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Each enum constant is a single shared instance, so a setter call changes that level for
     * every caller in the JVM.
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
