/*
 * Drives the login screen under Robolectric along three paths: a CPF and password typed into the
 * form, the external login page whose JavaScript bridge hands back the authentication result, and
 * refusal of a wrong password or an empty CPF. The login helper serves the first and third tests.
 * It starts TesteApp's server before opening the screen by its intent action. Successful paths end
 * when the login screen starts SMMainActivity and the app's session user carries TesteApp.CPF.
 */
package br.gov.branotor.socialminas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.socialminas.MenuFacade;
import br.gov.branotor.comum.webservice.Converter;
import br.gov.branotor.socialminas.ui.controller.SMLogarBrasilCidadaoActivity;
import br.gov.branotor.socialminas.ui.controller.SMLoginActivity;
import br.gov.branotor.socialminas.ui.controller.SMMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Starts the server, opens the screen by its intent action, fills both fields and taps the
     * enter label. It returns without waiting, so each caller waits for the outcome it expects.
     */
    private static SMLoginActivity login(String cpf, String senha) {
        TesteApp.servidor();
        SMLoginActivity login = TesteApp.abreAcao(new Intent("LOGIN_INTENT_FILTER"));
        ((EditText) login.findViewById(R.id.edtCpfCidadao)).setText(cpf);
        ((EditText) login.findViewById(R.id.edtSenha)).setText(senha);
        login.findViewById(R.id.txtEntrar).performClick();
        return login;
    }

    @Test
    public void cpfESenhaLevamAoShellDepoisDaSincronizacao() throws Exception {
        SMLoginActivity login = login(TesteApp.CPF, TesteApp.SENHA);
        // The shell is started asynchronously after the click, so the test waits until some start
        // is queued before reading it.
        TesteApp.espera(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SMMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TesteApp.CPF, TesteApp.app().getUsuario().getCPF());
        // A non-empty menu shows that the synchronization finished before the shell was started.
        assertFalse(MenuFacade.getInstance().findMenu().isEmpty());
    }

    @Test
    public void entradaPelaPaginaDoServicoDeLoginLevaAoShell() throws Exception {
        TesteApp.servidor();
        SMLoginActivity login = TesteApp.abreAcao(new Intent("LOGIN_INTENT_FILTER"));
        login.findViewById(R.id.btnBrasilCidadao).performClick();
        // The external page is started for a result, so the wait looks at the for-result queue.
        TesteApp.espera(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pedido = shadowOf(login).getNextStartedActivityForResult();
        // The for-result start is also queued as a plain started activity. Taking it off here
        // keeps the wait below from matching the page's intent instead of the shell's.
        shadowOf(login).getNextStartedActivity();
        // The page is opened with the exact intent the login screen asked for, so its extras reach
        // it.
        SMLogarBrasilCidadaoActivity pagina = TesteApp.abreAcao(pedido.intent);
        WebView web = pagina.findViewById(R.id.webview);
        assertEquals("https://homologacao.example/egov-servicos-web/publico/brasilcidadao.zul", shadowOf(web).getLastLoadedUrl());

        // what the page's script does once the citizen has signed in there
        Object ponte = shadowOf(web).getJavascriptInterface("JSInterface");
        // getJavascriptInterface returns a plain Object, so the handler is found and called by
        // reflection, with the serialized authentication result as its only argument.
        ponte.getClass().getMethod("brasilCidadaoHandler", String.class).invoke(ponte, Converter.serializeJson(TesteApp.autentica()));
        // The page closes itself as soon as the handler has the credentials.
        assertTrue(pagina.isFinishing());
        // Hands the page's result code and data back to the login screen, as the system would when
        // the page closes.
        shadowOf(login).receiveResult(pedido.intent, shadowOf(pagina).getResultCode(), shadowOf(pagina).getResultIntent());
        TesteApp.espera(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SMMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TesteApp.CPF, TesteApp.app().getUsuario().getCPF());
    }

    @Test
    public void senhaErradaECpfVazioSaoRecusados() {
        SMLoginActivity login = login(TesteApp.CPF, "errada");
        // The error is searched among every text in the window, whatever view shows it.
        TesteApp.espera(() -> TesteApp.textos(login.getWindow().getDecorView()).contains("CPF ou senha inválidos."));
        // A refused login leaves no session user.
        assertNull(TesteApp.app().getUsuario());

        // The second attempt opens a fresh login screen with an empty CPF and a valid password.
        SMLoginActivity vazio = login("", TesteApp.SENHA);
        // String.valueOf turns a missing error into "null", so the assertion fails with a message
        // instead of a NullPointerException.
        assertEquals("Campo obrigatório", String.valueOf(((EditText) vazio.findViewById(R.id.edtCpfCidadao)).getError()));
        // Field validation stops the attempt before any screen starts.
        assertNull(shadowOf(vazio).peekNextStartedActivity());
    }
}
