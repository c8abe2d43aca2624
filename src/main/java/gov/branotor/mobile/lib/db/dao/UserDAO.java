/*
 * Checks whether any user row matches a login and password pair.
 */
package gov.branotor.mobile.lib.db.dao;

import android.database.SQLException;

import gov.branotor.mobile.lib.db.model.User;

import java.util.List;

public class UserDAO extends BaseDao<User>{

	public Boolean pesquisaUser(String login, String senha) throws Exception{
		Boolean loga = false;
		try {
			// Filters on columns named LOGIN and SENHA; any match, including duplicate rows,
			// yields true.
			List<User> usuarios = getConnection().queryBuilder().where().eq("LOGIN", login).and().eq("SENHA", senha).query();
			if(!usuarios.isEmpty()){
				loga = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return loga;
	}
	
}
