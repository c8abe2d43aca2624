package br.gov.branotor.saude.model.dto;

import java.io.Serializable;

/**
 * One row of a vaccination calendar: the age, the vaccine and its dose. Kept inside CalendarioVO,
 * which goes into a fragment's arguments, so it is Serializable.
 */
public class CalendarioVacinaVO implements Serializable {

    private String idade;
    private String dose;
    private VacinaVO vacina;

    public String getIdade() {
        return idade;
    }

    public String getDose() {
        return dose;
    }

    public VacinaVO getVacina() {
        return vacina;
    }
}
