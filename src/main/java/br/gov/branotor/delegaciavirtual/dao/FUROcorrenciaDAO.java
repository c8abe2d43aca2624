/*
 * Binds the generic BaseDao to FUROcorrenciaFurto and adds no methods of its own.
 */
package br.gov.branotor.delegaciavirtual.dao;

import br.gov.branotor.comum.model.delegaciavirtual.FUROcorrenciaFurto;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class FUROcorrenciaDAO extends BaseDao<FUROcorrenciaFurto> {

}
