/*
 * Offers one shared facade for Cidade records, built on the first getInstance call and reused
 * after that. All data operations are inherited from BaseFacade.
 */
package br.gov.branotor.comum.facade.socialminas;

import br.gov.branotor.comum.dao.socialminas.CidadeDAO;
import br.gov.branotor.comum.model.socialminas.Cidade;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class CidadeFacade extends BaseFacade<Cidade, CidadeDAO> {
	
	private static CidadeFacade INSTANCE;
	
	public static CidadeFacade getInstance() {
		if(INSTANCE == null)
			INSTANCE = new CidadeFacade();

		return INSTANCE;
	}

}
