/*
 * Keeps one shared Configuracao object, loaded on the first request from the row with primary key
 * 1. It is then held in a static field and returned on every later call without reading the
 * database again.
 */
package br.gov.branotor.comum.facade;

import br.gov.branotor.comum.dao.ConfiguracaoDAO;
import br.gov.branotor.comum.model.Configuracao;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class ConfiguracaoFacade extends BaseFacade<Configuracao, ConfiguracaoDAO> {
	private static ConfiguracaoFacade INSTANCE;
	private static Configuracao instanceConfiguracao;

	public static ConfiguracaoFacade getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ConfiguracaoFacade();
		}
		return INSTANCE;
	}

	public Configuracao getInstanceConfiguracao() throws Exception {
		if (instanceConfiguracao == null) {
			instanceConfiguracao = this.findByPK(1);
			// When no such row exists, an unsaved default Configuracao is cached instead, so this
			// method never returns null.
			if (instanceConfiguracao == null) {
				instanceConfiguracao = new Configuracao();
			}
		}
		return instanceConfiguracao;
	}

	@Override
	public boolean createOrUpdate(Configuracao data) throws Exception {
		return super.createOrUpdate(data);
	}
}
