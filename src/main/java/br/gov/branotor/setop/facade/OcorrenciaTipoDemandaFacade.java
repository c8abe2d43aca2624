/*
 * Exposes one lazily created facade over OcorrenciaTipoDemandaDAO for TipoDemandas records; the
 * first getInstance call creates it, later calls return that same object, and no operations are
 * added beyond those inherited.
 */
package br.gov.branotor.setop.facade;

import br.gov.branotor.comum.model.setop.TipoDemandas;
import br.gov.branotor.setop.dao.OcorrenciaTipoDemandaDAO;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class OcorrenciaTipoDemandaFacade extends BaseFacade<TipoDemandas, OcorrenciaTipoDemandaDAO> {
    private static OcorrenciaTipoDemandaFacade INSTANCE;

    public static OcorrenciaTipoDemandaFacade getInstance() throws IllegalAccessException, InstantiationException {
        if (INSTANCE == null) {
            INSTANCE = new OcorrenciaTipoDemandaFacade();
        }
        return INSTANCE;
    }
}
