package br.gov.branotor.comum.facade.copasa;

import br.gov.branotor.comum.dao.copasa.CopasaDAO;
import br.gov.branotor.comum.model.copasa.Copasa;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.util.List;

/**
 * Camada de negocio do modulo Copasa
 */
public class CopasaFacade extends BaseFacade<Copasa, CopasaDAO> {

	private static CopasaFacade INSTANCE;

	/**
	 * Lazily created single instance shared by every caller.
	 */
	public static CopasaFacade getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CopasaFacade();
		}
		return INSTANCE;
	}

	/**
	 * These checks pass the value to the DAO unchanged and let its exceptions propagate.
	 */
	public Boolean verificaCpf(String cpf) throws Exception {
		return _ClassDAO.verificaCpf(cpf);
	}

	public Boolean verificaIdCopasa(String idCopasa) throws Exception {
		return _ClassDAO.verificaIdCopasa(idCopasa);
	}

	/**
	 * Metodo responsavel por obter todos os cpfs cadastrados para o servico
	 * copasa sem condicionar ao tipo de pessoa.
	 * 
	 * @return List<Copasa>
	 * @throws Exception
	 *             Exception
	 */
	public List<Copasa> findCopasa() throws Exception {
		return _ClassDAO.findCopasa();
	}

	/**
	 * Metodo responsavel por obter todos os cpfs cadastrados para o servico
	 * copasa condicionando ao tipo de pessoa.
	 * 
	 * @return List<Copasa>
	 * @throws Exception
	 *             Exception
	 */
	public List<Copasa> findCopasaTipoPessoa(String tipoPessoa) throws Exception {
		// tipoPessoa is handed to the DAO as is; this method neither checks nor maps its value.
		return _ClassDAO.findCopasaTipoPessoa(tipoPessoa);
	}

	/**
	 * Metodo responsavel por obter o cpf cadastrado no servico copasa.
	 * 
	 * @return Copasa
	 * @throws Exception
	 *             Exception
	 */
	public Copasa findCopasaByCpf(String cpf) throws Exception {
		// Returns a single record rather than a list, so the caller receives one match for the
		// CPF.
		return _ClassDAO.findCopasaByCpf(cpf);
	}
}
