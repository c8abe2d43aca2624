package br.gov.branotor.setop.model.dto;

import br.gov.branotor.comum.model.setop.MunicipioVO;

import java.io.Serializable;

/**
 * VO do resultado das buscas dos Trechos Responsaveis.
 */
public class LocalizarTrechoVO implements Serializable {

    /**
     * Holds a qualified class name from another package, so it cannot be taken from getClass().
     */
    public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.comandos.LocalizarTrechoVO";

    /**
     * Coordinates are Strings, so no numeric range or format is checked here.
     */
    private String latitude;
    private String longitude;

    /**
     * municipio, rodovia and trecho must be serializable once set, or Java serialization of this
     * object fails.
     */
    private MunicipioVO municipio;
    private RodoviaVO rodovia;
    private TrechoResponsavelVO trecho;

    /**
     * @return Latitude.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * @param latitude Nova latitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * @return Longitude.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * @param longitude Novo valor.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * @return Municipio.
     */
    public MunicipioVO getMunicipio() {
        return municipio;
    }

    /**
     * @param municipio Novo valor.
     */
    public void setMunicipio(MunicipioVO municipio) {
        this.municipio = municipio;
    }

    /**
     * @return Rodovia.
     */
    public RodoviaVO getRodovia() {
        return rodovia;
    }

    /**
     * @param rodovia Nova rodovia.
     */
    public void setRodovia(RodoviaVO rodovia) {
        this.rodovia = rodovia;
    }

    /**
     * @return Trecho responsaveis.
     */
    public TrechoResponsavelVO getTrecho() {
        return trecho;
    }

    /**
     * @param trecho Novo trecho responsavel.
     */
    public void setTrecho(TrechoResponsavelVO trecho) {
        this.trecho = trecho;
    }

}
