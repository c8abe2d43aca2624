/*
 * Tests the app's local database file sm.db under Robolectric, using the ORM facades and, where
 * the ORM would hide the result, raw SQLite handles opened on the same file path. tabelasDoArquivo
 * reads the file's own schema so table counts come from the file, not from the ORM. One test
 * rewrites the file into a version-5 shape and resets the DataBaseManager singleton so that
 * Banco.initBanco must reopen and upgrade it. The file and that singleton are shared state: the
 * version-5 test must close the helper before writing and clear the singleton before reopening.
 */
package br.gov.branotor.comum;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.Empresa;
import br.gov.branotor.comum.model.Tabela;
import br.gov.branotor.comum.model.cemig.Cemig;
import br.gov.branotor.comum.model.copasa.Copasa;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.model.saude.Saude;
import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.model.socialminas.Favorito;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.util.Banco;
import br.gov.branotor.comum.util.Util;

import com.j256.ormlite.table.DatabaseTable;

import gov.branotor.mobile.lib.db.dao.DataBaseManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's local database as MobileApplication opens it, and the two jobs that rewrite it. */
@RunWith(RobolectricTestRunner.class)
public class BancoTest {

    /**
     * Opens the file read-only, outside the ORM, and lists user tables, leaving out Android's
     * locale table and SQLite's autoincrement bookkeeping table so only the app's tables are
     * counted.
     */
    private static List<String> tabelasDoArquivo() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TesteApp.app().getDatabasePath("sm.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> nomes = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (c.moveToNext()) nomes.add(c.getString(0));
        }
        // The cursor is already closed by try-with-resources, so closing the handle here leaves
        // nothing open on the file.
        db.close();
        return nomes;
    }

    @Test
    public void aplicacaoCriaSmDbComAs25Tabelas() {
        // The instance must exist before the test does anything, so it comes from the
        // application's own start.
        assertTrue(Banco.existeInstancia());
        List<String> tabelas = tabelasDoArquivo();
        // The list itself is the failure message, so a wrong count shows which tables are there.
        assertEquals(tabelas.toString(), 25, tabelas.size());
        assertTrue(tabelas.containsAll(List.of("TBCIDADAO", "TBMENU", "TBFAVORITO", "TBEMPRESA", "TBSAUDE", Tabela.TBTABELA)));
    }

    @Test
    public void criaDadosIniciaisGravaAsOitoTabelasNaOrdemQueOSyncLe() throws Exception {
        Banco.criaDadosInicais(new Cidadao());
        // Eight rows after two calls shows the second call replaced the rows rather than adding
        // eight more.
        Banco.criaDadosInicais(new Cidadao()); // a second login replaces the rows
        List<Tabela> linhas = TabelaFacade.getInstance().findAll();
        // Sync reads index 0..7 and, after a sync, updates the row named by the synced class's table
        Class<?>[] ordemDoSync = {Cidadao.class, Favorito.class, Empresa.class, Condutor.class, Veiculo.class, Copasa.class, Cemig.class, Saude.class};
        assertEquals(ordemDoSync.length, linhas.size());
        for (int i = 0; i < ordemDoSync.length; i++) {
            // Each expected name is read from the class's DatabaseTable annotation, so row i must
            // name the table of the i-th class in sync order.
            assertEquals(ordemDoSync[i].getAnnotation(DatabaseTable.class).tableName(), linhas.get(i).getNome());
            // Every row starts with the same fixed initial timestamp.
            assertEquals(Util.parseStringToDate("1900-01-01 00:00:00"), linhas.get(i).getDataSincronizacao());
        }
    }

    @Test
    public void bancoDaVersao5GanhaAsColunasDasVersoesSeguintes() throws Exception {
        // the sm.db of an app of database version 5: without the columns that versions 6 to 13 added
        String[][] colunas = {{"TBCIDADAO", Cidadao.VERIFICADO}, {"TBCIDADAO", Cidadao.VERIFICADO_POR},
                {OcorrenciaSetop.class.getAnnotation(DatabaseTable.class).tableName(), OcorrenciaSetop.NOMERESPONSAVELIDRODOVIA},
                {DadosAdicionaisCidadao.class.getAnnotation(DatabaseTable.class).tableName(), DadosAdicionaisCidadao.RG},
                {"TBMENU", Menu.LINK}};
        ((SQLiteOpenHelper) DataBaseManager.getInstance().getHelper()).close();
        // The ORM helper was closed just above, so this read-write handle is the only one open
        // while the schema is changed.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TesteApp.app().getDatabasePath("sm.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String[] coluna : colunas) db.execSQL("ALTER TABLE " + coluna[0] + " DROP COLUMN " + coluna[1]);
        // Setting the stored user version to 5 makes the helper's next open see an older file and
        // run its upgrade path.
        db.setVersion(5);
        db.close();
        // Clearing the static field stops getInstance from handing back the manager whose helper
        // was closed above.
        Field instancia = DataBaseManager.class.getDeclaredField("instance"); // the next start opens the file anew
        instancia.setAccessible(true);
        instancia.set(null, null);

        Banco.initBanco(TesteApp.app());
        // Storing a citizen goes through the upgraded TBCIDADAO, so the write and the count of 1
        // show the table is usable after the upgrade.
        CidadaoFacade.getInstance().createOrUpdate(TesteApp.autentica());
        assertEquals(1, CidadaoFacade.getInstance().findAll().size());
        db = SQLiteDatabase.openDatabase(TesteApp.app().getDatabasePath("sm.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        for (String[] coluna : colunas) {
            // LIMIT 0 returns no rows, but the cursor still carries the column names, so
            // getColumnIndex gives -1 only for a column that is absent.
            try (Cursor c = db.rawQuery("SELECT * FROM " + coluna[0] + " LIMIT 0", null)) {
                assertTrue(coluna[1], c.getColumnIndex(coluna[1]) >= 0);
            }
        }
        db.close();
    }

    @Test
    public void deleteInitDataBaseEsvaziaOBanco() throws Exception {
        Banco.criaDadosInicais(new Cidadao());
        Banco.deleteInitDataBase(TesteApp.app());
        // Clearing the data leaves the database instance in place.
        assertTrue(Banco.existeInstancia());
        assertTrue(TabelaFacade.getInstance().findAll().isEmpty());
        // The rows are gone but all 25 tables remain, so the file is emptied, not dropped.
        assertEquals(25, tabelasDoArquivo().size());
    }
}
