package br.gov.branotor.comum.facade.saude;

import br.gov.branotor.comum.dao.saude.SaudeDAO;
import br.gov.branotor.comum.model.saude.Saude;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.util.List;

/**
 * Camada de negocio do modulo Saude
 */
public class SaudeFacade extends BaseFacade<Saude, SaudeDAO> {

	private static SaudeFacade INSTANCE;

	/**
	 * Lazily created single instance shared by every caller.
	 */
	public static SaudeFacade getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SaudeFacade();
		}
		return INSTANCE;
	}

	/**
	 * The CPF goes to the DAO unchanged, and DAO exceptions propagate.
	 */
	public Boolean verificaCpf(String cpf) throws Exception {
		return _ClassDAO.verificaCpf(cpf);
	}

	/**
	 * Metodo responsavel por obter todos os cpfs e cartao sus cadastrados para
	 * o servico saude sem condicionar ao tipo de documento.
	 * 
	 * @return List<Saude>
	 * @throws Exception
	 *             Exception
	 */
	public List<Saude> findSaude() throws Exception {
		return _ClassDAO.findSaude();
	}

	/**
	 * Metodo responsavel por obter todos os cpfs e cartao sus cadastrados para
	 * o servico saude condicionando ao tipo de documento.
	 * 
	 * @return List<Saude>
	 * @throws Exception
	 */
	public List<Saude> findSaudeTipoDocumento(String tipoDocumento) throws Exception {
		// tipoDocumento is handed to the DAO as is; this method neither checks nor maps its value.
		return _ClassDAO.findSaudeTipoDocumento(tipoDocumento);
	}
}
