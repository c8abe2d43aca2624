/*
 * Tests the medicine-process query. processo takes the Cidadao from TesteApp.entra, runs an
 * initial Sync for it and waits for one local Saude row before opening the query form. One test
 * rejects an invalid CPF and then follows a valid one through the process list, process detail,
 * opinion and availability screens. The other picks a patient by CNS from the spinner and expects
 * a warning dialog instead of a new screen. conteudo reads the content text of SnippetLabel
 * fields.
 */
package br.gov.branotor.saude;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.webservice.Sync;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProcessoTest {

    static SMNavigationMenuActivity processo() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        new Sync(TesteApp.app()).initialSync(cidadao, true);
        // The form is opened only once the sync has stored exactly one Saude row, as counted by
        // PacienteTest.locais.
        TesteApp.espera(() -> PacienteTest.locais() == 1);
        return TesteApp.abreMenu(Telas.PACOTE + "ConsultaProcessoMedicamentoFragment");
    }

    static String conteudo(Activity a, int id) {
        return ((SnippetLabel) a.findViewById(id)).getContentText();
    }

    @Test
    public void cpfInvalidoEhRecusadoEProcessoMostraParecerEDisponibilidade() throws Exception {
        SMNavigationMenuActivity host = processo();
        Telas.texto(host, R.id.edt_data_nascimento, "12031985");
        // Eleven equal digits have the right length but fail the CPF check, so the footer tap must
        // set the invalid message and start nothing.
        Telas.texto(host, R.id.edt_cpf, "11111111111");
        host.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(host.getString(R.string.msg_cpf_invalido), ((EditText) host.findViewById(R.id.edt_cpf)).getError().toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        // TesteApp.CPF replaces the invalid value; the birth date typed earlier stays in its
        // field.
        Telas.texto(host, R.id.edt_cpf, TesteApp.CPF);
        host.findViewById(R.id.btnActionFooter).performClick();
        Activity lista = TesteApp.proxima(host);
        Telas.linha(lista, R.id.recycler_view_processo_medicamento, 1, 0).findViewById(R.id.card_view).performClick();
        Activity processo = TesteApp.proxima(lista);
        assertEquals("Processo autorizado na íntegra", conteudo(processo, R.id.campo_status_processo));
        assertEquals("10/02/2026", conteudo(processo, R.id.campo_data_abertura_reenvio));

        // The process lists two requested medicines. The first opens its opinion screen, whose
        // labels fill in later, hence the wait on snlStatusParecer.
        Telas.linha(processo, R.id.recycler_view_medicamentos_solicitados, 2, 0).findViewById(R.id.card_view).performClick();
        Activity parecer = TesteApp.proxima(processo);
        TesteApp.espera(() -> !conteudo(parecer, R.id.snlStatusParecer).isEmpty());
        assertEquals("Deferido", conteudo(parecer, R.id.snlStatusParecer));
        // For this approved opinion the footer button is shown, and it leads to the availability
        // screen.
        assertTrue(parecer.findViewById(R.id.btnActionFooter).isShown());
        parecer.findViewById(R.id.btnActionFooter).performClick();
        Activity disponibilidade = TesteApp.proxima(parecer);
        TesteApp.espera(() -> !conteudo(disponibilidade, R.id.snlStatusParecer).isEmpty());
        assertEquals("Disponível para retirada", conteudo(disponibilidade, R.id.snlStatusParecer));
        assertEquals("15/12/2026 09:30", conteudo(disponibilidade, R.id.snlDataUltimaAtualizacao));
    }

    @Test
    public void porCnsProcessoEmAnaliseSoAvisa() throws Exception {
        SMNavigationMenuActivity host = processo();
        // Choosing CNS and then spinner row 1 fills the CNS and birth-date fields from that
        // patient, as the assertions below check.
        host.findViewById(R.id.rdbCNS).performClick();
        Telas.escolhe(host, R.id.spinnerMain, 1);
        Spinner pacientes = host.findViewById(R.id.spinnerMain);
        assertEquals("José Carlos Pereira", ((TextView) pacientes.getAdapter().getView(1, null, pacientes)).getText().toString());
        assertEquals("898012345670004", ((EditText) host.findViewById(R.id.edt_cns)).getText().toString());
        assertEquals("20/08/1950", ((EditText) host.findViewById(R.id.edt_data_nascimento)).getText().toString());
        host.findViewById(R.id.btnActionFooter).performClick();
        Activity lista = TesteApp.proxima(host);
        Telas.linha(lista, R.id.recycler_view_processo_medicamento, 1, 0).findViewById(R.id.card_view).performClick();
        Activity processo = TesteApp.proxima(lista);
        // A medicine still under technical evaluation starts no screen; instead the latest dialog
        // must show the evaluation message.
        Telas.linha(processo, R.id.recycler_view_medicamentos_solicitados, 1, 0).findViewById(R.id.card_view).performClick();
        assertNull(shadowOf(processo).getNextStartedActivity());
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(processo.getString(R.string.saude_solicitacao_sob_avaliacao_tecnica), ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
    }
}
