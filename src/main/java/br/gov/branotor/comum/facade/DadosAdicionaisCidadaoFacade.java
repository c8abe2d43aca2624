/*
 * Gives shared access to extra citizen data records. CidadaoFacade.createOrUpdate saves through
 * this facade after saving the citizen itself.
 */
package br.gov.branotor.comum.facade;

import br.gov.branotor.comum.dao.DadosAdicionaisCidadaoDAO;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class DadosAdicionaisCidadaoFacade extends BaseFacade<DadosAdicionaisCidadao, DadosAdicionaisCidadaoDAO>{
	private static DadosAdicionaisCidadaoFacade INSTANCE;
	
	public static DadosAdicionaisCidadaoFacade getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DadosAdicionaisCidadaoFacade();
		}
		return INSTANCE;
	}
	
	/**
	 * Passes the id straight to the DAO lookup, and exceptions propagate to the caller.
	 */
	public DadosAdicionaisCidadao findById(Long id) throws Exception{
		return _ClassDAO.findById(id);
	}
}
