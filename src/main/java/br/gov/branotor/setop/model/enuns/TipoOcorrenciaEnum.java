/*
 * Maps each of the five occurrence kinds to a Long code, 1 to 5 in declaration order, and the
 * Portuguese label shown for it.
 */
package br.gov.branotor.setop.model.enuns;

/**
 * Kind of occurrence as classified by the server (OcorrenciaSetop.idTipoOcorrencia).
 */
public enum TipoOcorrenciaEnum {

    RECLAMACAO(1L, "Reclamação"),
    DENUNCIA(2L, "Denúncia"),
    SOLICITACAO(3L, "Solicitação"),
    SUGESTAO(4L, "Sugestão"),
    ELOGIO(5L, "Elogio");

    /**
     * Each code is fixed on its constant, so reordering the constants leaves the codes unchanged.
     */
    private final Long codigo;
    private final String descricao;

    TipoOcorrenciaEnum(Long codigo, String descricao) {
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
