/*
 * Holds a fixed set of brand constants, each with an integer value, a four-digit code string and a
 * description that toString returns.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

public enum FURMarcaArmaEnum {
    /**
     * Codes are the value times 100, zero-padded to four digits: BERETA 1 gives 0100, TAURUS 10
     * gives 1000. OUTRAS breaks the pattern, pairing 12 with 9900.
     */
    BERETA(1, "0100", "Bereta"),
    CBC(2, "0200", "CBC"),
    COLT(3, "0300", "Colt"),
    FABRICACAO_ARTESANAL(4, "0400", "Fabricação artesanal"),
    IMBEL(5, "0500", "Imbel"),
    GLOCK(6, "0600", "Glock"),
    MAUSER(7, "0700", "Mauser"),
    ROSSI(8, "0800", "Rossi"),
    SMITH(9, "0900", "Smith"),
    TAURUS(10, "1000", "Taurus"),
    WINCHESTER(11, "1100", "Winchester"),
    OUTRAS(12, "9900", "Outras - marcas");

    private Integer value;
    private String codigo;
    private String descricao;

    FURMarcaArmaEnum(Integer value, String codigo, String descricao) {
        this.value = value;
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Setters change the shared constant for every caller in the program.
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString(){
        return descricao;
    }
}
