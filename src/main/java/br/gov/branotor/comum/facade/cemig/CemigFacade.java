package br.gov.branotor.comum.facade.cemig;

import br.gov.branotor.comum.dao.cemig.CemigDAO;
import br.gov.branotor.comum.model.cemig.Cemig;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.util.List;

/**
 * Camada de negocio do modulo Cemig
 */
public class CemigFacade extends BaseFacade<Cemig, CemigDAO> {

	private static CemigFacade INSTANCE;

	/**
	 * Lazily created single instance shared by every caller.
	 */
	public static CemigFacade getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CemigFacade();
		}
		return INSTANCE;
	}

	/**
	 * These checks pass the value to the DAO unchanged and let its exceptions propagate.
	 */
	public Boolean verificaCpf(String cpf) throws Exception {
		return _ClassDAO.verificaCpf(cpf);
	}

	public Boolean verificaIdCemig(String idCemig) throws Exception {
		return _ClassDAO.verificaIdCemig(idCemig);
	}

	/**
	 * Metodo responsavel por obter todos os cpfs cadastrados para o servico
	 * cemig sem condicionar ao tipo de pessoa.
	 * 
	 * @return List<Cemig>
	 * @throws Exception
	 *             Exception
	 */
	public List<Cemig> findCemig() throws Exception {
		return _ClassDAO.findCemig();
	}

	/**
	 * Metodo responsavel por obter todos os cpfs cadastrados para o servico
	 * cemig condicionando ao tipo de pessoa.
	 * 
	 * @return List<Cemig>
	 * @throws Exception
	 *             Exception
	 */
	public List<Cemig> findCemigTipoPessoa(String tipoPessoa) throws Exception {
		// tipoPessoa is handed to the DAO as is; this method neither checks nor maps its value.
		return _ClassDAO.findCemigTipoPessoa(tipoPessoa);
	}

}
