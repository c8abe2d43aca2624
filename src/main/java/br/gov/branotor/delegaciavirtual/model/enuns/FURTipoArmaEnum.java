/*
 * Holds a fixed set of weapon-type constants, each pairing an integer value with a four-digit code
 * string and a description. Getters expose the fields, setters change them on the shared constant,
 * and toString returns the description so lists and concatenation show it.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

public enum FURTipoArmaEnum {
    /**
     * Codes are the value times 100, zero-padded to four digits: ARMA_PRESSAO_ACIMA_6MM 1 gives
     * 0100 and REVOLVER 15 gives 1500. OUTROS breaks the pattern, pairing 16 with 9900.
     */
    ARMA_PRESSAO_ACIMA_6MM(1, "0100", "Armas de pressão acima de 6mm"),
    ARMA_PRESSAO_IGUAL_INFERIOR_6MM(2, "0200", "Armas de pressão igual ou inferior a 6mm"),
    ARMA_PRESSAO_IGUAL_762MM(3, "0300", "Armas de pressão igual FZ 7,62mm"),
    ARMA_DISSIMULADAS(4, "0400", "Armas de fogo dissimuladas (uso restrito)"),
    CARABINA_RIFLE(5, "0500", "Carabina / Rifle"),
    ESPINGARDA_ESCOPETA(6, "0600", "Espingarda / Escopeta"),
    ESPINGARDA_POLVEIRA(7, "0700", "Espingarda polveira"),
    FUZIL_FUZIL_ASSALTO(8, "0800", "Fuzil / Fuzil de assalto (uso restrito)"),
    GARRUCHA(9, "0900", "Garrucha"),
    LANCA_ROJAO(10, "1000", "Lança rojão (uso restrito)"),
    METRALHADORA(11, "1100", "Metralhadora (uso restrito)"),
    SUBMETRALHADORA(12, "1200", "Submetralhadora (uso restrito)"),
    PISTOLA(13, "1300", "Pistola"),
    PISTOLETE(14, "1400", "Pistolete (calibre de espingarda)"),
    REVOLVER(15, "1500", "Revolver"),
    OUTROS(16, "9900", "Outros - tipos de arma");

    private Integer value;
    private String codigo;
    private String descricao;

    /**
     * Both codigo and descricao are Strings, so swapping them in a new constant still compiles;
     * only the value, an Integer, is checked by type.
     */
    FURTipoArmaEnum(Integer value, String codigo, String descricao) {
        this.value = value;
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getValue() {
        return value;
    }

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

    /**
     * name() and valueOf still use the identifier, so parsing this text back needs a search over
     * values().
     */
    @Override
    public String toString(){
        return descricao;
    }
}
