/*
 * Maps each status code, 1 to 4 in declaration order, to the label shown for it.
 */
package br.gov.branotor.setop.model.enuns;

/**
 * Situation of an occurrence on the server (OcorrenciaSetop.statusOcorrencia).
 */
public enum StatusOcorrenciaEnum {

    REGISTRADA(1, "Registrada"),
    EM_ANALISE(2, "Em análise"),
    RESPONDIDA(3, "Respondida"),
    ENCERRADA(4, "Encerrada");

    /**
     * A boxed Integer, unlike the Long codes of the sibling enums, so compare it with equals, not
     * ==.
     */
    private final Integer codigo;
    private final String descricao;

    StatusOcorrenciaEnum(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
