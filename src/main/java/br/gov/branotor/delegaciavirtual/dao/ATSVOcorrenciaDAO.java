/*
 * Binds the generic BaseDao to ATSVOcorrenciaAcidenteTransito, and everything it does is inherited
 * from that base.
 */
package br.gov.branotor.delegaciavirtual.dao;

import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransito;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class ATSVOcorrenciaDAO extends
		BaseDao<ATSVOcorrenciaAcidenteTransito> {

}
