/*
 * Checks the school report card. alunos() enters the app and opens the report-card fragment, whose
 * list shows the students. Picking a student opens a screen where choosing a class in a spinner
 * loads the subjects, a subject row expands into bimesters, and an absences total opens a dialog
 * listing days. R and the Telas list helpers come from the saude package.
 */
package br.gov.branotor.educacao;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.Telas;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BoletimTest {

    /**
     * Shared by both tests. It enters the app and returns the menu host showing the student list.
     */
    static SMNavigationMenuActivity alunos() throws Exception {
        TesteApp.entra();
        return TesteApp.abreMenu("br.gov.branotor.educacao.ui.controller.ConsultaBoletimEscolarFragment");
    }

    @Test
    public void listaOsAlunosDoResponsavelLogado() throws Exception {
        SMNavigationMenuActivity host = alunos();
        // The first row must carry exactly these two texts, in this order. For the second row only
        // its first text is compared.
        assertEquals(java.util.List.of("Pedro Souza Lima", "2026.0100 - E.E. Governador Milton Campos"), TesteApp.textos(Telas.linha(host, R.id.recycler_view_alunos, 2, 0)));
        assertEquals("Ana Souza Lima", TesteApp.textos(Telas.linha(host, R.id.recycler_view_alunos, 2, 1)).get(0));
    }

    @Test
    public void boletimMostraTurmaDisciplinasNotasEFaltas() throws Exception {
        SMNavigationMenuActivity host = alunos();
        Telas.linha(host, R.id.recycler_view_alunos, 2, 0).findViewById(R.id.card_view).performClick();
        Activity boletim = TesteApp.proxima(host);
        // Picks position 1 of the class spinner. Once the class is chosen, the spinner is expected
        // to become disabled.
        Telas.escolhe(boletim, R.id.spn_turma, 1);
        Thread.sleep(500); // the screen asks for the subjects once more when the spinner reports its first selection
        TesteApp.espera(() -> true);
        assertEquals("Pedro Souza Lima", ((SnippetLabel) boletim.findViewById(R.id.campo_aluno)).getContentText());
        View portugues = Telas.linha(boletim, R.id.recycler_view_disciplinas, 2, 0);
        assertFalse(boletim.findViewById(R.id.spn_turma).isEnabled());
        assertEquals(java.util.List.of("Língua Portuguesa", "56", "3"), TesteApp.textos(portugues));
        // Clicking the subject expands it in place: the list grows from 2 to 6 rows, so four
        // bimester rows are inserted below it and row 1 is the first bimester.
        portugues.performClick();
        View bimestre = Telas.linha(boletim, R.id.recycler_view_disciplinas, 6, 1);
        assertEquals(java.util.List.of("1º bimestre", "20", "2"), TesteApp.textos(bimestre));
        bimestre.findViewById(R.id.txt_total_faltas).performClick();
        // The dialog is shown after the click, so the test waits until the latest dialog is an
        // AlertDialog. That dialog must list two days.
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog faltas = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Terça-feira - 10/03/2026", faltas.getListView().getAdapter().getItem(0));
        assertEquals(2, faltas.getListView().getAdapter().getCount());
    }
}
