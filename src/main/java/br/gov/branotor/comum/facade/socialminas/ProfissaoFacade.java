/*
 * Offers one shared facade for Profissao records through ProfissaodeDAO, built on the first
 * getInstance call and reused after that. All operations come from BaseFacade.
 */
package br.gov.branotor.comum.facade.socialminas;

import br.gov.branotor.comum.dao.socialminas.ProfissaodeDAO;
import br.gov.branotor.comum.model.socialminas.Profissao;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class ProfissaoFacade extends BaseFacade<Profissao, ProfissaodeDAO>  {
	private static ProfissaoFacade INSTANCE;
	
	public static ProfissaoFacade getInstance() {
		if(INSTANCE == null)
			INSTANCE = new ProfissaoFacade();

		return INSTANCE;
	}
}
