package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

/**
 * Serializable vehicle record with plain accessors; the occurrence date is kept as an unparsed
 * string, so no format is checked here.
 */
public class FichaVeiculoVO implements Serializable {
    /**
     * Two qualified type names, one per vehicle record variant; this class holds the same fields
     * whichever variant applies.
     */
    public static final String CLASSE_INTER = "br.gov.branotor.egov.setop.entidades.satu.FichaCadVeiculoInterVO";
    public static final String CLASSE_RMBH = "br.gov.branotor.egov.setop.entidades.satu.FichaCadVeiculoRmbhDerVO";

    private String dataOcorrencia;
    private String placa;
    private String nroExterno;
    private Long id;

    public String getDataOcorrencia() {
        return dataOcorrencia;
    }

    public void setDataOcorrencia(String dataOcorrencia) {
        this.dataOcorrencia = dataOcorrencia;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getNroExterno() {
        return nroExterno;
    }

    public void setNroExterno(String nroExterno) {
        this.nroExterno = nroExterno;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
