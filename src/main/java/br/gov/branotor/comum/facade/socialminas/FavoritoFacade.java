/*
 * Offers one shared facade for Favorito records through FavoritoDAO, built on the first
 * getInstance call and reused after that. All operations come from BaseFacade.
 */
package br.gov.branotor.comum.facade.socialminas;

import br.gov.branotor.comum.dao.socialminas.FavoritoDAO;
import br.gov.branotor.comum.model.socialminas.Favorito;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class FavoritoFacade extends BaseFacade<Favorito, FavoritoDAO>  {
	private static FavoritoFacade INSTANCE;
	
	public static FavoritoFacade getInstance() {
		if(INSTANCE == null)
			INSTANCE = new FavoritoFacade();

		return INSTANCE;
	}
}
