/*
 * Maps the TBCONFIGURACAO table. Each row holds a generated numeric ID and a required versao
 * string of up to 50 characters.
 */
package br.gov.branotor.comum.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = Configuracao.TBCONFIGURACAO)
public class Configuracao  extends gov.branotor.mobile.lib.db.model.BaseModel {

	/**
	 * Declared here because this class extends the library BaseModel directly rather than the
	 * app's BaseModel, which already defines ID.
	 */
	public static final String ID = "ID";

	public static final String TBCONFIGURACAO = "TBCONFIGURACAO";

	public static final String VERSAO = "VERSAO";

	private static final long serialVersionUID = -8283255880103810422L;

	/**
	 * generatedId makes ORMLite assign the key on insert, so leave it null when creating a row.
	 */
	@DatabaseField(generatedId = true, width = 19, columnName = ID, canBeNull = false)
	private Long id;

	@DatabaseField(canBeNull = false, width = 50, columnName = VERSAO)
	private String versao;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the versao
	 */
	public String getVersao() {
		return versao;
	}

	/**
	 * @param versao
	 *            the versao to set
	 */
	public void setVersao(String versao) {
		this.versao = versao;
	}
}
