package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

/**
 * A point of the intercity network (server class
 * br.gov.branotor.egov.deer.entidades.grgx.sgti.PontoSecaoVO): a municipality (tipo 1) or a
 * locality inside one (tipo 3, idMunicipio names its municipality). The auto-complete lists show
 * it by its name.
 */
public class PontoSecaoVO implements Serializable {

    private Long id;
    private String nome;
    private Long tipo;
    private Long idMunicipio;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setTipo(Long tipo) {
        this.tipo = tipo;
    }

    public void setIdMunicipio(Long idMunicipio) {
        this.idMunicipio = idMunicipio;
    }

    @Override
    public String toString() {
        return nome;
    }
}
