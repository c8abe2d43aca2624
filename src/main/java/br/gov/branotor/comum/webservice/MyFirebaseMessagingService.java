/*
 * Receives push messages and, while a user is logged in, turns each data payload into a
 * MensagemNotificacao, stores it through MensagemNotificacaoFacade and posts a system notification
 * for it. The id returned by the store is used three ways: as the notification id, as the
 * PendingIntent request code and as the ID_MENSAGEM extra, so one stored message maps to one
 * notification slot. On a token refresh it subscribes the device to broadcast topics and marks the
 * token as not yet sent in SessionManager.
 */
package br.gov.branotor.comum.webservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.facade.socialminas.MensagemNotificacaoFacade;
import br.gov.branotor.comum.model.socialminas.MensagemNotificacao;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.comum.util.Util;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Classe de tratamento das mensagens FireBase
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Recebe a mensagem do firebase
     *
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        LogUtils.LOGD(TAG, "From: " + remoteMessage.getFrom());

        SessionManager session = new SessionManager(getApplicationContext());

        // Messages that arrive while no user is logged in are dropped: nothing is stored and no
        // notification is shown.
        if (session.isLoggedIn()) {

            // Verifica se a mensagem contem dados
            if (remoteMessage.getData().size() > 0) {
                // The payload keys read are title, body, category, date and info; a missing key
                // gives null for that field.
                final Map<String, String> dados = remoteMessage.getData();
                LogUtils.LOGD(TAG, "Message data payload: " + remoteMessage.getData());
                MensagemNotificacao msg = new MensagemNotificacao();
                msg.setTitulo(dados.get("title"));
                msg.setMensagem(dados.get("body"));
                msg.setCategoria(dados.get("category"));
                // The date text is parsed with the pattern year-month-day hour:minute:second,
                // using 24-hour time.
                msg.setDataHora(Util.parseStringToDate(dados.get("date"), "yyyy-MM-dd HH:mm:ss"));
                msg.setInformacoesComplementares(dados.get("info"));
                try {
                    // Any exception from storing lands in the catch below, including a null id
                    // that fails at toString, so a message that cannot be stored is never
                    // displayed.
                    Long idMensagem = MensagemNotificacaoFacade.getInstance().createOrUpdateNotificacao(msg);
                    LogUtils.LOGD("MENSAGEMFIREBASE: ", idMensagem.toString());
                    //Mostra a mensagem de notificação
                    sendNotification(idMensagem, dados.get("title"), dados.get("body"));
                } catch (Exception e) {
                    LogUtils.LOGD("MENSAGEMTRY: ", "Deu erro!!!");
                    e.printStackTrace();
                }
            }

            // Verifica se a mensagem contem notificação (provavelmente não terá)
            if (remoteMessage.getNotification() != null) {
                LogUtils.LOGD(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }
    }

    /**
     * Chamado quando um novo token de registro é gerado para o dispositivo
     *
     * @param token
     */
    @Override
    public void onNewToken(@NonNull String token) {
        // Kept so the token flag can be reset at the end.
        SessionManager sessa = new SessionManager(getApplicationContext());
        //Getting registration token

        //Displaying token on logcat
        LogUtils.LOGD(TAG, "Refreshed token: " + token);

        //ambiente de desenvolvimento deve ser cadastrado em um topic para testes
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            // Notificação para ambiente dev na categoria push
            FirebaseMessaging.getInstance().subscribeToTopic("android-dev");
        }
        // Notificação para todos os dispositivos da categoria push
        FirebaseMessaging.getInstance().subscribeToTopic("geral");
        // Notificação para todos os dispositivos da categoria push
        FirebaseMessaging.getInstance().subscribeToTopic("android");

        this.sendRegistrationToServer(token);
        // Records that the refreshed token has not yet been delivered.
        sessa.setDeviceTokeSent(false);
    }

    private void sendRegistrationToServer(String token) {
        //TODO: Implement this method to send token to your app server.
    }

    /**
     * Cria a mensagem de notificação em tela
     *
     * @param idMensagemNotificao
     * @param titulo
     * @param mensagem
     */
    private void sendNotification(Long idMensagemNotificao, String titulo, String mensagem) {

        // Any failure while building or posting is printed and swallowed, so the stored message is
        // left without a notification.
        try {

            // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity and
            // drops the activities above it; NEW_TASK is needed because the intent is started from
            // a service, not an activity.
            Intent intent = new Intent("MODULO_SOCIALMINAS_MAIN_ACTIVITY");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ID_MENSAGEM", idMensagemNotificao);

            LogUtils.LOGD("MENSAGEMSEND: ", idMensagemNotificao.toString());

            String channelId = "idOutras";
            String nomeChannel = "Outras notificações";
            String descricaoChannel = "Outras notificações";
            // On Android 8 and later the channel must exist before posting; the builder below
            // refers to the same channelId.
            Util.createNotificationChannel(this, channelId, nomeChannel, descricaoChannel, NotificationManagerCompat.IMPORTANCE_DEFAULT);

            // Converting from Long to int keeps only the low 32 bits; id 15, for example, gives
            // 15. Distinct request codes keep separate PendingIntents, so FLAG_UPDATE_CURRENT
            // replaces the extras only for the same message id.
            int requestID = idMensagemNotificao.intValue();

            // Android 12 and later require an explicit mutability flag; this PendingIntent is
            // immutable.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // On Android 8 and later the channel importance set above governs sound and heads-up
            // display; the priority and defaults take effect only on older versions.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.mgapp_white)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_logo_round))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentTitle(titulo)
                    .setColor(ContextCompat.getColor(this, R.color.red))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS |
                                 NotificationCompat.DEFAULT_SOUND |
                                 NotificationCompat.DEFAULT_VIBRATE)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mensagem))
                    .setContentText(mensagem)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Because requestID is reused as the notification id, a message stored again under the
            // same id replaces its earlier notification instead of adding another one.
            notificationManager.notify(requestID, notificationBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
