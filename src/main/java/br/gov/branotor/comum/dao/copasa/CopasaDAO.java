/*
 * Reads Copasa records from the local database, and most queries keep only rows whose ID_COPASA is
 * set. Lists can be narrowed by TP_PESSOA. Existence checks and a single-record lookup key on
 * CPF_CNPJ or ID_COPASA, and every exception is printed and rethrown.
 */
package br.gov.branotor.comum.dao.copasa;

import br.gov.branotor.comum.model.copasa.Copasa;

import gov.branotor.mobile.lib.db.dao.BaseDao;

import java.util.List;

public class CopasaDAO extends BaseDao<Copasa> {

    public List<Copasa> findCopasa() throws Exception {
        try {
            return getConnection().queryBuilder().where().isNotNull("ID_COPASA").query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Boolean verificaCpf(String cpf) throws Exception {
        try {
            return !getConnection().queryBuilder().where().eq("CPF_CNPJ", cpf).and().isNotNull("ID_COPASA").query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public List<Copasa> findCopasaTipoPessoa(String tpPessoa) throws Exception {
        try {
            // The person type is a LIKE pattern used as given, so wildcards must be supplied by
            // the caller.
            return getConnection().queryBuilder().where().isNotNull("ID_COPASA").and().like("TP_PESSOA", tpPessoa).query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Boolean verificaIdCopasa(String idCopasa) throws Exception {
        try {
            return !getConnection().queryBuilder().where().eq("ID_COPASA", idCopasa).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Unlike the other CPF query here, this one does not require ID_COPASA. An unmatched CPF makes
     * get(0) throw IndexOutOfBoundsException.
     */
    public Copasa findCopasaByCpf(String cpf) throws Exception {
        try {
            return getConnection().queryBuilder().where().eq("CPF_CNPJ", cpf).query().get(0);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
