package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

/**
 * Kind of trip of a metropolitan timetable entry. Id 1 (ConstantesSetop.ID_TIPO_VIAGEM_PD) is the
 * standard trip, sigla "PD"; the other siglas ("PI", "AL", "NT", "RI", "PC", "PF") mark trips
 * whose itinerary differs.
 */
public class TipoViagemVO implements Serializable {

    private Long id;
    private String sigla;

    public Long getId() {
        return id;
    }

    public String getSigla() {
        return sigla;
    }
}
