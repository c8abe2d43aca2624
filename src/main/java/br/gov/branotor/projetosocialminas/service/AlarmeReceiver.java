/*
 * Schedules, cancels and restores wake-up alarms for appointments, keeping each one as a row in
 * AlarmeProvider. setAlarmeAgendamento finds or inserts the row for a protocol and date, then
 * registers an AlarmManager broadcast whose request code is that row id. cancelAlarmeAgendamento
 * looks up the same id, deletes the row and cancels a matching PendingIntent. verificaAlarmes, run
 * by BootReceiver, drops past rows and re-registers the rest. When an alarm fires, onReceive
 * forwards the broadcast intent, with its bundle of ALARME_ keys, to BackgroundService.
 */
package br.gov.branotor.projetosocialminas.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import br.gov.branotor.agendamento.util.UtilAgendamento;

import java.util.Calendar;

public class AlarmeReceiver extends BroadcastReceiver {


    private final String TAG = "AlarmeReceiver";

    /**
     * Bundle key marking a new alarm; when absent it is read as true, and only verificaAlarmes
     * sets it to false.
     */
    private final String NOVO_ALARME = "NOVO_ALARME";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Reuses the fired intent, whose TIPO_SERVICO and BUNDLE_INFO extras were set in
        // getPendingIntentAlarme, and redirects it to BackgroundService.
        ComponentName comp = new ComponentName(context.getPackageName(),
                BackgroundService.class.getName());

        Log.i(TAG, "Starting service @ " + SystemClock.elapsedRealtime());
        // From Android O, background apps must use startForegroundService, and
        // BackgroundService.onCreate then calls startForeground as that API requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent.setComponent(comp));
        } else {
            context.startService(intent.setComponent(comp));
        }

    }


    /**
     * Resolves a row id for the alarm, records it in the bundle and registers an RTC_WAKEUP alarm
     * for the given epoch-millisecond time. Any exception is logged and swallowed, so callers get
     * no failure signal.
     */
    public void setAlarmeAgendamento(Context context, Bundle bundle, Long horarioAlarmeAgendamento) {
        try {

            Long idAlarme;
            if ( bundle.getBoolean(NOVO_ALARME, true)) {
                // Looks for an existing row with the same protocol and date so that rescheduling
                // reuses its id instead of inserting a duplicate.
                Cursor cursor = context.getContentResolver().query(AlarmeProvider.CONTENT_URI, null, AlarmeProvider.COLUMN_PROTOCOLO + "=? and " + AlarmeProvider.COLUMN_DATA
                        + "=? ", new String[]{bundle.getString("ALARME_AGENDAMENTO_PROTOCOLO"), bundle.getString("ALARME_AGENDAMENTO_DATA")}, null);
                if (cursor != null) {
                    // On an empty cursor moveToFirst just returns false; the count check below
                    // decides between inserting and reusing.
                    cursor.moveToFirst();
                    if (cursor.getCount() == 0) {
                        Uri retorno = getUriInserted(context, bundle, horarioAlarmeAgendamento);
                        idAlarme = ContentUris.parseId(retorno);
                    } else {
                        idAlarme = cursor.getLong(cursor.getColumnIndex(AlarmeProvider.COLUMN_ROWID));
                    }
                    cursor.close();
                } else {
                    Uri retorno = getUriInserted(context, bundle, horarioAlarmeAgendamento);
                    idAlarme = ContentUris.parseId(retorno);
                }
            } else {
                // Restored alarms already know their row id, passed as a long by verificaAlarmes.
                idAlarme = bundle.getLong("ALARME_ID");
            }

            // Stored as a String because BackgroundService reads ALARME_ID with getString for the
            // row delete and the notification id; a long id of 5 becomes "5". In the
            // verificaAlarmes path this replaces the long stored under the same key.
            bundle.putString("ALARME_ID", String.valueOf(idAlarme.intValue()));

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The int form of the row id is the request code, so each alarm row gets its own
            // PendingIntent and FLAG_UPDATE_CURRENT refreshes its extras.
            PendingIntent pIntent = getPendingIntentAlarme(context, bundle, idAlarme);
            // Set the alarm to start at this time.
            Log.i(TAG, "setAlarmeAgendamento - PendingIntent: id alarme criado: " + idAlarme.toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(horarioAlarmeAgendamento);


            // The trigger time is wall-clock milliseconds and RTC_WAKEUP wakes the device; since
            // API 19, set may deliver inexactly.
            alarmManager.set(AlarmManager.RTC_WAKEUP, horarioAlarmeAgendamento, pIntent);
            Log.i(TAG, "setAlarmeAgendamento - PendingIntent:" + pIntent.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setAlarmeAgendamento :" + e.getMessage());
        }
    }


    /**
     * Finds the row id for the bundle's protocol and date, deletes the matching rows, then cancels
     * the alarm. The id must be read before the delete, since it comes from the row. If no row
     * matches, alarmeId stays 0 and the PendingIntent with request code 0 is cancelled.
     */
    public void cancelAlarmeAgendamento(Context context, Bundle bundle) {

        Long alarmeId = 0l;

        String protocolo = bundle.getString("ALARME_AGENDAMENTO_PROTOCOLO");
        String data = bundle.getString("ALARME_AGENDAMENTO_DATA");

        Cursor cursor = context.getContentResolver().query(AlarmeProvider.CONTENT_URI, null, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The first row whose protocol and date both equal the bundle's values supplies
                // the id.
                if (cursor.getString(cursor.getColumnIndex(AlarmeProvider.COLUMN_PROTOCOLO)).equals(protocolo) && cursor.getString(cursor.getColumnIndex(AlarmeProvider.COLUMN_DATA)).equals(data)) {
                    alarmeId = cursor.getLong(cursor.getColumnIndex(AlarmeProvider.COLUMN_ROWID));
                    break;
                }
            }
            cursor.close();
        }

        context.getContentResolver().delete(AlarmeProvider.CONTENT_URI, AlarmeProvider.COLUMN_PROTOCOLO + "=? and " + AlarmeProvider.COLUMN_DATA
                + "=? ", new String[]{bundle.getString("ALARME_AGENDAMENTO_PROTOCOLO"), bundle.getString("ALARME_AGENDAMENTO_DATA")});

        // Intent matching for cancel ignores extras, so a PendingIntent with the same target and
        // request code is enough to cancel the one registered in setAlarmeAgendamento.
        PendingIntent pIntent = getPendingIntentAlarme(context, bundle, alarmeId);
        Log.i(TAG, "cancelAlarm - PendingIntent: id alarme cancelado: " + alarmeId.toString());

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pIntent);
        }
        Log.i(TAG, "cancelAlarm - PendingIntent:" + pIntent.toString());
    }

    /**
     * Builds a row from the bundle's ALARME_ keys plus the trigger time, inserts it, and returns
     * the new item URI that carries the generated id.
     */
    private Uri getUriInserted(Context context, Bundle bundle, Long horarioAlarmeAgendamento) {
        ContentValues valores = new ContentValues();
        valores.put(AlarmeProvider.COLUMN_PROTOCOLO, bundle.getString("ALARME_AGENDAMENTO_PROTOCOLO"));
        valores.put(AlarmeProvider.COLUMN_ID_CIDADAO, bundle.getLong("ALARME_ID_CIDADAO"));
        valores.put(AlarmeProvider.COLUMN_CPF_CNPJ, bundle.getString("ALARME_AGENDAMENTO_CPF_CNPJ"));
        valores.put(AlarmeProvider.COLUMN_MENSAGEM, bundle.getString("ALARME_NOTIFICACAO_MENSAGEM"));
        valores.put(AlarmeProvider.COLUMN_DATA, bundle.getString("ALARME_AGENDAMENTO_DATA"));
        valores.put(AlarmeProvider.COLUMN_HORA, bundle.getString("ALARME_AGENDAMENTO_HORA"));
        // The epoch milliseconds are stored as decimal text, for example 1000 becomes "1000".
        valores.put(AlarmeProvider.COLUMN_HORARIO_ALARME, horarioAlarmeAgendamento.toString());
        return context.getContentResolver().insert(AlarmeProvider.CONTENT_URI, valores);
    }

    /**
     * Run after boot: it deletes rows whose stored time has passed, then re-registers every
     * remaining alarm. Exceptions are only logged.
     */
    public void verificaAlarmes(Context context) {
        try {
            Calendar calendar = Calendar.getInstance();
            String horario = String.valueOf(calendar.getTimeInMillis());
            // Uses the current time in milliseconds as the cutoff, so rows whose HORARIO is at or
            // before now are removed.
            context.getContentResolver().delete(AlarmeProvider.CONTENT_URI, AlarmeProvider.COLUMN_HORARIO_ALARME + "<=?", new String[]{horario});
            Cursor cursor = context.getContentResolver().query(AlarmeProvider.CONTENT_URI, null, null, null, null);
            Log.i(TAG, "verificaAlarmes - : Recriando os alarmes");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Bundle bundle = new Bundle();

                    Long id = cursor.getLong(cursor.getColumnIndex(AlarmeProvider.COLUMN_ROWID));
                    String data = cursor.getString(cursor.getColumnIndex(AlarmeProvider.COLUMN_DATA));
                    String hora = cursor.getString(cursor.getColumnIndex(AlarmeProvider.COLUMN_HORA));
                    // The trigger time is recomputed from the stored date and hour text rather
                    // than read from HORARIO; a null result sends the row to the delete branch
                    // below.
                    Long horarioAlarmeAgendamento = UtilAgendamento.getHorarioAlarmeAgendamento(data, hora);

                    Log.i(TAG, "verificaAlarmes - : Entrou no cursor");
                    Log.i(TAG, "verificaAlarmes - : Data: " + data);
                    Log.i(TAG, "verificaAlarmes - : Hora: " + hora);
                    if ( horarioAlarmeAgendamento != null) {
                        Log.i(TAG, "verificaAlarmes - : Entrou na validação de horário");
                        String protocolo = cursor.getString(cursor.getColumnIndex(AlarmeProvider.COLUMN_PROTOCOLO));
                        Long cidadao = cursor.getLong(cursor.getColumnIndex(AlarmeProvider.COLUMN_ID_CIDADAO));
                        String cpf_cnpj = cursor.getString(cursor.getColumnIndex(AlarmeProvider.COLUMN_CPF_CNPJ));
                        String mensagem = cursor.getString(cursor.getColumnIndex(AlarmeProvider.COLUMN_MENSAGEM));

                        // Marking the alarm as not new makes setAlarmeAgendamento reuse ALARME_ID
                        // instead of querying or inserting a row.
                        bundle.putBoolean(NOVO_ALARME, false);
                        bundle.putLong("ALARME_ID", id);
                        bundle.putString("ALARME_AGENDAMENTO_DATA", data);
                        bundle.putString("ALARME_AGENDAMENTO_HORA", hora);
                        bundle.putString("ALARME_AGENDAMENTO_PROTOCOLO", protocolo);
                        bundle.putLong("ALARME_ID_CIDADAO", cidadao);
                        bundle.putString("ALARME_AGENDAMENTO_CPF_CNPJ", cpf_cnpj);
                        bundle.putString("ALARME_NOTIFICACAO_MENSAGEM", mensagem);
                        horarioAlarmeAgendamento = UtilAgendamento.getHorarioAlarmeAgendamento(data, hora);
                        Log.i(TAG, "verificaAlarmes - : Chamou o set Alarme");
                        setAlarmeAgendamento(context, bundle, horarioAlarmeAgendamento);
                    } else {
                        Log.i(TAG, "verificaAlarmes - : Caiu no else do horário");
                        // Rows whose date and hour yield no trigger time are removed so they are
                        // not retried on the next boot.
                        context.getContentResolver().delete(AlarmeProvider.CONTENT_URI, AlarmeProvider.COLUMN_ROWID + "=?", new String[]{id.toString()});
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.i(TAG, "verificaAlarmes - :" + e.getMessage());
        }
    }

    /**
     * Targets this receiver explicitly so the alarm comes back to onReceive. The row id is the
     * request code, and the immutable flag fixes the extras once the PendingIntent is created.
     */
    private PendingIntent getPendingIntentAlarme(Context context, Bundle bundle, Long idAlarme) {
        Intent intent = new Intent(context, AlarmeReceiver.class);
        intent.putExtra(BackgroundService.TIPO_SERVICO, BackgroundService.TIPO_ALARME_AGENDAMENTO);
        intent.putExtra(BackgroundService.BUNDLE_INFO, bundle);
        return PendingIntent.getBroadcast(context, idAlarme.intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
