/*
 * Exercises the blood-stock screen opened through TesteApp.abreMenu. It waits for the grid
 * adapter, then expects eight entries and the update timestamp in txtInfo. Finally it taps the
 * footer button and checks that the started intent has the scheduling action and carries a
 * serialized Menu whose id is 503.
 */
package br.gov.branotor.saude;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EstoqueSangueTest {

    @Test
    public void estoquePorTipoEDoarLevaAoAgendamento() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(Telas.PACOTE + "ConsultaEstoqueSangueFragment");
        GridView grade = host.findViewById(R.id.gvwImagens);
        // The grid gets its adapter only once the stock data is there, so the count is read after
        // the adapter exists.
        TesteApp.espera(() -> grade.getAdapter() != null);
        assertEquals(8, grade.getAdapter().getCount());
        assertEquals("Estoque atualizado em 16/12/2026 07:30:00", ((TextView) host.findViewById(R.id.txtInfo)).getText().toString());

        // The footer button is the donate action; the intent it starts is read from the host's
        // started-activity queue.
        host.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent agendamento = shadowOf(host).getNextStartedActivity();
        assertEquals("CADASTRO_AGENDAMENTO_INTENT_FILTER", agendamento.getAction());
        // The Menu travels as a Serializable extra under MENU_SERIALIZADO, so it is cast back
        // before its id is compared.
        assertEquals(Long.valueOf(503), ((Menu) agendamento.getSerializableExtra("MENU_SERIALIZADO")).getId());
    }
}
