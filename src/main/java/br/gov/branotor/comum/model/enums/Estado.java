/*
 * Lists the Brazilian federative units, each with a numeric value, a two-letter abbreviation and
 * an upper-case display name. toString returns the name, so a constant prints as its full state
 * name.
 */
package br.gov.branotor.comum.model.enums;

public enum Estado {
    /**
     * MINAS_GERAIS is declared first, so it has ordinal 0 and is the first entry of values(). Its
     * value 11 falls between MARANHAO (10) and MATO_GROSSO_DO_SUL (12), while the other constants
     * follow value order from 1 to 27.
     */
    MINAS_GERAIS(11, "MG", "MINAS GERAIS"),
    ACRE(1, "AC", "ACRE"),
    ALAGOAS(2, "AL", "ALAGOAS"),
    AMAZONAS(3, "AM", "AMAZONAS"),
    AMAPA(4, "AP", "AMAPÁ"),
    BAHIA(5, "BA", "BAHIA"),
    CEARA(6, "CE", "CEARÁ"),
    DISTRITO_FEDERAL(7, "DF", "DISTRITO FEDERAL"),
    ESPIRITO_SANTO(8, "ES", "ESPÍRITO SANTO"),
    GOIAS(9, "GO", "GOIÁS"),
    MARANHAO(10, "MA", "MARANHÃO"),
    MATO_GROSSO_DO_SUL(12, "MS", "MATO GROSSO DO SUL"),
    MATO_GROSSO(13, "MT", "MATO GROSSO"),
    PARA(14, "PA", "PARÁ"),
    PARAIBA(15, "PB", "PARAÍBA"),
    PERNAMBUCO(16, "PE", "PERNAMBUCO"),
    PIAUI(17, "PI", "PIAUí"),
    PARANA(18, "PR", "PARANÁ"),
    RIO_DE_JANEIRO(19, "RJ", "RIO DE JANEIRO"),
    RIO_GRANDE_DO_NORTE(20, "RN", "RIO GRANDE DO NORTE"),
    RONDONIA(21, "RO", "RONDÔNIA"),
    RORAIMA(22, "RR", "RORAIMA"),
    RIO_GRANDE_DO_SUL(23, "RS", "RIO GRANDE DO SUL"),
    SANTA_CATARINA(24, "SC", "SANTA CATARINA"),
    SERGIPE(25, "SE", "SERGIPE"),
    SAO_PAULO(26, "SP", "SÃO PAULO"),
    TOCANTINS(27, "TO", "TOCANTINS");
    private String sigla;
    private Integer value;
    private String nome;

    Estado(Integer value, String sigla, String nome) {
        this.sigla = sigla;
        this.value = value;
        this.nome = nome;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Each setter mutates the shared constant, so a changed value, abbreviation or name is seen by
     * all code that uses that state.
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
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
