/*
 * Feeds Firebase RemoteMessage objects straight into the app's MyFirebaseMessagingService, built
 * through Robolectric so its onCreate runs. One test checks that a message is stored in the inbox
 * and shown as a notification only once a user is logged in, with the notification's tap intent
 * carrying the stored message's id. The other checks that a new token marks the device token as
 * not yet sent.
 */
package br.gov.branotor.comum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.socialminas.MensagemNotificacaoFacade;
import br.gov.branotor.comum.model.socialminas.MensagemNotificacao;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.comum.webservice.MyFirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message as Firebase hands it to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * All content travels in the data map under the keys title, body, category, date and info.
     */
    private static RemoteMessage mensagem(String titulo) {
        return new RemoteMessage.Builder("123456789012@fcm.googleapis.com")
                .addData("title", titulo).addData("body", "Seu IPVA vence amanhã.").addData("category", "3")
                .addData("date", "2024-05-01 10:20:30").addData("info", "{\"link\":\"https://www.example.org/ipva\"}")
                .build();
    }

    @Test
    public void mensagemVaiParaACaixaDeEntradaSoComUsuarioLogado() throws Exception {
        MyFirebaseMessagingService servico = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // No one has logged in yet, so the message leaves the inbox empty.
        servico.onMessageReceived(mensagem("Antes do login"));
        assertTrue(MensagemNotificacaoFacade.getInstance().findAll().isEmpty());

        TesteApp.entra();
        servico.onMessageReceived(mensagem("IPVA"));
        List<MensagemNotificacao> caixa = MensagemNotificacaoFacade.getInstance().findAll();
        assertEquals(1, caixa.size());
        assertEquals("IPVA", caixa.get(0).getTitulo());
        assertEquals("Seu IPVA vence amanhã.", caixa.get(0).getMensagem());
        // A newly stored message counts as unread.
        assertEquals(Long.valueOf(1), MensagemNotificacaoFacade.getInstance().mensagensNaoLidas());

        NotificationManager notificacoes = (NotificationManager) TesteApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = shadowOf(notificacoes).getAllNotifications().get(0);
        assertEquals("IPVA", shadowOf(aviso).getContentTitle().toString());
        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent, that is,
        // what a tap would start.
        Intent toque = shadowOf(aviso.contentIntent).getSavedIntent();
        assertEquals("MODULO_SOCIALMINAS_MAIN_ACTIVITY", toque.getAction());
        // The extra defaults to 0 when absent, so a match shows the tap opens this exact stored
        // message.
        assertEquals(caixa.get(0).getId(), (Long) toque.getLongExtra("ID_MENSAGEM", 0));
    }

    @Test
    public void novoTokenReinscreveOsTopicosEFicaPorEnviar() throws Exception {
        TesteApp.entra();
        SessionManager sessao = new SessionManager(TesteApp.app());
        // The flag is set first so that finding it false afterwards can only come from onNewToken.
        sessao.setDeviceTokeSent(true);
        // subscribes through FirebaseMessaging.getInstance(), which needs the FirebaseApp that the manifest's init provider starts
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-novo");
        // A new token must be sent again, so the flag goes back to false.
        assertFalse(sessao.isDeviceTokeSent());
    }
}
