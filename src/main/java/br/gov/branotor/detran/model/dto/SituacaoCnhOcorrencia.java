/*
 * Holds codigo_motivo_rejeicao and descricao_motivo_rejeicao as two private Strings, null until
 * set, and serves as the element type of the ocorrencias list in SituacaoCnh.
 */
package br.gov.branotor.detran.model.dto;

public class SituacaoCnhOcorrencia {

    public String getDescricao_motivo_rejeicao() {
        return descricao_motivo_rejeicao;
    }

    public void setDescricao_motivo_rejeicao(String descricao_motivo_rejeicao) {
        this.descricao_motivo_rejeicao = descricao_motivo_rejeicao;
    }

    public String getCodigo_motivo_rejeicao() {
        return codigo_motivo_rejeicao;
    }

    public void setCodigo_motivo_rejeicao(String codigo_motivo_rejeicao) {
        this.codigo_motivo_rejeicao = codigo_motivo_rejeicao;
    }

    /**
     * Declared below the accessors that read them; the two fields are independent, so either may
     * be set without the other.
     */
    private String descricao_motivo_rejeicao;
    private String codigo_motivo_rejeicao;
}
