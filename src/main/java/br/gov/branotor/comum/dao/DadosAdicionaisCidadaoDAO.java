/*
 * Reads the additional data of a citizen; the id argument is compared with the ID_CIDADAO column.
 */
package br.gov.branotor.comum.dao;

import br.gov.branotor.comum.model.DadosAdicionaisCidadao;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class DadosAdicionaisCidadaoDAO extends BaseDao<DadosAdicionaisCidadao> {

    /**
     * Returns the first row for that id, or null when no row matches.
     */
    public DadosAdicionaisCidadao findById(Long id) throws Exception {
        try {
            return getConnection().queryBuilder().where().eq("ID_CIDADAO", id).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
