/*
 * Gives model-typed access to a DAO. Each operation forwards its arguments to the DAO held in
 * _ClassDAO and returns that DAO's result unchanged. The constructor builds the DAO once per
 * facade by reading the second type argument that a subclass declares and instantiating that class
 * reflectively. Errors from the DAO are printed and then rethrown as the same exception, so
 * callers still receive them.
 */
package gov.branotor.mobile.lib.db.facade;

import android.database.SQLException;

import gov.branotor.mobile.lib.db.dao.BaseDao;
import gov.branotor.mobile.lib.db.model.BaseModel;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class BaseFacade<T extends BaseModel, D extends BaseDao<T>> {
	/**
	 * Set only by the constructor. It stays null if the DAO class cannot be instantiated, and the
	 * delegating methods below then fail when they dereference it.
	 */
	public D _ClassDAO = null;

	@SuppressWarnings("unchecked")
	public BaseFacade() {
		try {
			// The DAO class needs an accessible no-argument constructor. For UserFacade this
			// resolves to UserDAO and amounts to new UserDAO().
			this._ClassDAO = getEntityClass().newInstance();
		} catch (InstantiationException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Retorna a classe do DAO informada como segundo argumento de tipo
	 * na subclasse que estende a BaseFacade
	 */
	@SuppressWarnings("unchecked")
	private Class<D> getEntityClass() {
		// The runtime class must directly extend BaseFacade with concrete type arguments. A plain
		// BaseFacade has Object as its generic superclass, which is not a ParameterizedType, so
		// the cast throws.
		ParameterizedType type = (ParameterizedType) getClass()
				.getGenericSuperclass();
		// Index 1 selects D. For BaseFacade<User, UserDAO> the arguments are [User, UserDAO],
		// which gives UserDAO.
		return (Class<D>) type.getActualTypeArguments()[1];
	}

	public List<T> findAll() throws Exception {
		// Only android.database.SQLException, an unchecked type, is intercepted here. It is logged
		// and rethrown unchanged, while other exceptions pass straight through.
		try {
			return _ClassDAO.findAll();
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public T findByPK(Object pk) throws Exception {
		try {
			return _ClassDAO.findByPK(pk);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public List<T> findByObj(T obj) throws Exception {
		try {
			return _ClassDAO.findByObj(obj);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public boolean createOrUpdate(T data) throws Exception {
		// Both the unchecked Android SQLException and the checked java.sql one are caught, logged
		// and rethrown.
		try {
			return _ClassDAO.createOrUpdate(data);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void createOrUpdateListOfObjects(List<T> listObjetosCad) throws Exception {
		try {
			_ClassDAO.createOrUpdateListOfObjects(listObjetosCad);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public boolean delete(T data) throws Exception {
		try {
			return _ClassDAO.delete(data);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public boolean deleteAll() throws Exception {
		try {
			return _ClassDAO.deleteAll();
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public boolean refresh(T data) throws Exception {
		try {
			return _ClassDAO.refresh(data);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public boolean update(T data) throws Exception {
		try {
			return _ClassDAO.Update(data);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public  boolean updateColumn(String column, Object value) throws Exception {
        // From here on each method catches any Exception, logs it and rethrows the same object.
        try {
            return this._ClassDAO.updateColumn  (column, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }
	public  T selectColumn(String... colunas) throws Exception {
    	try {
			return this._ClassDAO.selectColumn(colunas);
		} catch (Exception ex) {
	        ex.printStackTrace();
	        throw ex;
	    }
	}
	public  List<T> selectListColumn(String... colunas) throws Exception {
    	try {
			return this._ClassDAO.selectListColumn(colunas);
		} catch (Exception ex) {
	        ex.printStackTrace();
	        throw ex;
	    }
	}
	public  T selectColumnById(Long id, String... colunas) throws Exception {
    	try {
			return this._ClassDAO.selectColumnById(id, colunas);
		} catch (Exception ex) {
	        ex.printStackTrace();
	        throw ex;
	    }
	}
	public boolean updateColumnValueByValue(String column, Object value, String whereColumn, Object whereValue) throws Exception {
        try {
            return this._ClassDAO.updateColumnValueByValue(column, value, whereColumn, whereValue);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }
	public List<T> findColumnsbyValue(String column, Object value, String... colunas) throws Exception{
		try {
			return this._ClassDAO.findColumnsbyValue(column, value, colunas);
		} catch (Exception ex) {
	        ex.printStackTrace();
	        throw ex;
	    }
	}
	/**
	 * Returns the DAO's int result directly instead of a boolean as delete does.
	 */
	public int deleteByValue(String column, Object value) throws Exception {
        try {
            return this._ClassDAO.deleteByValue(column, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

}
