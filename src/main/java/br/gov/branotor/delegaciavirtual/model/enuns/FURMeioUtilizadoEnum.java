/*
 * Holds a fixed set of method constants, each pairing an integer value with a four-digit code
 * string and a description that toString returns, so printed lists show the description.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

public enum FURMeioUtilizadoEnum {
    /**
     * Constants are declared in label order, not by value: ABUSO_CONFIANCA (319, 3500) comes
     * first, and OUTROS_MEIOS has value 15 with code 9900, the lowest value yet last in values().
     */
    ABUSO_CONFIANCA(319, "3500", "Abuso de confiança"),
    ARROMBAMENTO(314, "3100", "Arrombamento/rompimento de obstáculo"),
    ARROMBAMENTO_COM_EXPLOSIVOS(315, "3200", "Arrombamento/rompimento de obstáculo c/ explosivos"),
    CONHECIMENTO_ESPECIFICO(321, "3700", "Conhecimento técnico específico"),
    EMPREGO_CHAVE_FALSE(318, "3400", "Emprego de chave falsa/micha/gazua"),
    ESCALADA(317, "3300", "Escalada"),
    MEDIANTE_FRAUDE(320, "3600", "Mediante fraude"),
    MEIO_DESCONHECIDO(322, "3800", "Meio desconhecido"),
    OUTROS_MEIOS(15, "9900", "Outros meios");

    private Integer value;
    private String codigo;
    private String descricao;

    FURMeioUtilizadoEnum(Integer value, String codigo, String descricao) {
        this.value = value;
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Any setter call changes the single shared constant, so the change is seen everywhere.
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
    public String toString() {
        return descricao;
    }
}
