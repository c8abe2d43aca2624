/*
 * Tracks synchronization dates for named tables: one call resets the date on every row, and
 * another reads the date stored for a single table name.
 */
package br.gov.branotor.comum.dao;

import br.gov.branotor.comum.model.Tabela;
import br.gov.branotor.comum.util.Util;

import com.j256.ormlite.stmt.UpdateBuilder;

import gov.branotor.mobile.lib.db.dao.BaseDao;

import java.util.Date;

public class TabelaDAO extends BaseDao<Tabela> {

    public void zeraDataSinc() throws Exception {
        try {
            UpdateBuilder<Tabela, Object> ub = getConnection().updateBuilder();
            // The update has no where clause, so every row in the table gets the date parsed from
            // 1900-01-01 00:00:00.
            ub.updateColumnValue("DATA_SINCRONIZACAO", Util.parseStringToDate("1900-01-01 00:00:00"));
            ub.update();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Date getDataSincronizacao(String nome) throws Exception {
        try {
            // Takes the first row with this NOME. An unknown name leaves the list empty, so get(0)
            // throws IndexOutOfBoundsException, which is printed and rethrown.
            return getConnection().queryBuilder().where().eq("NOME", nome).query().get(0).getDataSincronizacao();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
