/*
 * Gives shared access to Tabela records and the synchronization dates kept for them, forwarding
 * each call to the DAO.
 */
package br.gov.branotor.comum.facade;

import br.gov.branotor.comum.dao.TabelaDAO;
import br.gov.branotor.comum.model.Tabela;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.util.Date;

public class TabelaFacade extends BaseFacade<Tabela, TabelaDAO>{
	private static TabelaFacade INSTANCE;
	
	public static TabelaFacade getInstance(){
		if(INSTANCE == null){
			INSTANCE = new TabelaFacade();
		}
		return INSTANCE;
	}

	/**
	 * Both methods print any DAO exception and then rethrow it, so failures still reach the caller
	 * and also leave a stack trace.
	 */
	public void zeraDataSinc() throws Exception{
		try {
			_ClassDAO.zeraDataSinc();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
    }
    
    public Date getDataSincronizacao(String nomeTabela) throws Exception{
		try {
			return _ClassDAO.getDataSincronizacao(nomeTabela);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
    }
}
