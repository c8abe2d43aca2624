/*
 * Holds a count, an empty-list text and two Integer codes for a paged fines-extract listing, each
 * with plain accessors.
 */
package br.gov.branotor.detran.model.dto;

/**
 * Entidade do Pager de Emissão de Extrato de Multas.
 */
public class PagerEmissaoExtratoMultas {
    /**
     * This is a primitive long, so it starts at 0 rather than null. tipo_extrato and titulo are
     * Integer and stay null until set, so unboxing either to int before then throws
     * NullPointerException.
     */
    private long quantidade;
    private String textoListaVazia;
    private Integer tipo_extrato;
    private Integer titulo;

    public Integer getTitulo() {
        return titulo;
    }

    public void setTitulo(Integer titulo) {
        this.titulo = titulo;
    }

    public long getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(final long quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getTipo_extrato() {
        return tipo_extrato;
    }

    public void setTipo_extrato(Integer tipo_extrato) {
        this.tipo_extrato = tipo_extrato;
    }

    public String getTextoListaVazia() {
        return this.textoListaVazia;
    }

    public void setTextoListaVazia(final String textoListaVazia) {
        this.textoListaVazia = textoListaVazia;
    }
}
