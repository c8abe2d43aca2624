package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

/**
 * Kind of day a metropolitan timetable applies to, e.g. "Dia útil", "Sábado".
 */
public class TipoDiaVO implements Serializable {

    private String nome;

    public String getNome() {
        return nome;
    }
}
