/*
 * Looks up Cidadao rows by CPF or by email through the ORMLite query builder that BaseDao exposes,
 * returning the first match or null when none exists. Every failure is printed and then rethrown
 * to the caller.
 */
package br.gov.branotor.comum.dao;

import br.gov.branotor.comum.model.Cidadao;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class CidadaoDAO extends BaseDao<Cidadao> {

    public Cidadao findByCpf(String cpf) throws Exception {
        try {
            return getConnection().queryBuilder().where().eq("CPF", cpf).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Cidadao findByEmail(String email) throws Exception {
        try {
            return getConnection().queryBuilder().where().eq("EMAIL", email).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Loads only the listed columns of the first row with this email, so the other fields of the
     * returned object stay unset.
     */
    public Cidadao selectColumnByEmail(String email, String... columns) throws Exception {
        try {
            return getConnection().queryBuilder().selectColumns(columns).where().eq("EMAIL", email).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
