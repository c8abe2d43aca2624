/*
 * Persists Time records using only the inherited BaseDao operations.
 */
package br.gov.branotor.comum.dao.socialminas;

import br.gov.branotor.comum.model.socialminas.Time;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class TimeDAO extends BaseDao<Time> {

}
