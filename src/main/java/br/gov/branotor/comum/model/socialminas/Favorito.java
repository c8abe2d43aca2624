package br.gov.branotor.comum.model.socialminas;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.Cidadao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A menu entry the citizen marked as favourite. The id is the server's.
 */
@DatabaseTable(tableName = Favorito.TBFAVORITO)
public class Favorito extends BaseModel {

	public static final String TBFAVORITO = "TBFAVORITO";

	public static final String ID_CIDADAO = "ID_CIDADAO";
	public static final String ID_MENU = "ID_MENU";

	private static final long serialVersionUID = -5360211617364014431L;

	@DatabaseField(columnName = ID_CIDADAO, foreign = true, width = 19, columnDefinition = "INTEGER REFERENCES TBCIDADAO(ID) ON DELETE CASCADE")
	private Cidadao cidadao;

	/**
	 * Refreshed on read down to the parent menu, whose icon the favourites list falls back to.
	 */
	@DatabaseField(columnName = ID_MENU, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3, width = 19)
	private Menu menu;

	public Cidadao getIdCidadao() {
		return cidadao;
	}

	public void setIdCidadao(Cidadao cidadao) {
		this.cidadao = cidadao;
	}

	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

}
