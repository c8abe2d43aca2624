/*
 * Groups one citizen's vaccines into pending, upcoming and applied lists, keyed by CPF and a
 * citizen id. Each value is stored and returned unchanged.
 */
package br.gov.branotor.saude.model.dto;

import java.io.Serializable;
import java.util.List;

public class CartaoVacinaVO implements Serializable{

    /**
     * Names a command class under comandos, whose simple name differs from this class's.
     */
    public static final String CLASSE = "br.gov.branotor.egov.saude.entidades.vacina.comandos.BuscarVacinasCidadaoVO";

    private String cpf;
    private Long idCidadao;

    private List<VacinaVO> vacinasPendentes;

    private List<VacinaVO> vacinasProximas;

    /**
     * Applied doses use VacinaCidadaoVO, which adds application details, while the two other lists
     * hold plain VacinaVO.
     */
    private List<VacinaCidadaoVO> vacinasAplicadas;

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public List<VacinaVO> getVacinasPendentes() {
        return vacinasPendentes;
    }

    public void setVacinasPendentes(List<VacinaVO> vacinasPendentes) {
        this.vacinasPendentes = vacinasPendentes;
    }

    public List<VacinaVO> getVacinasProximas() {
        return vacinasProximas;
    }

    public void setVacinasProximas(List<VacinaVO> vacinasProximas) {
        this.vacinasProximas = vacinasProximas;
    }

    public List<VacinaCidadaoVO> getVacinasAplicadas() {
        return vacinasAplicadas;
    }

    public void setVacinasAplicadas(List<VacinaCidadaoVO> vacinasAplicadas) {
        this.vacinasAplicadas = vacinasAplicadas;
    }

    public Long getIdCidadao() {
        return idCidadao;
    }

    public void setIdCidadao(Long idCidadao) {
        this.idCidadao = idCidadao;
    }
}
