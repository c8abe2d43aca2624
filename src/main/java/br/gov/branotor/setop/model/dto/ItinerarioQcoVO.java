package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

/**
 * Serializable link pairing one QcoVO with one ItinerarioVO; ItinerarioVO keeps a list of these in
 * its itinerarioQcos field.
 */
public class ItinerarioQcoVO implements Serializable {

    public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.TrechoResponsavelVO";
    private QcoVO qco;
    private ItinerarioVO itinerario;

    public QcoVO getQco() {
        return qco;
    }

    public void setQco(QcoVO qco) {
        this.qco = qco;
    }

    public ItinerarioVO getItinerario() {
        return itinerario;
    }

    public void setItinerario(ItinerarioVO itinerario) {
        this.itinerario = itinerario;
    }
}
