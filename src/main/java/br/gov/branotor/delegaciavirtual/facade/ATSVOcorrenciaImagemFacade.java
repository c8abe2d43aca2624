package br.gov.branotor.delegaciavirtual.facade;

import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;
import br.gov.branotor.delegaciavirtual.dao.ATSVOcorrenciaImagemDAO;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class ATSVOcorrenciaImagemFacade extends BaseFacade<ATSVOcorrenciaAcidenteTransitoImagem, ATSVOcorrenciaImagemDAO> {

    private static ATSVOcorrenciaImagemFacade INSTANCE;

    /**
     * Creates the instance on the first call and returns the same one on later calls.
     */
    public static ATSVOcorrenciaImagemFacade getInstance() throws IllegalAccessException, InstantiationException {
        if (INSTANCE == null) {
            INSTANCE = new ATSVOcorrenciaImagemFacade();
        }
        return INSTANCE;
    }

    /**
     * Método que atualiza o caminho da imagem salva na tabela
     *
     * @param id
     * @param imagemOcorrencia
     * @param imagemCaminho
     * @return quantidade de registros atualizados
     * @throws Exception
     */
    public int updateImagemCaminho(Long id, final String imagemOcorrencia, final String imagemCaminho) throws Exception{
        // Unlike the other facade methods, exceptions are not caught here. They reach the caller
        // after the DAO prints them.
        return _ClassDAO.updateImagemCaminho(id, imagemOcorrencia, imagemCaminho);
    }

}
