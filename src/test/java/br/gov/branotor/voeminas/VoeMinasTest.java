/*
 * Robolectric test that opens the check-in and flight-reservation screens by their fragment class
 * names and checks the address each loads into its WebView. Both screens go through the same
 * steps: enter, open the menu, wait until the WebView's shadow reports a loaded URL, then compare
 * it.
 */
package br.gov.branotor.voeminas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.pontosdeminas.R;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoeMinasTest {

    @Test
    public void checkInEReservaAbremAsPaginasDaCompanhia() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity checkIn = TesteApp.abreMenu("br.gov.branotor.voeminas.ui.controller.VoeMinasCheckInFragment");
        WebView pagina = checkIn.findViewById(R.id.webview);
        // The shadow records the last URL handed to the WebView, and the wait covers a page that
        // is loaded after the screen opens.
        TesteApp.espera(() -> shadowOf(pagina).getLastLoadedUrl() != null);
        assertEquals("https://m.voos.example/WebCheckin", shadowOf(pagina).getLastLoadedUrl());
        // The window's texts show the screen's title alongside the page.
        assertTrue(TesteApp.textos(checkIn.getWindow().getDecorView()).contains("Check-in"));

        SMNavigationMenuActivity reserva = TesteApp.abreMenu("br.gov.branotor.voeminas.ui.controller.VoeMinasReservarVoosFragment");
        WebView paginaReserva = reserva.findViewById(R.id.webview);
        TesteApp.espera(() -> shadowOf(paginaReserva).getLastLoadedUrl() != null);
        // Only the start of the reservation address is fixed, so whatever follows the path is left
        // free.
        assertTrue(shadowOf(paginaReserva).getLastLoadedUrl().startsWith("https://m.voos.example/FlightSearch"));
    }
}
