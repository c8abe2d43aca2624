/*
 * Robolectric tests of the appointment screens, driven through real activities and fragments:
 * listing and searching a citizen's appointments, opening and cancelling one, booking a new one up
 * to its reminder notification, and each service type's form checks. Every test first signs in
 * with TesteApp.entra. It then reaches a screen in one of three ways: through the navigation menu
 * by fragment class name, through an action intent, or by building CadastroAgendamentoActivity
 * with service extras. Static helpers at the bottom walk the booking steps (city, unit, free
 * calendar day, time list), answer dialogs and find rows. Later assertions read the backend
 * Store's tables to check what the app wrote.
 */
package br.gov.branotor.agendamento;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.agendamento.ui.controller.AgendamentoFormularioBaseFragment;
import br.gov.branotor.agendamento.ui.controller.AgendamentoFormularioCarteiraIdentidadeFragment;
import br.gov.branotor.agendamento.ui.controller.AgendamentoFormularioCarteiraTrabalhoFragment;
import br.gov.branotor.agendamento.ui.controller.AgendamentoFormularioDoacaoSangueFragment;
import br.gov.branotor.agendamento.ui.controller.AgendamentoFormularioReqSegDesempregoFragment;
import br.gov.branotor.agendamento.ui.controller.AgendamentoFormularioSEMADFragment;
import br.gov.branotor.agendamento.ui.controller.AgendamentoVistoriaVeicularFragment;
import br.gov.branotor.agendamento.ui.controller.CadastroAgendamentoActivity;
import br.gov.branotor.agendamento.ui.controller.DetalheAgendamentoActivity;
import br.gov.branotor.agendamento.ui.controller.ListaHorariosActivity;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.pontosdeminas.R;
import br.gov.branotor.projetosocialminas.service.AlarmeReceiver;
import br.gov.branotor.projetosocialminas.service.BackgroundService;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.Store;

import com.google.gson.JsonObject;
import com.hootsuite.nachos.NachoTextView;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgendamentoTest {

    /**
     * Fully qualified fragment class names, passed as strings to TesteApp.abreMenu, which returns
     * the navigation menu activity that shows that fragment.
     */
    static final String SERVICOS = "br.gov.branotor.agendamento.ui.controller.ListaServicosAgendamentoFragment";
    static final String LISTA = "br.gov.branotor.agendamento.ui.controller.ListaAgendamentosFragment";

    /** Job 2: my appointments (latest first) and the search by CPF and protocol, which opens the active one. */
    @Test
    public void meusAgendamentosEPesquisaPorCpfEProtocolo() throws Exception {
        // Robolectric gives each test a fresh application, so every test signs in again before
        // opening any screen.
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(LISTA);
        RecyclerView lista = host.findViewById(R.id.recycler_view_lista_agendamentos_realizados);
        // The seeded data holds two appointments for the signed-in citizen, so the test waits for
        // the adapter and exactly two rows before reading texts.
        TesteApp.espera(() -> lista.getAdapter() != null && lista.getChildCount() == 2);
        String textos = TesteApp.textos(lista).toString();
        // Latest-first order: the scheduled 2025000002 must appear before the attended 2025000001
        // in the joined row texts. The message prints all texts when the check fails.
        assertTrue(textos, textos.indexOf("2025000002 - Agendado") < textos.indexOf("2025000001 - Atendido"));

        // The footer button shows the hidden search panel.
        host.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.hidden_panel_filtro).getVisibility());
        // The CPF matches, but 2025000001 is already attended, so the search finds no active
        // appointment and only a toast appears.
        pesquisa(host, "52998224725", "2025000001");
        TesteApp.espera(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text must be the not-found message, not just any toast.
        assertEquals(host.getString(R.string.msg_agendamento_nao_encontrado), ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.btnActionFooter).performClick();
        pesquisa(host, "52998224725", "2025000002");
        // A match opens the detail screen; the test waits until the host has recorded that start.
        TesteApp.espera(() -> shadowOf(host).peekNextStartedActivity() != null);
        // proxima takes the host's next started activity; the detail screen must show the searched
        // protocol.
        DetalheAgendamentoActivity detalhe = TesteApp.proxima(host);
        TesteApp.espera(() -> TesteApp.textos(detalhe.findViewById(R.id.campo_protocolo)).contains("2025000002"));
    }

    /** Job 3: an appointment's detail from the list and its cancellation; the list reloads with the new status. */
    @Test
    public void detalheECancelamento() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(LISTA);
        RecyclerView lista = host.findViewById(R.id.recycler_view_lista_agendamentos_realizados);
        TesteApp.espera(() -> lista.getChildCount() == 2);
        // Row 0 is the latest appointment (2025000002) by the order checked in the first test.
        lista.getChildAt(0).findViewById(R.id.card_view).performClick();
        DetalheAgendamentoActivity detalhe = TesteApp.proxima(host);
        // The CEP field filling up marks that the detail has loaded, so the later field checks do
        // not race the load.
        TesteApp.espera(() -> TesteApp.textos(detalhe.findViewById(R.id.campo_CEP)).contains("30120-080"));
        assertTrue(TesteApp.textos(detalhe.findViewById(R.id.campo_endereco)).contains("Rua dos Caetés, 342 - 2º andar"));
        assertTrue(TesteApp.textos(detalhe.findViewById(R.id.campo_telefone_unidade)).contains("(31)3916-1234"));
        View cancelar = detalhe.findViewById(R.id.btnActionFooter);
        // The cancel footer is shown while the appointment is still scheduled and must disappear
        // once it is cancelled.
        assertEquals(View.VISIBLE, cancelar.getVisibility());

        cancelar.performClick();
        // Cancelling asks for confirmation; sim presses the dialog's positive button.
        sim();
        TesteApp.espera(() -> TesteApp.textos(detalhe.findViewById(R.id.campo_situacao)).contains("Cancelado"));
        assertEquals(View.GONE, cancelar.getVisibility());
        // After cancelling, the detail sets result code 2081, which is what the list host receives
        // below.
        assertEquals(2081, shadowOf(detalhe).getResultCode());
        // Robolectric does not route results between activities by itself, so the result is handed
        // to the host with request code 2452 by hand; the list must then reload with the new
        // status.
        host.onActivityResult(2452, 2081, shadowOf(detalhe).getResultIntent());
        TesteApp.espera(() -> TesteApp.textos(lista).toString().contains("2025000002 - Cancelado"));
    }

    /** Job 3 from the search by CPF and protocol: the details are started for a result, and the list reloads with the new status. */
    @Test
    public void cancelamentoPelaPesquisaRecarregaALista() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(LISTA);
        RecyclerView lista = host.findViewById(R.id.recycler_view_lista_agendamentos_realizados);
        TesteApp.espera(() -> lista.getChildCount() == 2);
        host.findViewById(R.id.btnActionFooter).performClick();
        pesquisa(host, "52998224725", "2025000002");
        TesteApp.espera(() -> shadowOf(host).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult pedido = shadowOf(host).peekNextStartedActivityForResult();
        // A request code of -1 would mean a plain startActivity, and then no result would ever
        // reach the list.
        assertTrue("a plain start (-1) gets no result back", pedido.requestCode >= 0);
        DetalheAgendamentoActivity detalhe = TesteApp.proxima(host);
        TesteApp.espera(() -> TesteApp.textos(detalhe.findViewById(R.id.campo_CEP)).contains("30120-080"));
        detalhe.findViewById(R.id.btnActionFooter).performClick();
        sim();
        TesteApp.espera(() -> TesteApp.textos(detalhe.findViewById(R.id.campo_situacao)).contains("Cancelado"));
        // receiveResult matches the recorded request, so the host gets the request code it used
        // itself rather than one the test chose.
        shadowOf(host).receiveResult(pedido.intent, shadowOf(detalhe).getResultCode(), shadowOf(detalhe).getResultIntent());
        TesteApp.espera(() -> TesteApp.textos(lista).toString().contains("2025000002 - Cancelado"));
    }

    /** The list's view made again (as on return from the back stack): the CPF mask and the search panel still work. */
    @Test
    public void pesquisaFuncionaDepoisDeRecriarATela() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(LISTA);
        // Recreates the host activity before any use, so the list view, CPF mask and search panel
        // are all rebuilt from scratch.
        TesteApp.recria(host);
        RecyclerView lista = host.findViewById(R.id.recycler_view_lista_agendamentos_realizados);
        TesteApp.espera(() -> lista.getChildCount() == 2);
        host.findViewById(R.id.btnActionFooter).performClick();
        EditText cpf = host.findViewById(R.id.edtCPF);
        cpf.setText("52998224725");
        // The CPF mask must still format the eleven digits as 529.982.247-25 on the recreated
        // view.
        assertEquals("529.982.247-25", cpf.getText().toString());
        pesquisa(host, "52998224725", "2025000002");
        TesteApp.espera(() -> shadowOf(host).peekNextStartedActivity() != null);
    }

    /**
     * Job 1: service, city, unit, a free day on the calendar, a time, the form, the duplicate prompt
     * (the citizen already has this service booked), the confirmation and its reminder alarm.
     */
    @Test
    public void agendaAtendimento() throws Exception {
        // The citizen already holds 2025000002 for this service, which is what makes the duplicate
        // prompt appear later.
        TesteApp.entra();
        SMNavigationMenuActivity servicos = TesteApp.abreMenu(SERVICOS);
        RecyclerView lista = servicos.findViewById(R.id.recycler_view_lista_servicos_agendamento);
        TesteApp.espera(() -> lista.getChildCount() > 0);
        Toolbar barra = servicos.findViewById(R.id.toolbar);
        ((SearchView) barra.getMenu().findItem(R.id.action_search).getActionView()).setQuery("ANTECEDENTES", false);
        // The filter must narrow the list to exactly the one matching service row.
        TesteApp.espera(() -> lista.getChildCount() == 1 && linha(lista, "Atestado de antecedentes criminais") != null);
        linha(lista, "Atestado de antecedentes criminais").performClick();
        // Clicking the row opens the booking screen for that service.
        CadastroAgendamentoActivity cadastro = TesteApp.proxima(servicos);

        reservaPrimeiroHorario(cadastro);

        // The footer moves from the time step to the form, whose e-mail field is filled in from
        // the citizen's data.
        cadastro.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(() -> cadastro.findViewById(R.id.edt_email) != null);
        assertEquals("maria.souza@example.org", ((EditText) cadastro.findViewById(R.id.edt_email)).getText().toString());
        // The second footer press submits, and the duplicate prompt is an appcompat AlertDialog.
        cadastro.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Confirming books the new appointment and marks the earlier one of the same service as
        // rebooked.
        sim();
        TesteApp.espera(() -> cadastro.findViewById(R.id.txtProtocolo) != null);
        // The protocol shown on the confirmation identifies the new record in the backend table
        // below.
        String protocolo = ((TextView) cadastro.findViewById(R.id.txtProtocolo)).getText().toString();

        JsonObject anterior = null, novo = null;
        // Scans the backend appointments for the old and new protocols; if either is missing, its
        // variable stays null and the status check below fails.
        for (JsonObject a : Store.tabela("agendamento/agendamentos")) {
            if (a.get("protocolo").getAsString().equals("2025000002")) anterior = a;
            if (a.get("protocolo").getAsString().equals(protocolo)) novo = a;
        }
        assertEquals("Reagendado", anterior.get("status").getAsString());
        assertEquals("Agendado", novo.get("status").getAsString());

        // Job 3 (reminder): when the alarm fires, its notification opens this appointment's detail.
        new SessionManager(cadastro).createLoginSession(TesteApp.CPF, null, TesteApp.app().getUsuario().getToken(), null, TesteApp.CPF);
        DetalheAgendamentoActivity detalhe = abreLembrete();
        TesteApp.espera(() -> TesteApp.textos(detalhe.findViewById(R.id.campo_protocolo)).contains(protocolo));
        // The detail opened from the reminder must show the 08:00 slot picked in
        // reservaPrimeiroHorario.
        assertTrue(TesteApp.textos(detalhe.findViewById(R.id.campo_horario_agendado)).contains("08:00"));
    }

    /** Fires the next alarm as AlarmManager would, runs the service it starts and opens the notification. */
    static DetalheAgendamentoActivity abreLembrete() throws Exception {
        Context app = TesteApp.app();
        AlarmManager alarmes = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Takes the operation PendingIntent of the next scheduled alarm, recovers its saved intent
        // and hands it to AlarmeReceiver.onReceive, the call AlarmManager would make.
        new AlarmeReceiver().onReceive(app, shadowOf(shadowOf(alarmes).peekNextScheduledAlarm().operation).getSavedIntent());
        // The receiver starts BackgroundService; its start request is read back from the shadow
        // application.
        Intent pedido = shadowOf(TesteApp.app()).getNextStartedService();
        BackgroundService servico = Robolectric.buildService(BackgroundService.class, pedido).create().get();
        // onHandleIntent is not accessible to the test, so it is reached by reflection and run on
        // the created service. getDeclaredMethod only finds it if BackgroundService declares it
        // itself.
        Method trata = BackgroundService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        trata.setAccessible(true);
        trata.invoke(servico, pedido);
        NotificationManager notificacoes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification lembrete = null;
        // Keeps the last notification that has a content intent; if none has one, lembrete stays
        // null and the next line fails.
        for (Notification n : shadowOf(notificacoes).getAllNotifications()) if (n.contentIntent != null) lembrete = n;
        // The content intent may carry a back stack of intents, and the last one is the screen on
        // top: the appointment detail.
        Intent[] pilha = shadowOf(lembrete.contentIntent).getSavedIntents();
        return Robolectric.buildActivity(DetalheAgendamentoActivity.class, pilha[pilha.length - 1]).setup().get();
    }

    /** Each service type's form refuses what its rule forbids; the ID form turns minors' names into chips; an unknown type is refused. */
    @Test
    public void formulariosDosTiposDeServico() throws Exception {
        TesteApp.entra();
        // Each call pairs a form fragment, one of its fields and a value that breaks that form's
        // rule with the error text the field must then show. For example, a birth date of
        // 11/06/2014 must raise the blood donation restriction on edt_data_nascimento.
        recusa(new AgendamentoFormularioDoacaoSangueFragment(), R.id.edt_data_nascimento, "11/06/2014", R.string.agendamento_msg_restricao_doacao_sangue);
        recusa(new AgendamentoFormularioCarteiraTrabalhoFragment(), R.id.edt_data_nascimento, "11/06/2016", R.string.agendamento_periodo_carteira_tabalho);
        recusa(new AgendamentoFormularioReqSegDesempregoFragment(), R.id.edt_data_demissao, "07/06/2030", R.string.agendamento_periodo_req_seguro_desemprego);
        recusa(new AgendamentoVistoriaVeicularFragment(), R.id.edt_placa, "AB-12", R.string.msg_placa_invalida_ma);
        recusa(new AgendamentoFormularioSEMADFragment(), R.id.edt_cpf_representante, "11111111111", R.string.msg_cpf_invalido);
        recusa(new AgendamentoFormularioBaseFragment(), R.id.edt_email, "maria@", R.string.msg_email_invalido);

        // Internal code CI is the ID card service, whose form has the field for minors' names.
        CadastroAgendamentoActivity identidade = abreServico("CI");
        identidade.loadFragment(new AgendamentoFormularioCarteiraIdentidadeFragment(), null);
        TesteApp.espera(() -> identidade.findViewById(R.id.edt_nome_completo_menor) != null);
        NachoTextView menores = identidade.findViewById(R.id.edt_nome_completo_menor);
        // The chip field splits on both comma and semicolon, so this text becomes three chips.
        menores.setText("Ana Souza,Rui Souza;Pedro");
        // performValidation turns the typed text into chips before getChipValues is read.
        menores.performValidation();
        assertEquals(Arrays.asList("Ana Souza", "Rui Souza", "Pedro"), menores.getChipValues());

        // An unknown internal code (PSP) makes the screen finish right away with the
        // outdated-service toast.
        CadastroAgendamentoActivity passaporte = abreServico("PSP");
        assertTrue(passaporte.isFinishing());
        assertEquals(passaporte.getString(R.string.msg_toast_servico_desatualizado), ShadowToast.getTextOfLatestToast());
    }

    /** A unit with no free day: the citizen is told so. */
    @Test
    public void unidadeSemVagas() throws Exception {
        TesteApp.entra();
        CadastroAgendamentoActivity cadastro = abreServico("CI");
        MaterialSpinner municipio = cadastro.findViewById(R.id.spnMunicipio);
        // The city spinner must hold four items before selecting; the fourth one, at index 3, is
        // the city whose unit has no free day.
        TesteApp.espera(() -> municipio.getAdapter() != null && municipio.getAdapter().getCount() == 4);
        assertEquals("Betim", municipio.getAdapter().getItem(3).toString());
        // Passing false to setSelection skips the animation, and the selection listener still
        // runs.
        municipio.setSelection(3, false);
        MaterialSpinner unidade = cadastro.findViewById(R.id.spnUnidadesAtendimento);
        // The unit spinner only becomes visible once a city is chosen; item 1 is that city's unit.
        TesteApp.espera(() -> unidade.getVisibility() == View.VISIBLE && "UAI Betim".equals(unidade.getAdapter().getItem(1).toString()));
        unidade.setSelection(1, false);
        TesteApp.espera(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(cadastro.getString(R.string.agendamento_sem_data), ShadowToast.getTextOfLatestToast());
    }

    /** A time picked for one unit is dropped when the unit changes: the booking cannot go on with the other unit's slot. */
    @Test
    public void trocaDeUnidadeDescartaOHorarioEscolhido() throws Exception {
        TesteApp.entra();
        CadastroAgendamentoActivity cadastro = abreServico("CI");
        // Books unit 1 at 08:00 first, so a slot is held before the unit changes.
        reservaPrimeiroHorario(cadastro);
        MaterialSpinner unidade = cadastro.findViewById(R.id.spnUnidadesAtendimento);
        EditText periodo = cadastro.findViewById(R.id.edtPeriodoAtendimento);

        // Item 2 is a second unit of the same city.
        assertEquals("UAI Barreiro", unidade.getAdapter().getItem(2).toString());
        unidade.setSelection(2, false);
        // Changing the unit must clear the chosen time field.
        TesteApp.espera(() -> periodo.getText().toString().isEmpty());
        cadastro.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(cadastro.getString(R.string.agendamento_data_horario_obrigatorio), ShadowToast.getTextOfLatestToast());
        // The chosen slot's id must also be gone from the intent extras; otherwise the booking
        // could go on with the first unit's slot.
        assertFalse(cadastro.getIntent().hasExtra("GRADE_HORARIO_ATENDIMENTO_ID"));
    }

    /** The action other parts fire (saúde's blood stock) with a menu row: the screen books that row's service. */
    @Test
    public void acaoDeCadastroAbreOServicoDoMenu() throws Exception {
        TesteApp.entra();
        Menu menu = new Menu();
        menu.setId(503L);
        // Fires the action with a serialized Menu whose only field set is id 503, as the other
        // module does with its menu row.
        CadastroAgendamentoActivity cadastro = TesteApp.abreAcao(new Intent("CADASTRO_AGENDAMENTO_INTENT_FILTER").putExtra("MENU_SERIALIZADO", menu));
        TesteApp.espera(() -> cadastro.findViewById(R.id.spnMunicipio) != null);
        MaterialSpinner municipio = cadastro.findViewById(R.id.spnMunicipio);
        // The city list for that service has two items once it has loaded.
        TesteApp.espera(() -> municipio.getAdapter() != null && municipio.getAdapter().getCount() == 2);
        assertEquals("Doação de sangue", cadastro.getSupportActionBar().getSubtitle());
        // The screen turns menu id 503 into the blood donation service: it shows that subtitle and
        // writes service code 4 into its own intent.
        assertEquals(4, cadastro.getIntent().getIntExtra("CODIGO", 0));
    }

    /** City and unit 1 (UAI Praça Sete), a free day and the first time (08:00), picked on the booking screen. */
    static void reservaPrimeiroHorario(CadastroAgendamentoActivity cadastro) throws Exception {
        MaterialSpinner municipio = cadastro.findViewById(R.id.spnMunicipio);
        // The city spinner must have loaded more than one item before index 1 can be selected.
        TesteApp.espera(() -> municipio.getAdapter() != null && municipio.getAdapter().getCount() > 1);
        municipio.setSelection(1, false);
        MaterialSpinner unidade = cadastro.findViewById(R.id.spnUnidadesAtendimento);
        TesteApp.espera(() -> unidade.getVisibility() == View.VISIBLE && unidade.getAdapter().getCount() > 1);
        assertEquals("UAI Praça Sete", unidade.getAdapter().getItem(1).toString());
        unidade.setSelection(1, false);
        // The calendar is searched until an enabled day appears, which happens once the unit's
        // free days have loaded.
        TesteApp.espera(() -> diaLivre(cadastro.findViewById(R.id.cvDiasAtendimento)) != null);
        diaLivre(cadastro.findViewById(R.id.cvDiasAtendimento)).performClick();
        TesteApp.espera(() -> shadowOf(cadastro).peekNextStartedActivity() != null);
        // The time list's start intent is kept so its result can be fed back to the booking screen
        // by hand below.
        Intent pedidoHorario = shadowOf(cadastro).peekNextStartedActivity();
        ListaHorariosActivity horarios = TesteApp.proxima(cadastro);
        RecyclerView grade = horarios.findViewById(R.id.recycler_horarios_atendimento);
        TesteApp.espera(() -> grade.getChildCount() > 0);
        // The first slot in the grid is 08:00, checked by the wait at the end.
        grade.getChildAt(0).findViewById(R.id.radioButtonHorario).performClick();
        // Delivers the time list's result code and intent to the booking screen, which fills
        // edtPeriodoAtendimento from it.
        shadowOf(cadastro).receiveResult(pedidoHorario, shadowOf(horarios).getResultCode(), shadowOf(horarios).getResultIntent());
        TesteApp.espera(() -> "08:00".equals(((EditText) cadastro.findViewById(R.id.edtPeriodoAtendimento)).getText().toString()));
    }

    /** The booking screen as a service row opens it (extras of the service; the form step reads the day from DATA_AGENDAMENTO). */
    static CadastroAgendamentoActivity abreServico(String codigoInterno) {
        // Extras a service row passes: a service code, client code, internal code, name and person
        // type. The form step reads the day from DATA_AGENDAMENTO, here 2030-06-10.
        Intent intent = new Intent(TesteApp.app(), CadastroAgendamentoActivity.class).putExtra("CODIGO", 1).putExtra("CODIGO_CLIENTE", 5)
                .putExtra("CODIGO_SERVICO_INTERNO", codigoInterno).putExtra("NOME_SERVICO", "Serviço").putExtra("TIPO_PESSOA", 1)
                .putExtra("DATA_AGENDAMENTO", "2030-06-10");
        return Robolectric.buildActivity(CadastroAgendamentoActivity.class, intent).setup().get();
    }

    /**
     * Opens the booking screen with a null internal code, swaps in the given form fragment and
     * submits it with one field set to the value. String.valueOf turns a missing error into
     * "null", so the check fails instead of throwing.
     */
    static void recusa(AgendamentoFormularioBaseFragment formulario, int campo, String valor, int mensagem) {
        CadastroAgendamentoActivity cadastro = abreServico(null);
        cadastro.loadFragment(formulario, null);
        TesteApp.espera(() -> formulario.getView() != null);
        EditText edt = formulario.getView().findViewById(campo);
        edt.setText(valor);
        cadastro.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(cadastro.getString(mensagem), String.valueOf(edt.getError()));
    }

    /** Answers yes to the app's (appcompat) confirmation dialog. */
    static void sim() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The row of a list that shows the text. */
    static View linha(RecyclerView lista, String texto) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            // Returns the row's clickable container view, not the row itself, since the click
            // handler sits on the container.
            if (TesteApp.textos(lista.getChildAt(i)).contains(texto)) return lista.getChildAt(i).findViewById(R.id.container);
        }
        return null;
    }

    /** A day of the calendar that can be picked (the others are disabled). */
    static View diaLivre(View v) {
        // Matches by simple class name, so the calendar library's DayView type is not needed here.
        // Disabled days are skipped.
        if (v.getClass().getSimpleName().equals("DayView") && v.isEnabled()) return v;
        if (v instanceof ViewGroup) {
            // Depth-first search over the child views; the first enabled day found wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View dia = diaLivre(((ViewGroup) v).getChildAt(i));
                if (dia != null) return dia;
            }
        }
        return null;
    }

    /**
     * Fills both search fields and presses search; the panel must already be open, or the fields
     * may not be shown.
     */
    static void pesquisa(Activity host, String cpf, String protocolo) {
        ((EditText) host.findViewById(R.id.edtCPF)).setText(cpf);
        ((EditText) host.findViewById(R.id.edtProtocolo)).setText(protocolo);
        host.findViewById(R.id.btnPesquisar).performClick();
    }
}
