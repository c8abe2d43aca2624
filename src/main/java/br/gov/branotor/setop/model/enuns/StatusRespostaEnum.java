/*
 * Maps each answer kind to a Long code, 1 to 3, and the label shown for it.
 */
package br.gov.branotor.setop.model.enuns;

/**
 * Kind of an answer given to an occurrence (RespostaVO.idStatusResposta).
 */
public enum StatusRespostaEnum {

    PARCIAL(1L, "Resposta parcial"),
    FINAL(2L, "Resposta final"),
    COMPLEMENTAR(3L, "Resposta complementar");

    /**
     * A boxed Long, so comparing two codes with == tests identity; use equals.
     */
    private final Long codigo;
    private final String descricao;

    StatusRespostaEnum(Long codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Long getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
