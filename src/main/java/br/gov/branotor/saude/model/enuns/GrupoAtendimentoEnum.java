/*
 * Lists service groups, each carrying a numeric codigo and a display descricao. Callers pick a
 * group by codigo, not by position. The constants are singletons shared by the whole process, and
 * their fields have public setters. Calling a setter therefore changes the code or label for every
 * user of that constant until the class is reloaded. toString returns descricao, so putting these
 * constants in a list or spinner shows their labels.
 */
package br.gov.branotor.saude.model.enuns;

/**
 * Codes are not contiguous (there is no 4), so ordinal() never stands in for codigo.
 */
public enum GrupoAtendimentoEnum {

    INDIGENAS(1L, "Indígenas"),
    ASSENTADOS(2L, "Assentados"),
    ACAMPADOS(3L, "Acampados"),
    MILITARES(5L, "Militares"),
    QUILOMBOLA(6L, "Quilombola"),
    POPULACA0_PRIVADA(7L, "População privada de liberdade"),
    POPULACAO_GERAL(8L, "População geral"),
    CRIANCAS(9L, "Crianças"),
    TRABALHADORES_SAUDE(10L, " Trabalhadores de saúde"),
    PUERPERAS(11L, "Puérperas"),
    IDOSOS(12L, "Idosos"),
    FUNCIONARIOS_SISTEMA_PRISIONAL(13L, "Funcionários do sistema prisional"),
    COMORBIDADES(14L, "Comorbidades"),
    /**
     * Declared ahead of code 15, so values() order is not ascending codigo order; anything that
     * relies on order should sort by getCodigo().
     */
    GRUPOS_SEM_COMORBIDADES(16L, " Outros grupos sem comorbidades"),
    DOENCA_RESPIRATORIA_CRONICA(15L, " Doença respiratória crônica"),
    DOENCA_CARDIACA_CRONICA(17L, " Doença cardíaca crônica"),
    DOENCA_RENAL_CRONICA(18L, "Doença renal crônica"),
    DOENCA_HEPATICA_CRONICA(19L, "Doença hepática crônica"),
    DOENCA_NEUROLOGICA_CRONICA(20L, "Doença neurológica crônica"),
    DIABETES(21L, "Diabetes"),
    OBESOS(22L, "Obesos"),
    IMUNOSSUPRESSAO(23L, "Imunossupressão"),
    TRANSPLANTADOS(24L, "Transplantados"),
    TRISSOMIAS(25L, "Trissomias");

    /**
     * Not final: the setters below can overwrite this after construction.
     */
    private Long codigo;
    private String descricao;

    private GrupoAtendimentoEnum(Long codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Long getCodigo() {
        return codigo;
    }

    /**
     * Changes the code on the shared constant itself, so any lookup that matches by codigo sees
     * the new value from then on.
     */
    public void setCodigo(Long codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Because this returns the label, use name() when the constant identifier is needed, for
     * example for persistence.
     */
    @Override
    public String toString(){
        return descricao;
    }
}
