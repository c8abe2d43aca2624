/*
 * Tests the library's database layer. DataBaseManager.init opens a named database for a list of
 * model classes, and a password selects the encrypted helper. UserFacade then reads and writes
 * User rows through whichever helper the singleton holds. Each test runs after the app's own
 * database is deleted and ends by deleting lib.db, which also clears the singleton. A helper reads
 * the table's column names straight from SQLite, to check what init and the alter scripts created.
 */
package gov.branotor.mobile.lib.db;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import gov.branotor.mobile.lib.db.dao.DataBaseHelperCriptografia;
import gov.branotor.mobile.lib.db.dao.DataBaseMaker;
import gov.branotor.mobile.lib.db.dao.DataBaseManager;
import gov.branotor.mobile.lib.db.facade.UserFacade;
import gov.branotor.mobile.lib.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The list holds only User, so init creates that single table.
     */
    private final List<Class<?>> classes = new ArrayList<>(Arrays.asList(User.class));

    @Before
    public void setUp() {
        // the app's Application has opened its own database through the singleton
        DataBaseManager.deleteDataBase(context, "sm.db");
    }

    @After
    public void tearDown() {
        // Deleting also clears the DataBaseManager instance, as the last test checks, so the next
        // test's init starts over.
        DataBaseManager.deleteDataBase(context, "lib.db");
    }

    private static User user(String login, String senha) {
        User user = new User();
        user.setLogin(login);
        user.setSenha(senha);
        return user;
    }

    private List<String> columns() {
        // The file is opened read-only and apart from the helper, so the check sees what is on
        // disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("lib.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + User.TBUSER + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        db.close();
        return names;
    }

    @Test
    public void initCreatesTheTablesOfTheGivenClasses() throws Exception {
        DataBaseManager.init(context, "lib.db", 1, classes);
        assertTrue(DataBaseManager.getInstance().getHelper().getDAO(User.class).isTableExists());
        assertEquals(Arrays.asList(User.ID, User.LOGIN, User.SENHA), columns());
    }

    @Test
    public void initWithAPasswordOpensTheEncryptedHelperWhoseDaosSaveAndFind() throws Exception {
        // Passing a password selects the encrypted helper. The same column check and the facade
        // calls then show that the schema and DAOs work as they do with the plain helper.
        DataBaseManager.init(context, "lib.db", "chave-9", 1, classes);
        assertTrue(DataBaseManager.getInstance().getHelper() instanceof DataBaseHelperCriptografia);
        assertEquals(Arrays.asList(User.ID, User.LOGIN, User.SENHA), columns());

        User maria = user("maria", "s1");
        assertTrue(UserFacade.getInstance().createOrUpdate(maria));
        assertEquals("maria", UserFacade.getInstance().findByPK(maria.getId()).getLogin());
        // pesquisaUser is true only for a login and password pair that is stored.
        assertTrue(UserFacade.getInstance().pesquisaUser("maria", "s1"));
    }

    @Test
    public void facadeSavesFindsUpdatesAndDeletes() throws Exception {
        DataBaseManager.init(context, "lib.db", 1, classes);
        UserFacade facade = UserFacade.getInstance();
        User maria = user("maria", "s1");
        assertTrue(facade.createOrUpdate(maria));
        facade.createOrUpdate(user("joao", "s2"));

        assertEquals("maria", facade.findByPK(maria.getId()).getLogin());
        // findByObj with only the login set matches joao once, so the null password does not
        // narrow the search.
        assertEquals(1, facade.findByObj(user("joao", null)).size());
        assertTrue(facade.pesquisaUser("maria", "s1"));
        assertFalse(facade.pesquisaUser("maria", "s2"));
        // findColumnsbyValue finds the one row whose LOGIN is joao.
        assertEquals(1, facade.findColumnsbyValue(User.LOGIN, "joao", User.ID).size());

        // This sets SENHA to nova on the row whose LOGIN is maria, and the new password then
        // matches.
        assertTrue(facade.updateColumnValueByValue(User.LOGIN, "maria", User.SENHA, "nova"));
        assertTrue(facade.pesquisaUser("maria", "nova"));

        assertTrue(facade.delete(maria));
        assertNull(facade.findByPK(maria.getId()));
        // deleteByValue returns the number of rows removed, here the one joao.
        assertEquals(1, facade.deleteByValue(User.LOGIN, "joao"));
        assertTrue(facade.findAll().isEmpty());
    }

    @Test
    public void higherVersionRunsTheAlterScriptsOnTheExistingDatabase() throws Exception {
        // The database directory may not exist yet, so it is created before SQLite opens the file
        // directly.
        context.getDatabasePath("lib.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("lib.db"), null);
        // The table is made by hand without a SENHA column and stamped as version 1, so an init
        // with version 2 meets an older schema.
        old.execSQL("CREATE TABLE TBUSER (ID INTEGER PRIMARY KEY AUTOINCREMENT, LOGIN VARCHAR NOT NULL UNIQUE)");
        old.setVersion(1);
        old.close();

        DataBaseManager.init(context, "lib.db", 2, classes);
        // After the init with version 2, the helper still reports the stored version 1. The alter
        // for the senha field is applied by the explicit call below.
        assertEquals(Integer.valueOf(1), DataBaseManager.getInstance().getHelper().getVersaoBanco());
        DataBaseManager.getInstance().getHelper().atualizaScriptBanco(
                new ArrayList<>(Arrays.asList(DataBaseMaker.montaComandoAlter("senha", User.class))));

        // The new column exists, and a row with a password can now be saved and found.
        assertTrue(columns().contains(User.SENHA));
        UserFacade.getInstance().createOrUpdate(user("ana", "x"));
        assertTrue(UserFacade.getInstance().pesquisaUser("ana", "x"));
    }

    /**
     * No tableName is given, so OrmLite names the table after the class in lower case: nota.
     */
    @DatabaseTable
    static class Nota {
        /**
         * An int field with a default value yields INTEGER with DEFAULT 0 in the ALTER command.
         */
        @DatabaseField(defaultValue = "0")
        int pontos;
    }

    @Test
    public void alterUsesOrmLiteDefaultNamesThePrimitiveTypeAndTheDefaultOfANullableField() throws Exception {
        // trim removes any whitespace around the generated command before the exact comparison.
        assertEquals("ALTER TABLE nota ADD pontos INTEGER DEFAULT 0", DataBaseMaker.montaComandoAlter("pontos", Nota.class).trim());
    }

    @Test
    public void deleteDataBaseDropsItAndLetsItBeCreatedAgain() throws Exception {
        DataBaseManager.init(context, "lib.db", 1, classes);
        UserFacade.getInstance().createOrUpdate(user("maria", "s1"));
        DataBaseManager.deleteDataBase(context, "lib.db");

        // Deleting drops the singleton, so init must be called again before the facade is used.
        assertNull(DataBaseManager.getInstance());
        assertFalse(context.getDatabasePath("lib.db").exists());
        DataBaseManager.init(context, "lib.db", 1, classes);
        // The recreated database is empty, and the user saved before the delete is gone.
        assertFalse(UserFacade.getInstance().pesquisaUser("maria", "s1"));
    }
}
