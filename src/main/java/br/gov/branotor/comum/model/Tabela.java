/*
 * Maps TBTABELA, which keeps one required synchronization date per name. Because the name itself
 * is the primary key, storing the same name again targets the existing row.
 */
package br.gov.branotor.comum.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = Tabela.TBTABELA)
public class Tabela extends gov.branotor.mobile.lib.db.model.BaseModel {

	public static final String TBTABELA = "TBTABELA";

	public static final String NOME = "NOME";

	public static final String DATA_SINCRONIZACAO = "DATA_SINCRONIZACAO";

	private static final long serialVersionUID = -8283255880103810422L;

	/**
	 * The string name is the primary key (id = true, not generated), so it must be set before
	 * saving.
	 */
	@DatabaseField(id = true, width = 50, columnName = NOME, canBeNull = false)
	private String nome;

	/**
	 * Unlike BaseModel's unannotated sync date, this one is persisted and cannot be null.
	 */
	@DatabaseField(canBeNull = false, columnName = DATA_SINCRONIZACAO)
	private Date dataSincronizacao;

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome
	 *            the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the dataSincronizacao
	 */
	public Date getDataSincronizacao() {
		return dataSincronizacao;
	}

	/**
	 * @param dataSincronizacao
	 *            the dataSincronizacao to set
	 */
	public void setDataSincronizacao(Date dataSincronizacao) {
		this.dataSincronizacao = dataSincronizacao;
	}

}
