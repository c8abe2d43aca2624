package br.gov.branotor.delegaciavirtual.dao;

import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;

import com.j256.ormlite.stmt.UpdateBuilder;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class ATSVOcorrenciaImagemDAO extends BaseDao<ATSVOcorrenciaAcidenteTransitoImagem> {

    /**
     * Método que atualiza o caminho da imagem salva na tabela
     *
     * @param id
     * @param imagemOcorrencia
     * @param imagemCaminho
     * @return quantidade de registros atualizados
     * @throws Exception
     */
    public int updateImagemCaminho(final Long id, final String imagemOcorrencia, final String imagemCaminho) throws Exception {

        try {
            // The WHERE on ID limits the update to that row. An id that matches nothing gives 0
            // updated rows, not an error.
            final UpdateBuilder<ATSVOcorrenciaAcidenteTransitoImagem, Object> builderUpdate = getConnection().updateBuilder();

            //WHERE
            builderUpdate.where().eq("ID", id);

            //UPDATE
            builderUpdate.updateColumnValue("IMAGEM_OCORRENCIA", imagemOcorrencia);
            builderUpdate.updateColumnValue("IMAGEM_CAMINHO", imagemCaminho);

            return builderUpdate.update();
        } catch (Exception e) {
            // The stack trace is printed and the exception rethrown, so callers still see the
            // failure.
            e.printStackTrace();
            throw e;
        }
    }
}
