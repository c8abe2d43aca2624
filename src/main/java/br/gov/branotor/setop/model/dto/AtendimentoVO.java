/*
 * Serializable data holder for an attendance record that links two municipalities and a list of
 * QcoVO entries. Its only logic is the display label that getNumeroNomeLinha builds from the
 * communication number and the name.
 */
package br.gov.branotor.setop.model.dto;

import br.gov.branotor.comum.model.setop.MunicipioVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Historico de atendimento.
 */
public class AtendimentoVO implements Serializable {

    public static final String CLASSE = "br.gov.branotor.egov.deer.entidades.grgx.sgtm.AtendimentoVO";
    private Long id;

    private Date dataInicial;
    private Date dataFinal;
    private String nroComunicacao;
    private MunicipioVO destino;
    private MunicipioVO origem;
    private String nome;
    private String numeroNomeLinha;
    private List<QcoVO> qcos;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return Data inicial do atendimento.
     */
    public Date getDataInicial() {
        return dataInicial;
    }

    /**
     * @param dataInicial Novo valor.
     */
    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    /**
     * @return Data final do atendimento.
     */
    public Date getDataFinal() {
        return dataFinal;
    }

    /**
     * @param dataFinal Novo valor.
     */
    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    public String getNroComunicacao() {
        return nroComunicacao;
    }

    public void setNroComunicacao(String nroComunicacao) {
        this.nroComunicacao = nroComunicacao;
    }

    public MunicipioVO getDestino() {
        return destino;
    }

    public void setDestino(MunicipioVO destino) {
        this.destino = destino;
    }

    public MunicipioVO getOrigem() {
        return origem;
    }

    public void setOrigem(MunicipioVO origem) {
        this.origem = origem;
    }

    /**
     * An explicitly set label wins; otherwise the label is recomputed on each call and never
     * stored. Example: nroComunicacao "123" and nome "Linha A" give "123 - Linha A".
     */
    public String getNumeroNomeLinha() {
        if (numeroNomeLinha == null) {
            // Both parts must be non-null and the name must be at least two characters long; a
            // one-character name or any null part yields the empty string, never null.
            if (getNroComunicacao() != null && getNome() != null && getNome().length() >= 2) {
                return getNroComunicacao() + " - " + getNome();
            } else {
                return "";
            }
        } else
            return numeroNomeLinha;
    }

    /**
     * Setting null brings back the computed label.
     */
    public void setNumeroNomeLinha(String numeroNomeLinha) {
        this.numeroNomeLinha = numeroNomeLinha;
    }

    public List<QcoVO> getQcos() {
        return qcos;
    }

    public void setQcos(List<QcoVO> qcos) {
        this.qcos = qcos;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
