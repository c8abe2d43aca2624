/*
 * Holds a fixed set of cause constants, each pairing an integer value with a four-digit code
 * string and a description that toString returns. Getters expose the three fields and setters
 * change them on the shared constant.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

public enum FURCausaPresumidaEnum {
    ACAO_GANGUES_FACCOES_CRIMINOSAS(92, "0125", "Ação de gangues/facções criminosas"),
    AUTOR_OUTRAS_DIVIDAS(107, "0140", "Autor com outras dívidas"),
    BRIGA_ATRITO(217, "0142", "Briga/atrito"),
    DISPUTA_POLITICA(90, "0123", "Disputa política"),
    EMBRIAGUEZ(86, "0119", "Embriaguez"),
    ENVOLVIMENTO_DROGAS(88, "0121", "Envolvimento com drogas"),
    /**
     * Neither values nor codes are sequential: IGNORADO pairs 74 with 9800 and VINGANCA pairs 19
     * with 0118, so a mapping must be looked up per constant, not computed from the other field or
     * the ordinal.
     */
    IGNORADO(74, "9800", "Ignorado"),
    SOFRIMENTO_MENTAL(87, "0120", "Sofrimento mental"),
    VANTAGEM_ECONOMICA(91, "0124", "Vantagem econômica"),
    VINGANCA(19, "0118", "Vingança"),
    OUTRAS_MOTIVACOES(197, "9900", "Outras motivações/causas");

    private Integer value;
    private String codigo;
    private String descricao;

    FURCausaPresumidaEnum(Integer value, String codigo, String descricao) {
        this.value = value;
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * A change here applies to the single shared instance, so every later reader sees it.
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
