/*
 * Offers one shared facade for Time records through TimeDAO, built on the first getInstance call
 * and reused after that. All operations come from BaseFacade.
 */
package br.gov.branotor.comum.facade.socialminas;

import br.gov.branotor.comum.dao.socialminas.TimeDAO;
import br.gov.branotor.comum.model.socialminas.Time;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class TimeFacade extends BaseFacade<Time, TimeDAO>  {
	private static TimeFacade INSTANCE;
	
	public static TimeFacade getInstance() {
		if(INSTANCE == null)
			INSTANCE = new TimeFacade();

		return INSTANCE;
	}
}
