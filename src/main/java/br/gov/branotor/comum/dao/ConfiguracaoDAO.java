/*
 * Stores Configuracao records using only the inherited BaseDao operations, with no custom queries.
 */
package br.gov.branotor.comum.dao;

import br.gov.branotor.comum.model.Configuracao;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class ConfiguracaoDAO extends BaseDao<Configuracao> {
}
