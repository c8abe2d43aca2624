package br.gov.branotor.comum.dao.socialminas;

import br.gov.branotor.comum.model.socialminas.Favorito;

import gov.branotor.mobile.lib.db.dao.BaseDao;

/**
 * DAO for Favorito rows; every operation is inherited from BaseDao.
 */
public class FavoritoDAO extends BaseDao<Favorito> {

}
