/*
 * Provides a shared facade for Veiculo records. Its extra methods forward placa and chassi checks
 * to the DAO, either one at a time as strings or together through a Veiculo object.
 */
package br.gov.branotor.comum.facade.detran;

import br.gov.branotor.comum.dao.detran.VeiculoDAO;
import br.gov.branotor.comum.model.detran.Veiculo;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

/**
 * Camada de negocio do modulo Veiculo
 */
public class VeiculoFacade extends BaseFacade<Veiculo, VeiculoDAO>{

	
	private static VeiculoFacade INSTANCE;
	
	/**
	 * Creates the instance on the first call, and every later call returns that same object.
	 */
	public static VeiculoFacade getInstance(){
		if(INSTANCE == null){
			INSTANCE = new VeiculoFacade();
		}
		return INSTANCE;
	}

	public Boolean verificaPlacaChassi(Veiculo veiculo) throws Exception {
		return _ClassDAO.verificaPlacaChassi(veiculo);		
	}

	public Boolean verificaPlaca(String placa) throws Exception {
		return _ClassDAO.verificaPlaca(placa);
	}

	public Boolean verificaChassi(String chassi) throws Exception {
		return _ClassDAO.verificaChassi(chassi);
	}
}
