/*
 * Runs the work triggered when an appointment alarm fires, started by AlarmeReceiver. onCreate
 * promotes the service to the foreground with a blank notification on the "idAlarmes" channel,
 * which satisfies startForegroundService. onHandleIntent then processes intents one at a time on a
 * worker thread. For TIPO_ALARME_AGENDAMENTO, while a session is logged in, it deletes the fired
 * alarm's row and posts the appointment notification only if the stored citizen id equals the
 * logged-in user's id.
 */
package br.gov.branotor.projetosocialminas.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import br.gov.branotor.agendamento.ui.controller.DetalheAgendamentoActivity;
import br.gov.branotor.comum.ui.controller.MobileApplication;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.projetosocialminas.R;

public class BackgroundService extends IntentService {
    public static final String TAG = "BackgroundService";
    public static final String TIPO_SERVICO = "TIPO_SERVICO";

    /**
     * Intents without TIPO_SERVICO read as -1 and match no case, so they are ignored.
     */
    public static final int TIPO_ALARME_AGENDAMENTO = 0;

    /**
     * Notification id of the foreground placeholder created in onCreate.
     */
    public static final int ID_FOREGROUND = 1000;

    public static final String BUNDLE_INFO = "BUNDLE_INFO";

    public BackgroundService() {
        super("BackgroundService");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before any notification posted on it; it is created first so both
        // the placeholder and the alarm notifications can use it.
        Util.createNotificationChannel(this, "idAlarmes", "Alarmes", "Alarmes", NotificationManager.IMPORTANCE_HIGH);
        Notification notification = new NotificationCompat.Builder(this, "idAlarmes").build();
        startForeground(ID_FOREGROUND, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // When no session is logged in, nothing is handled, and the alarm row stays in the table.
        SessionManager session = new SessionManager(getApplicationContext());
        final MobileApplication mobileApplication = (MobileApplication) getApplicationContext();
        if (session.isLoggedIn()) {
            switch (intent.getIntExtra(TIPO_SERVICO, -1)) {
                case TIPO_ALARME_AGENDAMENTO:
                    Bundle bundle = intent.getBundleExtra(BUNDLE_INFO);
                    // ALARME_ID was stored as a String by setAlarmeAgendamento, so it can serve
                    // directly as the selection argument.
                    getContentResolver().delete(AlarmeProvider.CONTENT_URI, AlarmeProvider.COLUMN_ROWID + "=?", new String[]{bundle.getString("ALARME_ID")});
                    // Only the user who created the alarm sees it; for any other user the row has
                    // already been deleted and nothing is shown.
                    if (intent.getBundleExtra(BUNDLE_INFO).getLong("ALARME_ID_CIDADAO") ==  mobileApplication.getUsuario().getId()   ) {
                        abrirNotificacaoAgendamento(intent);
                        Log.i(TAG, "usuario logado igual que criou o alarme");
                    }else{
                        Log.i(TAG, "usuario logado diferente que criou o alarme");
                    }
                    break;
            }
        }
        Log.i(TAG, "Completed service @ " + SystemClock.elapsedRealtime());
    }


    /**
     * Builds a high-priority notification whose text is the stored message. Tapping it opens the
     * appointment detail screen for the stored protocol and CPF/CNPJ, with the main screen beneath
     * it in the back stack.
     */
    private void abrirNotificacaoAgendamento(Intent intent) {

        Bundle bundle = intent.getBundleExtra("BUNDLE_INFO");

        NotificationManager notifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "idAlarmes")
                        .setSmallIcon(R.drawable.mgapp_white)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_round))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentTitle(getString(R.string.titulo_notificacao_agendamento))
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("ALARME_NOTIFICACAO_MENSAGEM")))
                        .setContentText(bundle.getString("ALARME_NOTIFICACAO_MENSAGEM"));


        Intent i = new Intent(this, DetalheAgendamentoActivity.class);

        i.putExtra("ALARME_AGENDAMENTO_PROTOCOLO", bundle.getString("ALARME_AGENDAMENTO_PROTOCOLO"));
        i.putExtra("ALARME_AGENDAMENTO_CPF_CNPJ", bundle.getString("ALARME_AGENDAMENTO_CPF_CNPJ"));
        i.putExtra("FLUXO", "_C");
        Intent notifyIntent = new Intent("MODULO_SOCIALMINAS_MAIN_ACTIVITY");
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // TaskStackBuilder puts the main-activity intent under the detail intent, so Back from the
        // detail screen returns to the main screen.
        PendingIntent notifyPendingIntent = TaskStackBuilder.create(this)
                .addNextIntent(notifyIntent)
                .addNextIntent(i)
                .getPendingIntent(Integer.valueOf(bundle.getString("ALARME_ID")), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mBuilder.setContentIntent(notifyPendingIntent);
        notifyMgr.notify(Integer.valueOf(bundle.getString("ALARME_ID")), mBuilder.build());
    }
}
