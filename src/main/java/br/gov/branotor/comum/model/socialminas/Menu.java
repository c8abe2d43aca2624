package br.gov.branotor.comum.model.socialminas;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of the services menu sent by the server. classe names the Fragment or Activity the
 * entry opens; icone is the name of a drawable; menuPai is the parent entry (null at the top
 * level). link is read by name by the schema upgrade to version 13, so the field name must stay.
 */
@DatabaseTable(tableName = Menu.TBMENU)
public class Menu extends BaseModel {

	public static final String TBMENU = "TBMENU";

	public static final String DESCRICAO = "DESCRICAO";
	public static final String ICONE = "ICONE";
	public static final String ORDEM = "ORDEM";
	public static final String CODIGO_RECURSO_SSC = "CODIGO_RECURSO_SSC";
	public static final String CLASSE = "CLASSE";
	public static final String ID_MENU_PAI = "ID_MENU_PAI";
	public static final String LINK = "LINK";

	private static final long serialVersionUID = 6263155786004412717L;

	@DatabaseField(columnName = DESCRICAO, width = 100)
	private String descricao;

	@DatabaseField(columnName = ICONE, width = 100)
	private String icone;

	@DatabaseField(columnName = ORDEM, width = 11)
	private Integer ordem;

	@DatabaseField(columnName = CODIGO_RECURSO_SSC, width = 50)
	private String codigoRecursoSsc;

	@DatabaseField(columnName = CLASSE, width = 255)
	private String classe;

	/**
	 * Refreshed on read, so a loaded entry carries its parent's description and icon.
	 */
	@DatabaseField(columnName = ID_MENU_PAI, foreign = true, foreignAutoRefresh = true, width = 19)
	private Menu menuPai;

	@DatabaseField(columnName = LINK, width = 255)
	private String link;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getIcone() {
		return icone;
	}

	public void setIcone(String icone) {
		this.icone = icone;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public String getCodigoRecursoSsc() {
		return codigoRecursoSsc;
	}

	public void setCodigoRecursoSsc(String codigoRecursoSsc) {
		this.codigoRecursoSsc = codigoRecursoSsc;
	}

	public String getClasse() {
		return classe;
	}

	public void setClasse(String classe) {
		this.classe = classe;
	}

	public Menu getMenuPai() {
		return menuPai;
	}

	public void setMenuPai(Menu menuPai) {
		this.menuPai = menuPai;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * The description, as shown in the search suggestions.
	 */
	@Override
	public String toString() {
		return descricao;
	}

}
