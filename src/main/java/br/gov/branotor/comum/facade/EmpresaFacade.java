/*
 * Provides one shared facade for Empresa records. It adds a CNPJ check that is passed unchanged to
 * the DAO inherited from BaseFacade.
 */
package br.gov.branotor.comum.facade;

import br.gov.branotor.comum.dao.EmpresaDAO;
import br.gov.branotor.comum.model.Empresa;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class EmpresaFacade extends BaseFacade<Empresa, EmpresaDAO> {

    private static EmpresaFacade INSTANCE;

    public static EmpresaFacade getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EmpresaFacade();
        }
        return INSTANCE;
    }

    /**
     * Exceptions from the DAO reach the caller unchanged.
     */
    public Boolean verificaCnpj(String cnpj) throws Exception {
        return _ClassDAO.verificaCnpj(cnpj);
    }

}
