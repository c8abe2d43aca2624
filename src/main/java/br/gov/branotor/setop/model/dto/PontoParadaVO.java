/*
 * Serializable holder for one stop along a service line, with its position, its stop time and a
 * PontoSecaoVO; all accessors are plain.
 */
package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

public class PontoParadaVO implements Serializable {
    private String tipoPontoParada;
    /**
     * The raw time and its formatted text are set separately; changing one never updates the
     * other.
     */
    private Long tempoParada;
    private String tempoParadaFormatado;
    private PontoSecaoVO pontoSecao;
    /**
     * A primitive int, so an unset sequence reads as 0 rather than null, unlike the Long fields.
     */
    private int sequencia;
    private Long idServicoLinha;
    private String trajeto;

    public String getTipoPontoParada() {
        return tipoPontoParada;
    }

    public void setTipoPontoParada(String tipoPontoParada) {
        this.tipoPontoParada = tipoPontoParada;
    }

    public Long getTempoParada() {
        return tempoParada;
    }

    public void setTempoParada(Long tempoParada) {
        this.tempoParada = tempoParada;
    }

    public String getTempoParadaFormatado() {
        return tempoParadaFormatado;
    }

    public void setTempoParadaFormatado(String tempoParadaFormatado) {
        this.tempoParadaFormatado = tempoParadaFormatado;
    }

    public PontoSecaoVO getPontoSecao() {
        return pontoSecao;
    }

    public void setPontoSecao(PontoSecaoVO pontoSecao) {
        this.pontoSecao = pontoSecao;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public Long getIdServicoLinha() {
        return idServicoLinha;
    }

    public void setIdServicoLinha(Long idServicoLinha) {
        this.idServicoLinha = idServicoLinha;
    }

    public String getTrajeto() {
        return trajeto;
    }

    public void setTrajeto(String trajeto) {
        this.trajeto = trajeto;
    }
}
