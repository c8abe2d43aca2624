/*
 * Holds a fixed set of calibre constants, each pairing an integer value with a four-digit code
 * string and a description. Callers read the three fields through getters, and toString returns
 * the description, so lists and concatenation show it rather than the constant name.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

public enum FURCalibreArmaEnum {
    /**
     * Codes are the value times 100, zero-padded to four digits; for example PONTO22 pairs value 9
     * with 0900. OUTROS breaks the pattern, pairing 26 with 9900.
     */
    DEZMM(1, "0100", "10mm"),
    DOZE(2, "0200", "12 (12)"),
    DEZESSEIS(3, "0300", "16 (16)"),
    VINTE(4, "0400", "20 (20)"),
    VINTE_QUATRO(5, "0500", "24 (24)"),
    VINTE_OITO(6, "0600", "28 (28)"),
    TRINTA_DOIS(7, "0700", "32 (32)"),
    TRINTA_SEIS(8, "0800", "36 (36)"),
    PONTO22(9, "0900", ".22 (uso permitido)"),
    PONTO556(10, "1000", "5,56 mm /.223 remington (uso permitido)"),
    PONTO56(11, "1100", "5,6 (uso industrial)"),
    PONTO635(12, "1200", ".6,35 mm (uso permitido)"),
    PONTO700(13, "1300", ".700 mm (uso restrito)"),
    PONTO30(14, "1400", ".30 (uso proibido)"),
    PONTO762(15, "1500", ".7,62 mm (uso restrito)"),
    PONTO765(16, "1600", ".765 mm (uso permitido)"),
    PONTO32(17, "1700", ".32 (uso permitido)"),
    PONTO38(18, "1800", ".38 (uso permitido)"),
    PONTO380(19, "1900", ".380 ((uso permitido)"),
    PONTO9(20, "2000", "9 mm (uso restrito)"),
    PONTO357(21, "2100", ".357 magnum (uso restrito)"),
    PONTO40(22, "2200", ".40 (uso restrito)"),
    PONTO44(23, "2300", ".44 (44) (uso restrito para arm)"),
    PONTO45(24, "2400", ".45 (45) (uso restrito)"),
    PONTO50(25, "2500", ".50 (uso proibido)"),
    OUTROS(26, "9900", "Outros - calibres");

    private Integer value;
    private String codigo;
    private String descricao;

    /**
     * Both codigo and descricao are Strings, so swapping those two arguments in a new constant
     * still compiles and only shows up at run time.
     */
    FURCalibreArmaEnum(Integer value, String codigo, String descricao) {
        this.value = value;
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Setters change the single shared instance, so the new value is seen by every caller until
     * the program ends.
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
