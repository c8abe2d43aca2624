/*
 * Adds to the library BaseModel a Long ID primary-key column that subclasses inherit, plus an
 * unpersisted sync date.
 */
package br.gov.branotor.comum.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

public class BaseModel extends gov.branotor.mobile.lib.db.model.BaseModel implements Serializable {

	/**
	 * Has no DatabaseField annotation, so ORMLite neither stores nor loads it.
	 */
	private Date dataSincronizacao;
	
	/**
	 * With id = true and no generatedId, the caller must set this value before creating a row.
	 */
	@DatabaseField(id = true, width = 19, columnName = ID)
	private Long id;

	public static final String ID = "ID";
	
	public Date getDataSincronizacao() {
		return dataSincronizacao;
	}

	public void setDataSincronizacao(Date dataSincronizacao) {
		this.dataSincronizacao = dataSincronizacao;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
}
