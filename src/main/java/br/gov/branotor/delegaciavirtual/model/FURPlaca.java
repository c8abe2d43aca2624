package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.BaseModel;

/**
 * A stolen licence plate of a FUR report: plate, name of the person responsible and the place
 * where it was registered. The id (BaseModel) tells list items apart.
 */
public class FURPlaca extends BaseModel {

    private String placa;
    private String nome;
    private Integer ufId;
    private Long municipioId;
    private String municipioDescricao;

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getUfId() {
        return ufId;
    }

    public void setUfId(Integer ufId) {
        this.ufId = ufId;
    }

    public Long getMunicipioId() {
        return municipioId;
    }

    public void setMunicipioId(Long municipioId) {
        this.municipioId = municipioId;
    }

    public String getMunicipioDescricao() {
        return municipioDescricao;
    }

    public void setMunicipioDescricao(String municipioDescricao) {
        this.municipioDescricao = municipioDescricao;
    }

}
