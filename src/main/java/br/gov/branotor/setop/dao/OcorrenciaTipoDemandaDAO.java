/*
 * Adds nothing to BaseDao; only fixes its entity type to TipoDemandas.
 */
package br.gov.branotor.setop.dao;

import br.gov.branotor.comum.model.setop.TipoDemandas;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class OcorrenciaTipoDemandaDAO extends BaseDao<TipoDemandas> {
}
