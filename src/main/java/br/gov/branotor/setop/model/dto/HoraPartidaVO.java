package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

/**
 * One departure of an intercity line: departure and arrival times as "HH:mm" text (so they sort
 * as text), the fare as shown, and one "S"/"N" flag per weekday and for holidays. A restricted
 * departure has no ticket sale for the chosen stretch.
 */
public class HoraPartidaVO implements Serializable {

    private boolean restrito;
    private String partidaPrevista;
    private String chegadaPrevista;
    private String tarifaConsulta;
    private String domingo;
    private String segunda;
    private String terca;
    private String quarta;
    private String quinta;
    private String sexta;
    private String sabado;
    private String feriado;

    public boolean isRestrito() {
        return restrito;
    }

    public String getPartidaPrevista() {
        return partidaPrevista;
    }

    public String getChegadaPrevista() {
        return chegadaPrevista;
    }

    public String getTarifaConsulta() {
        return tarifaConsulta;
    }

    public String getDomingo() {
        return domingo;
    }

    public String getSegunda() {
        return segunda;
    }

    public String getTerca() {
        return terca;
    }

    public String getQuarta() {
        return quarta;
    }

    public String getQuinta() {
        return quinta;
    }

    public String getSexta() {
        return sexta;
    }

    public String getSabado() {
        return sabado;
    }

    public String getFeriado() {
        return feriado;
    }
}
