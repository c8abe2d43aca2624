/*
 * Maps a company row in TBEMPRESA that holds a CNPJ and a description. Each row is tied by a
 * foreign key to a Cidadao, and its rows are removed when that citizen is deleted. toString
 * formats the row for display with a masked CNPJ.
 */
package br.gov.branotor.comum.model;

import br.gov.branotor.comum.util.Mask;

import com.google.common.base.Strings;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = Empresa.TBEMPRESA)
public class Empresa extends BaseModel {
	public static final String TBEMPRESA = "TBEMPRESA";
	
	public static final String CNPJ = "CNPJ";
	
	public static final String DESCRICAO = "DESCRICAO";
	
	public static final String ID_CIDADAO = "ID_CIDADAO";

	private static final long serialVersionUID = -8283255880103810422L;

	/**
	 * The width of 18 equals the length of the mask pattern used in toString.
	 */
	@DatabaseField(canBeNull = false, width = 18, columnName = CNPJ)
	private String cnpj;
	
	@DatabaseField(canBeNull = false, width = 100, columnName = DESCRICAO)
	private String descricao;
	
	/**
	 * ORMLite stores only the Cidadao id in this column. The column definition adds ON DELETE
	 * CASCADE against TBCIDADAO(ID).
	 */
	@DatabaseField(canBeNull = false, width = 19, columnName = ID_CIDADAO, foreign=true, columnDefinition="INTEGER REFERENCES TBCIDADAO(ID) ON DELETE CASCADE")
	private Cidadao cidadao;

	/**
	 * Despite its name, it returns the whole Cidadao object, not an id.
	 */
	public Cidadao getIdCidadao() {
		return cidadao;
	}

	public void setIdCidadao(Cidadao cidadao) {
		this.cidadao = cidadao;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * A null or empty CNPJ yields "Loja - " for descricao "Loja". A null descricao prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return this.getDescricao() + " - " + (Strings.isNullOrEmpty(this.getCnpj()) ? "" : Mask.mask("##.###.###/####-##", this.getCnpj()));
	}
}
