/*
 * Offers one shared facade for MensagemNotificacao records, with two extra calls passed straight
 * to the _ClassDAO held by BaseFacade. One saves a notification and one counts unread messages.
 */
package br.gov.branotor.comum.facade.socialminas;

import br.gov.branotor.comum.dao.socialminas.MensagemNotificacaoDAO;
import br.gov.branotor.comum.model.socialminas.MensagemNotificacao;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class MensagemNotificacaoFacade extends BaseFacade<MensagemNotificacao, MensagemNotificacaoDAO> {
	
	private static MensagemNotificacaoFacade INSTANCE;
	
	/**
	 * The first call builds the instance, and every later call returns that same object.
	 */
	public static MensagemNotificacaoFacade getInstance() {
		if(INSTANCE == null)
			INSTANCE = new MensagemNotificacaoFacade();

		return INSTANCE;
	}
	
	/**
	 * Returns the Long that the DAO yields, and lets any DAO exception propagate unchanged.
	 */
	public Long createOrUpdateNotificacao(MensagemNotificacao notificacao)  throws Exception {
		return _ClassDAO.createOrUpdateNotificacao(notificacao);
	}
	
	public Long mensagensNaoLidas() throws Exception {
		return _ClassDAO.mensagensNaoLidas();
	}
}
