/*
 * ORMLite maps each instance to one TBUSER row; the constants give the table and column names to
 * both the annotations and any queries.
 */
package gov.branotor.mobile.lib.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local user account checked by UserDAO.pesquisaUser against its LOGIN and SENHA columns.
 */
@DatabaseTable(tableName = User.TBUSER)
public class User extends BaseModel {

	public static final String TBUSER = "TBUSER";

	public static final String ID = "ID";

	public static final String LOGIN = "LOGIN";

	public static final String SENHA = "SENHA";

	/**
	 * The database assigns it on insert, so it is null until the row is created.
	 */
	@DatabaseField(generatedId = true, columnName = ID)
	private Long id;

	/**
	 * Required and unique, so inserting a second user with the same login fails.
	 */
	@DatabaseField(canBeNull = false, unique = true, columnName = LOGIN)
	private String login;

	@DatabaseField(columnName = SENHA)
	private String senha;

	public Long getId() {
		return id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}
}
