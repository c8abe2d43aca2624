/*
 * Reads Saude records whose ID is set, optionally narrowed by document type, and checks whether a
 * CPF_CNS value is present. Each query prints and rethrows any exception.
 */
package br.gov.branotor.comum.dao.saude;

import br.gov.branotor.comum.model.saude.Saude;

import gov.branotor.mobile.lib.db.dao.BaseDao;

import java.util.List;

public class SaudeDAO extends BaseDao<Saude> {

    public List<Saude> findSaude() throws Exception {
        try {
            return getConnection().queryBuilder().where().isNotNull("ID").query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns true only when a row with this CPF_CNS also has a non-null ID.
     */
    public Boolean verificaCpf(String cpfCns) throws Exception {
        try {
            return !getConnection().queryBuilder().where().eq("CPF_CNS", cpfCns).and().isNotNull("ID").query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public List<Saude> findSaudeTipoDocumento(String tpDocumento) throws Exception {
        try {
            // TP_DOCUMENTO is filtered with LIKE using the argument as the pattern, so the caller
            // must add any wildcards.
            return getConnection().queryBuilder().where().isNotNull("ID").and().like("TP_DOCUMENTO", tpDocumento).query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
