/*
 * Checks the appointment reminder chain. AlarmeReceiver.setAlarmeAgendamento stores a row in
 * AlarmeProvider and schedules an AlarmManager alarm. The alarm's intent makes the receiver start
 * BackgroundService, after which the rows are gone and a notification is posted. BootReceiver is
 * checked to rebuild alarms from the stored rows after a reboot.
 */
package br.gov.branotor.projetosocialminas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.projetosocialminas.service.AlarmeProvider;
import br.gov.branotor.projetosocialminas.service.AlarmeReceiver;
import br.gov.branotor.projetosocialminas.service.BackgroundService;
import br.gov.branotor.projetosocialminas.service.BootReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmesTest {

    /**
     * Builds a booking daquiA milliseconds from now, formatted in the default time zone; 3 *
     * 86400000L, for instance, puts it three days ahead.
     */
    private static Bundle agendamento(Cidadao cidadao, String protocolo, long daquiA) {
        Date dia = new Date(System.currentTimeMillis() + daquiA);
        return bundle(cidadao, protocolo, new SimpleDateFormat("yyyy-MM-dd").format(dia), new SimpleDateFormat("HH:mm").format(dia));
    }

    /**
     * The message embeds the hour, so the notification can be matched by its fixed opening words.
     */
    private static Bundle bundle(Cidadao cidadao, String protocolo, String data, String hora) {
        Bundle b = new Bundle();
        b.putString("ALARME_NOTIFICACAO_MENSAGEM", "Atendimento amanhã às " + hora);
        b.putLong("ALARME_ID_CIDADAO", cidadao.getId());
        b.putString("ALARME_AGENDAMENTO_DATA", data);
        b.putString("ALARME_AGENDAMENTO_HORA", hora);
        b.putString("ALARME_AGENDAMENTO_PROTOCOLO", protocolo);
        b.putString("ALARME_AGENDAMENTO_CPF_CNPJ", cidadao.getCPF());
        return b;
    }

    /**
     * Counts the reminder rows in the provider; try-with-resources closes the cursor.
     */
    private static int alarmes() {
        try (Cursor c = TesteApp.app().getContentResolver().query(AlarmeProvider.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void lembreteDoAgendamentoDisparaANotificacao() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        Context app = TesteApp.app();
        // as the booking screen does, by reflection
        Class.forName("br.gov.branotor.projetosocialminas.service.AlarmeReceiver").getMethod("setAlarmeAgendamento", Context.class, Bundle.class, Long.class)
                .invoke(new AlarmeReceiver(), app, agendamento(cidadao, "P123", 3 * 86400000L), System.currentTimeMillis() + 60000);
        // The alarm is set to trigger one minute ahead, and one row is stored.
        assertEquals(1, alarmes());
        ShadowAlarmManager alarme = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Robolectric does not fire alarms as time passes, so the PendingIntent's saved intent is
        // taken and delivered to onReceive directly.
        Intent disparo = shadowOf(alarme.getNextScheduledAlarm().operation).getSavedIntent();

        new AlarmeReceiver().onReceive(app, disparo);
        Intent servico = shadowOf(TesteApp.app()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), servico.getComponent().getClassName());
        // A started service is only recorded by the shadow; building it and calling startCommand
        // runs it.
        Robolectric.buildService(BackgroundService.class, servico).create().startCommand(0, 1);
        TesteApp.espera(() -> alarmes() == 0);
        NotificationManager notificacoes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TesteApp.espera(() -> shadowOf(notificacoes).getAllNotifications().stream()
                .anyMatch(n -> String.valueOf(n.extras.get("android.text")).startsWith("Atendimento amanhã")));
    }

    @Test
    public void reinicioDoAparelhoRefazOsAlarmesFuturosEApagaOsVencidos() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        Context app = TesteApp.app();
        new AlarmeReceiver().setAlarmeAgendamento(app, agendamento(cidadao, "FUTURO", 5 * 86400000L), System.currentTimeMillis() + 86400000L);
        // The second booking is built from fixed strings and a fixed trigger time; after the
        // reboot the assertions expect only one of the two bookings to remain.
        new AlarmeReceiver().setAlarmeAgendamento(app, bundle(cidadao, "VENCIDO", "2020-01-01", "10:00"), 1577880000000L);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarme = shadowOf(alarmManager);
        // a reboot forgets every alarm
        alarme.getScheduledAlarms().forEach(a -> alarmManager.cancel(a.operation));
        assertTrue(alarme.getScheduledAlarms().isEmpty());

        // BootReceiver rebuilds from the stored rows, leaving one row and one scheduled alarm.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, alarmes());
        assertEquals(1, alarme.getScheduledAlarms().size());
    }
}
