/*
 * Checks whether a company with a given CNPJ is already stored.
 */
package br.gov.branotor.comum.dao;

import br.gov.branotor.comum.model.Empresa;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class EmpresaDAO extends BaseDao<Empresa> {

    /**
     * Runs the full query and returns true when at least one row matches; errors are printed and
     * rethrown.
     */
    public Boolean verificaCnpj(String cnpj) throws Exception{
        try {
            return !getConnection().queryBuilder().where().eq("CNPJ", cnpj).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
