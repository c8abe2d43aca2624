/*
 * Checks application start-up under Robolectric. After TesteApp.servidor, the application object
 * must be a MobileApplicationApp and a Banco instance must exist. Splash is then started with the
 * package's launcher intent, and it must start SMLoginActivity and finish itself.
 */
package br.gov.branotor.projetosocialminas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.util.Banco;
import br.gov.branotor.projetosocialminas.ui.MobileApplicationApp;
import br.gov.branotor.projetosocialminas.ui.Splash;
import br.gov.branotor.socialminas.ui.controller.SMLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void aplicacaoAbreOBancoESplashPassaAoLogin() {
        TesteApp.servidor();
        assertTrue(TesteApp.app() instanceof MobileApplicationApp);
        assertTrue(Banco.existeInstancia());

        Intent lancador = TesteApp.app().getPackageManager().getLaunchIntentForPackage(TesteApp.app().getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, lancador).setup().get();
        // Splash can start the login screen later than setup returns, so the test waits until a
        // started activity is queued. peekNextStartedActivity leaves it on the queue, and
        // getNextStartedActivity then takes it off.
        TesteApp.espera(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(SMLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
