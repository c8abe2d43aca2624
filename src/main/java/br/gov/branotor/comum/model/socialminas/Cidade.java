package br.gov.branotor.comum.model.socialminas;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A municipality: name, state (sigla) and the service's own code. esgoto is only a filter sent to
 * the water company's locality list (true asks for the places with sewage service) and is not
 * stored.
 */
@DatabaseTable(tableName = Cidade.TBCIDADE)
public class Cidade extends BaseModel {

	public static final String TBCIDADE = "TBCIDADE";

	public static final String DESCRICAO = "DESCRICAO";
	public static final String SIGLA = "SIGLA";
	public static final String CODIGO = "CODIGO";

	private static final long serialVersionUID = -1904858719785366421L;

	@DatabaseField(columnName = DESCRICAO, width = 100)
	private String descricao;

	@DatabaseField(columnName = SIGLA, width = 2)
	private String sigla;

	@DatabaseField(columnName = CODIGO, width = 20)
	private String codigo;

	private Boolean esgoto;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getSigla() {
		return sigla;
	}

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setEsgoto(boolean esgoto) {
		this.esgoto = esgoto;
	}

	/**
	 * The name, as shown in the city auto-complete lists.
	 */
	@Override
	public String toString() {
		return descricao;
	}

}
