package br.gov.branotor.delegaciavirtual.model.dto;

/**
 * A vehicle of an already registered accident report (answer of the duplicate check).
 */
public class ATSVVeiculoOcorrenciaDuplicadaVO {

    private String placa;
    private String modelo;

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

}
