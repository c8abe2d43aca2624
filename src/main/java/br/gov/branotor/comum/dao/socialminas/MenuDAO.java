/*
 * Reads a menu tree kept in one table, where ID_MENU_PAI links a child to its parent and ORDEM
 * sets display order. Top-level entries and each parent's children are fetched separately.
 * hasSubMenu lets callers test for children before asking for them, and deletaMenus prunes every
 * row outside a list of ids to keep.
 */
package br.gov.branotor.comum.dao.socialminas;

import android.database.SQLException;

import br.gov.branotor.comum.model.socialminas.Menu;

import com.j256.ormlite.stmt.DeleteBuilder;

import gov.branotor.mobile.lib.db.dao.BaseDao;

import java.util.List;

public class MenuDAO extends BaseDao<Menu> {

    public List<Menu> findMenu() throws Exception {
        try {
            // Top-level entries are the rows with no parent, returned in ascending ORDEM.
            return getConnection().queryBuilder().orderBy("ORDEM", true).where().isNull("ID_MENU_PAI").query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public List<Menu> findMenuByClassName(String className) throws Exception {
        try {
            return getConnection().queryBuilder().orderBy("ORDEM", true).where().eq("CLASSE", className).query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public List<Menu> findServicosPrincipais() throws Exception {
        try {
            // Returns every menu that names a CLASSE, sorted alphabetically by that class name
            // rather than by ORDEM.
            return getConnection().queryBuilder().orderBy("CLASSE", true).where().isNotNull("CLASSE").query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Boolean hasSubMenu(Long idMenuPai) throws Exception {
        try {
            return !getConnection().queryBuilder().where().eq("ID_MENU_PAI", idMenuPai).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public List<Menu> findSubMenu(long idMenuPai) throws Exception {
        try {
            return getConnection().queryBuilder().orderBy("ORDEM", true).where().eq("ID_MENU_PAI", idMenuPai).query();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Deletes every menu whose ID is not in idMenus and returns true only if at least one row was
     * removed. Only the Android and JDBC SQLException types are printed here; other exceptions
     * pass through without being logged.
     */
    public boolean deletaMenus(List<Long> idMenus) throws Exception{
        int resultado = 0;
        try {
            DeleteBuilder<Menu, Object> db = getConnection().deleteBuilder();
            db.where().notIn("ID", idMenus);
            resultado = db.delete();
        } catch (SQLException e){
            e.printStackTrace();
            throw e;
        } catch (java.sql.SQLException e){
            e.printStackTrace();
            throw e;
        }
        return resultado > 0;
    }
}
