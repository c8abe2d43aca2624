package br.gov.branotor.setop.dao;

import br.gov.branotor.comum.model.setop.AnexoOcorrencia;

import com.j256.ormlite.stmt.UpdateBuilder;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class AnexoOcorrenciaDAO extends BaseDao<AnexoOcorrencia> {

    /**
     * Atualiza o caminho e o tamanho do anexo com o nome de arquivo informado.
     *
     * @return Quantidade de registros atualizados.
     */
    public int updateImagemCaminho(String nomeArquivo, String anexoCaminho, String tamanho) throws Exception {
        try {
            UpdateBuilder<AnexoOcorrencia, Object> updateBuilder = getConnection().updateBuilder();
            // The match is on file name only, so every row with this name gets the new path and
            // size. No match returns 0 and is not an error.
            updateBuilder.where().eq("NOME_ARQUIVO", nomeArquivo);
            updateBuilder.updateColumnValue("TAMANHO", tamanho);
            updateBuilder.updateColumnValue("ANEXO_CAMINHO", anexoCaminho);
            return updateBuilder.update();
        } catch (Exception e) {
            // The exception is logged here and then rethrown unchanged, so callers still receive
            // it.
            e.printStackTrace();
            throw e;
        }

    }
}
