/*
 * Plain holder of one possible duplicate, with no logic. Unlike the request types, it does not
 * extend DelegaciaVirtualVO, so it carries no device id.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

import java.util.List;

/**
 * An already registered accident report that may be the same accident: its code, date/time
 * (yyyy-MM-dd'T'HH:mm:ss'Z'), place and vehicles.
 */
public class ATSVOcorrenciaDuplicadaVO {

    private String codigo;
    /**
     * dataHora is kept as a String; nothing here parses it or checks its format.
     */
    private String dataHora;
    private String local;
    /**
     * veiculos is null until set, so callers must handle a missing list as well as an empty one.
     */
    private List<ATSVVeiculoOcorrenciaDuplicadaVO> veiculos;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDataHora() {
        return dataHora;
    }

    public void setDataHora(String dataHora) {
        this.dataHora = dataHora;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public List<ATSVVeiculoOcorrenciaDuplicadaVO> getVeiculos() {
        return veiculos;
    }

    public void setVeiculos(List<ATSVVeiculoOcorrenciaDuplicadaVO> veiculos) {
        this.veiculos = veiculos;
    }

}
