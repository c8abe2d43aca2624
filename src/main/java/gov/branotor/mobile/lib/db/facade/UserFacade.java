/*
 * Binds the generic facade to User and UserDAO, keeps one lazily created shared instance, and adds
 * a name-and-password lookup delegated to the DAO.
 */
package gov.branotor.mobile.lib.db.facade;

import gov.branotor.mobile.lib.db.dao.UserDAO;
import gov.branotor.mobile.lib.db.model.User;

public class UserFacade extends BaseFacade<User, UserDAO> {

	private static UserFacade INSTANCE;

	public static UserFacade getInstance()
			throws IllegalAccessException, InstantiationException {
		if (INSTANCE == null) {
			INSTANCE = new UserFacade();
		}
		return INSTANCE;
	}
	public Boolean pesquisaUser(String name, String senha) throws Exception {
		return _ClassDAO.pesquisaUser(name, senha);
	}
}
