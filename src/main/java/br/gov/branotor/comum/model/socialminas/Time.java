package br.gov.branotor.comum.model.socialminas;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The citizen's team, saved from the profile the server sends.
 */
@DatabaseTable(tableName = Time.TBTIME)
public class Time extends BaseModel {

	public static final String TBTIME = "TBTIME";

	public static final String DESCRICAO = "DESCRICAO";

	/**
	 * Filled from the server's JSON; no screen reads it. It also gives the table a column besides
	 * the id, which ORMLite needs to update an existing row.
	 */
	@DatabaseField(columnName = DESCRICAO, width = 100)
	private String descricao;

}
