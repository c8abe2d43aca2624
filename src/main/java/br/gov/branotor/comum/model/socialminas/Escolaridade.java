package br.gov.branotor.comum.model.socialminas;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An item of the server's schooling levels, shown in the profile's spinner.
 */
@DatabaseTable(tableName = Escolaridade.TBESCOLARIDADE)
public class Escolaridade extends BaseModel {

	public static final String TBESCOLARIDADE = "TBESCOLARIDADE";

	public static final String DESCRICAO = "DESCRICAO";

	@DatabaseField(columnName = DESCRICAO, width = 100)
	private String descricao;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * The description, as the spinner shows it.
	 */
	@Override
	public String toString() {
		return descricao;
	}

}
