package br.gov.branotor.saude;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProcessoTest {

    static SMNavigationMenuActivity processo() throws Exception {
        TesteApp.entra();
        return TesteApp.abreMenu(Telas.PACOTE + "ConsultaProcessoMedicamentoFragment");
    }

    static String conteudo(Activity a, int id) {
        return ((SnippetLabel) a.findViewById(id)).getContentText();
    }

    @Test
    public void cpfInvalidoEhRecusadoEProcessoMostraParecerEDisponibilidade() throws Exception {
        SMNavigationMenuActivity host = processo();
        Telas.texto(host, R.id.edt_data_nascimento, "12031985");
        Telas.texto(host, R.id.edt_cpf, "11111111111");
        host.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(host.getString(R.string.msg_cpf_invalido), ((EditText) host.findViewById(R.id.edt_cpf)).getError().toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        Telas.texto(host, R.id.edt_cpf, TesteApp.CPF);
        host.findViewById(R.id.btnActionFooter).performClick();
        Activity lista = TesteApp.proxima(host);
        Telas.linha(lista, R.id.recycler_view_processo_medicamento, 1, 0).findViewById(R.id.card_view).performClick();
        Activity processo = TesteApp.proxima(lista);
        assertEquals("Processo autorizado na íntegra", conteudo(processo, R.id.campo_status_processo));
        assertEquals("10/02/2026", conteudo(processo, R.id.campo_data_abertura_reenvio));

        Telas.linha(processo, R.id.recycler_view_medicamentos_solicitados, 2, 0).findViewById(R.id.card_view).performClick();
        Activity parecer = TesteApp.proxima(processo);
        TesteApp.espera(() -> !conteudo(parecer, R.id.snlStatusParecer).isEmpty());
        assertEquals("Deferido", conteudo(parecer, R.id.snlStatusParecer));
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
        host.findViewById(R.id.rdbCNS).performClick();
        Telas.texto(host, R.id.edt_cns, "898012345670004");
        Telas.texto(host, R.id.edt_data_nascimento, "20081950");
        host.findViewById(R.id.btnActionFooter).performClick();
        Activity lista = TesteApp.proxima(host);
        Telas.linha(lista, R.id.recycler_view_processo_medicamento, 1, 0).findViewById(R.id.card_view).performClick();
        Activity processo = TesteApp.proxima(lista);
        Telas.linha(processo, R.id.recycler_view_medicamentos_solicitados, 1, 0).findViewById(R.id.card_view).performClick();
        assertNull(shadowOf(processo).getNextStartedActivity());
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(processo.getString(R.string.saude_solicitacao_sob_avaliacao_tecnica), ((android.widget.TextView) aviso.findViewById(android.R.id.message)).getText().toString());
    }
}
