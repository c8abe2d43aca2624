/*
 * Groups an area bound (Limite), a single point (LatLong), a radius, a description and a list of
 * Categoria entries. It only stores and returns these values, with no checks, so any of them may
 * be null until set.
 */
package br.gov.branotor.pontosdeminas.model.dto;

import java.util.List;

public class RecuperaObjetoGeografico {
    private Limite limiteVO;
    private LatLong localizacaoVO;
    /**
     * The unit of the radius is not fixed here; null means it was never set.
     */
    private Long raio;
    private String descricao;
	private List<Categoria> listaDeCamadas;

    public List<Categoria> getListaDeCamadas() {
        return listaDeCamadas;
    }

    public void setListaDeCamadas(List<Categoria> listaDeCamadas) {
        this.listaDeCamadas = listaDeCamadas;
    }

    public Long getRaio() {
        return raio;
    }

    public void setRaio(Long raio) {
        this.raio = raio;
    }

    public Limite getLimiteVO() {
        return limiteVO;
    }

    public void setLimiteVO(Limite limiteVO) {
        this.limiteVO = limiteVO;
    }

    public LatLong getLocalizacaoVO() {
        return localizacaoVO;
    }

    public void setLocalizacaoVO(LatLong localizacaoVO) {
        this.localizacaoVO = localizacaoVO;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
