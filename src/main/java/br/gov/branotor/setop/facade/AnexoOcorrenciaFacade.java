package br.gov.branotor.setop.facade;

import br.gov.branotor.comum.model.setop.AnexoOcorrencia;
import br.gov.branotor.setop.dao.AnexoOcorrenciaDAO;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class AnexoOcorrenciaFacade extends BaseFacade<AnexoOcorrencia, AnexoOcorrenciaDAO> {
	
	 private static AnexoOcorrenciaFacade INSTANCE;

	    /**
	     * The instance is created on the first call and reused on every later call.
	     */
	    public static AnexoOcorrenciaFacade getInstance() throws IllegalAccessException, InstantiationException {
	        if (INSTANCE == null) {
	            INSTANCE = new AnexoOcorrenciaFacade();
	        }
	        return INSTANCE;
	    }

    /**
     * Atualiza o caminho e o tamanho do anexo com o nome de arquivo informado.
     *
     * @return Quantidade de registros atualizados.
     */
    public int updateImagemCaminho(String nomeArquivo, String anexoCaminho, String tamanho) throws Exception {
        // Passes straight to the DAO. The DAO rethrows, so update failures reach the caller, and
        // the count is returned as the DAO gives it.
        return _ClassDAO.updateImagemCaminho(nomeArquivo, anexoCaminho, tamanho);
    }

}
