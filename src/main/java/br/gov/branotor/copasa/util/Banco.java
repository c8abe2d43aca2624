package br.gov.branotor.copasa.util;

import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.facade.copasa.CopasaFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.copasa.Copasa;

/**
 * Test fixtures only.
 */
class Banco {

	/**
	 * Cria dados de teste Copasa.
	 * 
	 * @throws Exception
	 */
	public static void criaDadosFicticios() throws Exception {
		// All four records belong to the citizen with primary key 1.
		Cidadao mCidadao = CidadaoFacade.getInstance().findByPK(1);
		// Fixed ids 1 to 4, so repeated runs call createOrUpdate on the same records.
		addCopasa(1L, mCidadao, "Rua Exemplo", "00000000001", "1");
		addCopasa(2L, mCidadao, "CPF_CNPJ 01", "00000000002", "13761586");
		addCopasa(3L, mCidadao, "CPF_CNPJ 02", "00000000003", "126271313");
		addCopasa(4L, mCidadao, "CPF_CNPJ 03", "00000000004", "33645398L");
	}

	/**
	 * Método privado que cria e grava um objeto Copasa.
	 * 
	 * @param id
	 * @param cidadao
	 * @param descricao
	 * @param cpfCnpj
	 * @param idCopasa
	 * @throws Exception
	 */
	private static void addCopasa(Long id, Cidadao cidadao, String descricao, String cpfCnpj, String idCopasa) throws Exception {
		Copasa mCopasa = new Copasa();
		mCopasa.setId(id);
		mCopasa.setIdCopasa(idCopasa);
		mCopasa.setIdCidadao(cidadao);
		mCopasa.setDescricao(descricao);
		mCopasa.setCpfCnpj(cpfCnpj);
		CopasaFacade.getInstance().createOrUpdate(mCopasa);
	}
}
