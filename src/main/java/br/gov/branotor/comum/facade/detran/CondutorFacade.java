/*
 * Offers a shared facade for Condutor records. Its extra methods forward checks to the DAO for a
 * CPF, for a CNH, or for both together through a Condutor object.
 */
package br.gov.branotor.comum.facade.detran;

import br.gov.branotor.comum.dao.detran.CondutorDAO;
import br.gov.branotor.comum.model.detran.Condutor;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

/**
 * Camada de negocio do modulo Condutor
 */
public class CondutorFacade extends BaseFacade<Condutor, CondutorDAO> {

	private static CondutorFacade INSTANCE;

	public static CondutorFacade getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CondutorFacade();
		}
		return INSTANCE;
	}

	/**
	 * Takes the whole Condutor rather than a single string. The DAO decides which fields it reads,
	 * and its exceptions propagate to the caller.
	 */
	public Boolean verificaCpfCnh(Condutor condutor) throws Exception {
		return _ClassDAO.verificaCpfCnh(condutor);
	}

	public Boolean verificaCpf(String cpf) throws Exception {
		return _ClassDAO.verificaCpf(cpf);
	}

	public Boolean verificaCnh(String cnh) throws Exception {
		return _ClassDAO.verificaCnh(cnh);
	}

}
