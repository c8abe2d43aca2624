/*
 * Tests Authenticator on top of a LocalDbAdapter, which checks a login and password against the
 * User table of a local database and calls back before connecting and on success or failure. Setup
 * points the database singleton at a fresh local.db holding one user, and teardown deletes it.
 * Each callback appends to chamadas, and the async test also records the callback's thread to
 * prove results come back on the main thread.
 */
package br.gov.branotor.authenticator;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Looper;

import br.gov.branotor.TesteApp;
import br.gov.branotor.authenticator.localdbadpter.LocalDbAdapter;
import br.gov.branotor.authenticator.localdbadpter.LocalDbAdpterHelper;
import br.gov.branotor.session.AuthSession;

import gov.branotor.mobile.lib.db.dao.DataBaseManager;
import gov.branotor.mobile.lib.db.facade.UserFacade;
import gov.branotor.mobile.lib.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthenticatorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, because the async callbacks may append while the test thread reads it.
     */
    private final List<String> chamadas = new CopyOnWriteArrayList<>();
    /**
     * Thread of the latest success or failure callback; volatile so the test thread sees the value
     * written on another thread.
     */
    private volatile Thread linhaDoRetorno;

    @Before
    public void setUp() throws Exception {
        // the app's Application has opened its own database through the singleton
        DataBaseManager.deleteDataBase(context, "sm.db");
        DataBaseManager.init(context, "local.db", 1, new ArrayList<>(Arrays.asList(User.class)));
        User maria = new User();
        maria.setLogin("maria");
        maria.setSenha("s1");
        // Seeds the single user the tests sign in with, password s1.
        UserFacade.getInstance().createOrUpdate(maria);
    }

    @After
    public void tearDown() {
        // Deleting local.db keeps the seeded user and any session data from leaking into the next
        // test.
        DataBaseManager.deleteDataBase(context, "local.db");
    }

    private Authenticator authenticator(String login, String senha) {
        LocalDbAdpterHelper banco = new LocalDbAdpterHelper();
        banco.setDbName("local.db");
        HashMap<String, String> credenciais = new HashMap<>();
        credenciais.put("login", login);
        credenciais.put("senha", senha);
        LocalDbAdapter adapter = new LocalDbAdapter(context, banco, credenciais);
        adapter.setOnBeforeConnect(() -> chamadas.add("antes"));
        adapter.setOnAuthSucced(() -> {
            linhaDoRetorno = Thread.currentThread();
            // Records whether the session is already open at the moment success is reported.
            chamadas.add("entrou " + AuthSession.isSessionOpen());
        });
        adapter.setOnAuthFailure(() -> {
            linhaDoRetorno = Thread.currentThread();
            chamadas.add("recusado");
        });
        return new Authenticator(adapter);
    }

    @Test
    public void authenticateChecksTheUserTableAndOpensTheSession() {
        authenticator("maria", "s1").authenticate();
        // The before-connect callback must run first, and the session must already be open when
        // success is reported.
        assertEquals(Arrays.asList("antes", "entrou true"), chamadas);
        assertTrue(AuthSession.isSessionOpen());

        chamadas.clear();
        authenticator("maria", "errada").authenticate();
        assertEquals(Arrays.asList("antes", "recusado"), chamadas);
    }

    @Test
    public void authenticateAsyncChecksInTheBackgroundAndCallsBackOnTheMainThread() {
        authenticator("maria", "s1").authenticateAsync();
        // The check runs in the background, so the test waits for both callbacks before comparing.
        TesteApp.espera(() -> chamadas.size() == 2);
        assertEquals(Arrays.asList("antes", "entrou true"), chamadas);
        assertSame(Looper.getMainLooper().getThread(), linhaDoRetorno);

        chamadas.clear();
        authenticator("maria", "errada").authenticateAsync();
        TesteApp.espera(() -> chamadas.size() == 2);
        assertEquals(Arrays.asList("antes", "recusado"), chamadas);
        assertSame(Looper.getMainLooper().getThread(), linhaDoRetorno);
    }
}
