/*
 * Reads Cemig records from the local database. They come back either as lists, optionally filtered
 * by person type, or as yes/no checks and single lookups keyed on the CPF_CNPJ or ID_CEMIG
 * columns. Each method builds one query on the BaseDao connection, prints any exception and
 * rethrows it.
 */
package br.gov.branotor.comum.dao.cemig;

import br.gov.branotor.comum.model.cemig.Cemig;

import gov.branotor.mobile.lib.db.dao.BaseDao;

import java.util.List;

public class CemigDAO extends BaseDao<Cemig> {

    public List<Cemig> findCemig() throws Exception {
        try {
            return getConnection().queryBuilder().query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public List<Cemig> findCemigTipoPessoa(String tpPessoa) throws Exception {
        try {
            // The argument is passed unchanged as the LIKE pattern, so any wildcards must come
            // from the caller; without them the filter acts as a plain comparison.
            return getConnection().queryBuilder().where().like("TP_PESSOA", tpPessoa).query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Boolean verificaCpf(String cpf) throws Exception {
        try {
            return !getConnection().queryBuilder().where().eq("CPF_CNPJ", cpf).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Boolean verificaIdCemig(String idCemig) throws Exception {
        try {
            return !getConnection().queryBuilder().where().eq("ID_CEMIG", idCemig).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Cemig findCemigByCpf(String cpf) throws Exception {
        try {
            // An unknown CPF gives an empty list, so get(0) throws IndexOutOfBoundsException
            // instead of returning null.
            return getConnection().queryBuilder().where().eq("CPF_CNPJ", cpf).query().get(0);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
