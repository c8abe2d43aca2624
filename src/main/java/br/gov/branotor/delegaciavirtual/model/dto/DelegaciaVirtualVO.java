package br.gov.branotor.delegaciavirtual.model.dto;

import java.io.Serializable;

/**
 * Base of every object sent to the police-report services: the device id that each request
 * carries (Util.getIdDispositivoDV).
 */
public class DelegaciaVirtualVO implements Serializable {

    private String idDispositivo;

    public String getIdDispositivo() {
        return idDispositivo;
    }

    public void setIdDispositivo(String idDispositivo) {
        this.idDispositivo = idDispositivo;
    }

}
