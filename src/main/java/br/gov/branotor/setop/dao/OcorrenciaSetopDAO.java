/*
 * Adds nothing to BaseDao; only fixes its entity type to OcorrenciaSetop.
 */
package br.gov.branotor.setop.dao;

import br.gov.branotor.comum.model.setop.OcorrenciaSetop;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class OcorrenciaSetopDAO extends BaseDao<OcorrenciaSetop> {
}
