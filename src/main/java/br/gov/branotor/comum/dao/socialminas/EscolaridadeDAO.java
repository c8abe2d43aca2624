/*
 * Persists Escolaridade records using only the inherited BaseDao operations.
 */
package br.gov.branotor.comum.dao.socialminas;

import br.gov.branotor.comum.model.socialminas.Escolaridade;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class EscolaridadeDAO extends BaseDao<Escolaridade> {

}
