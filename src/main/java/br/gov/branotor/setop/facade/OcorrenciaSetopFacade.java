/*
 * Keeps one lazily created facade whose recuperaOcorrencia returns the first OcorrenciaSetop
 * stored for a subject id, or saves and returns a new one carrying the given ids.
 */
package br.gov.branotor.setop.facade;

import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.setop.dao.OcorrenciaSetopDAO;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.util.List;

public class OcorrenciaSetopFacade extends BaseFacade<OcorrenciaSetop, OcorrenciaSetopDAO> {
    private static OcorrenciaSetopFacade INSTANCE;

    public static OcorrenciaSetopFacade getInstance() throws IllegalAccessException, InstantiationException {
        if (INSTANCE == null) {
            INSTANCE = new OcorrenciaSetopFacade();
        }
        return INSTANCE;
    }

    //Mantem apenas UMA ocorrencia por id do assunto: retorna a existente ou cria uma nova.
    public OcorrenciaSetop recuperaOcorrencia(Long idOcorrencia, Long idAssunto) {

        OcorrenciaSetop ocorrencia = new OcorrenciaSetop();

        try {
            OcorrenciaSetop ocorrenciaRec = new OcorrenciaSetop();
            ocorrenciaRec.setIdAssunto(idAssunto);
            // The probe sets only idAssunto; when several records match, the first one in the
            // returned list is used.
            List<OcorrenciaSetop> ocorrencias = _ClassDAO.findByObj(ocorrenciaRec);

            if(!ocorrencias.isEmpty()) {
                return ocorrencias.get(0);
            }

            // With no match, the caller's idOcorrencia becomes the id of the new record.
            ocorrencia.setId(idOcorrencia);
            ocorrencia.setIdAssunto(idAssunto);
            _ClassDAO.createOrUpdate(ocorrencia);

        } catch (Exception e) {
            // Failures are only printed; the object built at the start is returned instead, and it
            // may be empty or unsaved.
            e.printStackTrace();
        }
        return ocorrencia;
    }
}
