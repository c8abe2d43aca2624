/*
 * Persists BannerVO records through the generic BaseDao, adding no queries of its own.
 */
package br.gov.branotor.comum.dao;

import br.gov.branotor.comum.model.BannerVO;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class BannerDAO extends BaseDao<BannerVO> {

}
