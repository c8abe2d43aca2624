/*
 * Offers one shared facade for Escolaridade records through EscolaridadeDAO, built on the first
 * getInstance call and reused after that. All operations are inherited from BaseFacade.
 */
package br.gov.branotor.comum.facade.socialminas;

import br.gov.branotor.comum.dao.socialminas.EscolaridadeDAO;
import br.gov.branotor.comum.model.socialminas.Escolaridade;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class EscolaridadeFacade extends BaseFacade<Escolaridade, EscolaridadeDAO>  {
	private static EscolaridadeFacade INSTANCE;
	
	public static EscolaridadeFacade getInstance() {
		if(INSTANCE == null)
			INSTANCE = new EscolaridadeFacade();

		return INSTANCE;
	}
}
