package br.gov.branotor.comum.dao.socialminas;

import android.database.sqlite.SQLiteConstraintException;

import br.gov.branotor.comum.model.socialminas.MensagemNotificacao;
import br.gov.branotor.comum.util.LogUtils;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;

import gov.branotor.mobile.lib.db.dao.BaseDao;

import java.sql.SQLException;
import java.util.List;

public class MensagemNotificacaoDAO extends BaseDao<MensagemNotificacao> {

    /**
     * A message without an id gets MAX(ID) + 1, e.g. max 41 gives 42, and an empty table gives 1.
     * Returns the id used, or 0 when a SQLite constraint rejects the write.
     */
    public Long createOrUpdateNotificacao(MensagemNotificacao mensagemNotificacao) throws Exception {
        try {
            if (mensagemNotificacao.getId() == null) {
                mensagemNotificacao.setId(maxId() + 1L);
            }
            super.createOrUpdate(mensagemNotificacao);
            return mensagemNotificacao.getId();
        } catch (SQLException sqle){
            // Only a SQLiteConstraintException two causes deep is swallowed and logged. Every
            // other SQLException reaches the caller.
            if (sqle.getCause().getCause() instanceof SQLiteConstraintException){
                LogUtils.LOGD("XXX", sqle.getMessage());
                return 0L;
            } else {
                throw sqle;
            }
        }
    }

    /**
     * Reads MAX(ID) back as text. The null from an empty table becomes 0, and any failure also
     * yields 0 rather than throwing.
     */
    private Long maxId() {
        try {
            QueryBuilder<MensagemNotificacao, Object> builder = getConnection().queryBuilder();
            builder.selectRaw("MAX(ID)");
            GenericRawResults<String[]> rawResults =
                    getConnection().queryRaw(builder.prepareStatementString());
            Long id = 0L;
            String[] resultArray = rawResults.getResults().get(0);
            if (resultArray != null && resultArray[0] != null) {
                id = Long.parseLong(resultArray[0]);
            }
            return id;
        } catch (SQLException e) {
            e.printStackTrace();
            return 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Faz o count de mensagens não lidas
     */
    public Long mensagensNaoLidas() throws Exception {
        try {
            // Counts rows with NAOLIDO true, without loading them.
            return getConnection().queryBuilder().where().eq("NAOLIDO", true).countOf();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public List<MensagemNotificacao> findAll() throws Exception {
        try {
            // Highest ID first, which puts the most recently assigned ids at the top.
            return getConnection().queryBuilder().orderBy("ID", false).query();
        } catch (android.database.SQLException e) {
            e.printStackTrace();
            throw e;

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
