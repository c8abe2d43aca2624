/*
 * Overrides two BaseDao operations for PDOOcorrenciaPerdaDocumentosObjetos using ORMLite builders.
 * One writes a single column value, and the other reads chosen columns of the first row. Both
 * catch and print exceptions, returning false or null instead of throwing.
 */
package br.gov.branotor.delegaciavirtual.dao;

import br.gov.branotor.comum.model.delegaciavirtual.PDOOcorrenciaPerdaDocumentosObjetos;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class PDOOcorrenciaDAO extends BaseDao<PDOOcorrenciaPerdaDocumentosObjetos> {
	/**
	 * Método que atualiza o valor de qualquer
	 * campo/coluna(field/column) da tabela PDOOcorrenciaPerdaDocumentosObjetos
	 * 
	 * @param columnName, atualizado
	 * @return boolean
	 */
	@Override
	public boolean updateColumn(final String columnName, final Object atualizado) {
		boolean atualizou = false;

		try {
			// No where() clause is added, so the update applies to every row of the table. A
			// result above zero, such as one changed row, makes the method return true.
			final UpdateBuilder<PDOOcorrenciaPerdaDocumentosObjetos, Object> builderUpdate = getConnection().updateBuilder();

			//UPDATE
			builderUpdate.updateColumnValue(columnName, atualizado);

			if (builderUpdate.update() > 0) {
				atualizou = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			atualizou = false;
		}

		return atualizou;
	}


	@Override
	public PDOOcorrenciaPerdaDocumentosObjetos selectColumn(final String... columnName) {
		PDOOcorrenciaPerdaDocumentosObjetos ocorrenciaPerdaDocumentosObjetos = null;
		try {
			final QueryBuilder<PDOOcorrenciaPerdaDocumentosObjetos, Object> builder = getConnection().queryBuilder();
			builder.selectColumns(columnName);
			// queryForFirst fills only the selected columns of the first row. It yields null on an
			// empty table, and an exception also leaves the result null.
			ocorrenciaPerdaDocumentosObjetos = builder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ocorrenciaPerdaDocumentosObjetos;
	}

}
