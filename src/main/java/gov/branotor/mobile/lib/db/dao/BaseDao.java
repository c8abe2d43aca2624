package gov.branotor.mobile.lib.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.DatabaseTable;

import gov.branotor.mobile.lib.db.model.BaseModel;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.Callable;

public class BaseDao<T extends BaseModel> {

	protected Dao<T, Integer> dao;

	/**
	 * Retorna o ORM DataBaseHelper
	 * 
	 * @return
	 * @throws Exception
	 */
	protected DataBaseHelper getHelper() throws Exception {
		try {
			return DataBaseManager.getInstance().getHelper();
		} catch (Exception e) {
			throw e;

		}
	}

	/**
	 * Retorna a conexão com a base de dados
	 * 
	 * @return
	 * @throws Exception
	 */
	protected Dao<T, Object> getConnection() throws Exception {
		try {
			return getHelper().getDAO(getEntityClass());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Retorna o nome da tabela no BD
	 * 
	 * @return
	 */
	private String getTableName() {
		// The entity class must carry @DatabaseTable, otherwise getAnnotation returns null and
		// this throws NullPointerException.
		return this.getEntityClass()
				.getAnnotation(DatabaseTable.class).tableName();
	}

	/**
	 * Obtém a classe Class do parametro genérico
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Class<T> getEntityClass() {
		// Works only when the runtime class directly extends BaseDao with a concrete type, e.g.
		// FooDao extends BaseDao<Foo>. A raw BaseDao or a deeper subclass has no matching
		// ParameterizedType, so the cast fails.
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];

	}

	/**
	 * Retorna todos os itens da tabela
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<T> findAll() throws Exception {

		try {
			return getHelper().getDAO(getEntityClass()).queryForAll();
		} catch (android.database.SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Retorna um item na tabela pela chave primária
	 * 
	 * @param primaryKey
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public T findByPK(Object primaryKey) throws Exception {
		try {
			// ORMLite returns null when no row has this key.
			return getHelper().getDAO(getEntityClass()).queryForId(
					primaryKey);
		} catch (android.database.SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;

		}
	}

	/**
	 * Recupera uma lista de objetos
	 * 
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public List<T> findByObj(T obj) throws Exception {
		try {
			// ORMLite matches on the fields of obj that are not at their default value, combined
			// with AND.
			return getHelper().getDAO(getEntityClass()).queryForMatching(obj);
		} catch (android.database.SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;

		}
	}

	/**
	 * Insere objeto na tabela ou atualiza se já existir 
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public boolean createOrUpdate(T data) throws Exception {

		try {
			// True when ORMLite reports at least one changed line, whether from an insert or an
			// update.
			return getHelper().getDAO(getEntityClass()).createOrUpdate(data)
					.getNumLinesChanged() > 0;
		} catch (android.database.SQLException e) {
			e.printStackTrace();
			throw e;

		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Insere lista de objetos na tabela ou atualiza se já existir
	 * 
	 * @param listData
	 * @throws Exception
	 */
	public void createOrUpdateListOfObjects(final List<T> listData)
			throws Exception {
		try {
			@SuppressWarnings("unchecked")
			Dao<T, Object> regDto = getHelper().getDAO(
					this.getEntityClass());
			// All items run inside one ORMLite batch call, so an exception from any item stops the
			// loop and propagates. An empty list changes nothing.
			regDto.callBatchTasks(new Callable<T>() {
				@Override
				public T call() throws Exception {
					for (BaseModel baseModel : listData) {
						createOrUpdate((T) baseModel);
					}
					return null;
				}
			});

		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Altera um objeto
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public boolean Update(T data) throws Exception {
		try {
			return getHelper().getDAO(getEntityClass()).update(data) > 0;
		} catch (android.database.SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Remove um item da tabela
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public boolean delete(T data) throws Exception {
		try {
			return getHelper().getDAO(getEntityClass()).delete(data) > 0;
		} catch (android.database.SQLException e) {
			e.printStackTrace();
			throw e;

		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Atualiza o valor do objeto através do seu id
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public boolean refresh(T data) throws Exception {
		try {
			// False when no row with the object's id exists any more.
			return getHelper().getDAO(getEntityClass()).refresh(data) > 0;
		} catch (android.database.SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;

		}
	}

	/**
	 * Remove todas os registro da tabela
	 * 
	 * @return
	 * @throws Exception
	 */
	public boolean deleteAll() throws Exception {
		try {
			// The table name comes from @DatabaseTable and is placed straight into the SQL text.
			// The result is false when the table was already empty.
			String sql = String.format("DELETE FROM %s", this.getTableName());

			return getHelper().getDAO(getEntityClass()).executeRawNoArgs(sql) > 0;

		} catch (android.database.SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Atualiza o valor de uma única coluna
	 * 
	 * @param columnName
	 * @param newValue
	 * @return
	 * @throws Exception
	 */
	public boolean updateColumn(String columnName, Object newValue)
			throws Exception {
		try {
			UpdateBuilder<T, Object> updateBuilder = getConnection()
					.updateBuilder();
			// No where clause is set, so this writes newValue into columnName on every row of the
			// table.
			updateBuilder.updateColumnValue(columnName, newValue);

			return updateBuilder.update() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Recupera apenas um objeto com apenas as colunas que foram solicitadas
	 * 
	 * @param columnsName
	 * @return
	 * @throws Exception
	 */
	public T selectColumn(String... columnsName) throws Exception {
		try {
			// With no filter or ordering, this is whichever row the query returns first. Columns
			// not requested stay at their field defaults.
			return getConnection().queryBuilder()
					.selectColumns(columnsName).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Recupera uma lista de objetos com apenas as coluna que foram solicitadas
	 * 
	 * @param columnsName
	 * @return
	 * @throws Exception
	 */
	public List<T> selectListColumn(String... columnsName) throws Exception {
		try {
			return getConnection().queryBuilder().selectColumns(columnsName)
					.query();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Recupera apenas um objeto buscando pelo seu ID com apenas as colunas que
	 * foram solicitadas
	 * 
	 * @param id
	 * @param columnsName
	 * @return
	 * @throws Exception
	 */
	public T selectColumnById(Long id, String... columnsName) throws Exception {
		try {
			getConnection().queryForId(id);
			// Filters on the id column and selects only the requested columns, so other fields of
			// the result keep their defaults.
			return getConnection().queryBuilder()
					.selectColumns(columnsName).where().idEq(id).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Atualiza o valor de um coluna buscando através de uma chave estrangeira
	 * 
	 * @param whereForeignKey
	 * @param whereValue
	 * @param updateColumn
	 * @param newValue
	 * @return
	 * @throws Exception
	 */
	public boolean updateColumnValueByValue(String whereForeignKey,
			Object whereValue, String updateColumn, Object newValue)
			throws Exception {
		try {
			Dao<T, Object> dao = getConnection();
			UpdateBuilder<T, Object> updateBuilder = dao.updateBuilder();

			// Only rows where whereForeignKey equals whereValue are updated. The result is false
			// when none match.
			updateBuilder.where().eq(whereForeignKey, whereValue);
			updateBuilder.updateColumnValue(updateColumn, newValue);
			return updateBuilder.update() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Recupera uma lista de objetos com apenas as colunas solicitadas buscando
	 * através de uma chave estrangeira
	 * 
	 * @param whereForeignKey
	 * @param whereValue
	 * @param columnsName
	 * @return
	 * @throws Exception
	 */
	public List<T> findColumnsbyValue(String whereForeignKey,
			Object whereValue, String... columnsName) throws Exception {
		try {
			Dao<T, Object> dao = getConnection();
			return dao.queryBuilder().selectColumns(columnsName).where()
					.eq(whereForeignKey, whereValue).query();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Remove um objeto da tabela buscando através de uma chave estrangeira
	 * 
	 * @param whereForeignKey
	 * @param whereValue
	 * @return
	 * @throws Exception
	 */
	public int deleteByValue(String whereForeignKey, Object whereValue)
			throws Exception {
		try {
			Dao<T, Object> dao = getConnection();
			DeleteBuilder<T, Object> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq(whereForeignKey, whereValue);
			// Returns the number of deleted rows, which is 0 when nothing matches.
			return deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
