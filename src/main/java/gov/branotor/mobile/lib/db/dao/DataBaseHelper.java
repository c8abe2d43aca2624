/*
 * Declares the helper that BaseDao gets through DataBaseManager to obtain a per-entity ORMLite
 * DAO, alongside database-level operations.
 */
package gov.branotor.mobile.lib.db.dao;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

public interface DataBaseHelper {

	/**
	 * BaseDao calls this for each operation, passing the entity class taken from its subclass's
	 * generic type argument.
	 */
	public <T> Dao<T, Object> getDAO(Class<T> modelClass);
	
	public Integer getVersaoBanco();
	public void atualizaScriptBanco(ArrayList<String> pListaScript);
	public void ExportaBanco(String pTo) throws Exception;
	public void ImportaBanco(String pFrom) throws Exception;
	public void RecuperaBanco()throws Exception;
}
