/*
 * Delivers a push data message to the messaging service, then follows it through the message list
 * to its detail screen. The unread count ties the steps together: it is one after delivery and
 * zero once the detail screen has been opened.
 */
package br.gov.branotor.socialminas;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.socialminas.MensagemNotificacaoFacade;
import br.gov.branotor.comum.webservice.MyFirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificacoesTest {

    @Test
    public void mensagemRecebidaEListadaAbertaEMarcadaComoLida() throws Exception {
        TesteApp.entra();
        // Building and creating the service gives it a context before onMessageReceived runs. The
        // message carries title, body, category, date and info as data entries, the fields the
        // list and detail screens read.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("geral@fcm.example").addData("title", "Vacinação").addData("body", "Campanha começa segunda")
                        .addData("category", "1").addData("date", "2026-12-17 08:00:00").addData("info", "{}").build());
        // The cast makes both arguments long, so the numeric assertEquals overload compares them.
        assertEquals(1L, (long) MensagemNotificacaoFacade.getInstance().mensagensNaoLidas());

        Activity lista = TesteApp.abreAcao(new Intent("MODULO_SOCIALMINAS_MENSAGENS"));
        RecyclerView linhas = lista.findViewById(R.id.recycler_view_list_objects);
        // The adapter is set only after the messages load, so the wait checks both that it exists
        // and that it holds the one message.
        TesteApp.espera(() -> linhas.getAdapter() != null && linhas.getAdapter().getItemCount() == 1);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // by hand before row 0 is looked up. Without this, findViewHolderForAdapterPosition
        // returns null.
        linhas.measure(0, 0);
        linhas.layout(0, 0, 1080, 1920);
        assertTrue(TesteApp.textos(linhas).contains("Vacinação"));
        // The click goes to the row's container view, which carries the listener.
        linhas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();

        Activity detalhe = TesteApp.proxima(lista);
        assertTrue(TesteApp.textos(detalhe.getWindow().getDecorView()).contains("Campanha começa segunda"));
        assertEquals(0L, (long) MensagemNotificacaoFacade.getInstance().mensagensNaoLidas());
    }
}
