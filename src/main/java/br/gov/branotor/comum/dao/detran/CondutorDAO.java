/*
 * Checks whether a driver is already stored, by CPF, by CNH, or by either field of a given
 * Condutor.
 */
package br.gov.branotor.comum.dao.detran;

import br.gov.branotor.comum.model.detran.Condutor;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class CondutorDAO extends BaseDao<Condutor> {

    /**
     * The two conditions are joined with OR, so a row sharing only the CPF or only the CNH is
     * enough to return true.
     */
    public Boolean verificaCpfCnh(Condutor condutor) throws Exception {
        try {
            return !getConnection().queryBuilder().where().eq("CPF", condutor.getCpf()).
                    or().eq("CNH", condutor.getCnh()).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Both single-field checks return true when at least one row has the value.
     */
    public Boolean verificaCpf(String cpf) throws Exception{
        try {
            return !getConnection().queryBuilder().where().eq("CPF", cpf).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Boolean verificaCnh(String cnh) throws Exception{
        try {
            return !getConnection().queryBuilder().where().eq("CNH", cnh).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
