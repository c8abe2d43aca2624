/*
 * Walks the patient register opened by the MODULO_SAUDE_USUARIOS action. novo opens the form from
 * the floating button, fills name, CPF and a fixed birth date, and saves. The test checks the
 * saved record through SaudeFacade and the backend Store, rejects a second patient with the same
 * CPF, renames the first and then deletes it. locais counts the Saude rows and is reused by
 * ProcessoTest.
 */
package br.gov.branotor.saude;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.saude.SaudeFacade;
import br.gov.branotor.comum.model.saude.Saude;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacienteTest {

    static Activity novo(Activity lista, String nome, String cpf) {
        lista.findViewById(R.id.fab).performClick();
        Activity form = TesteApp.proxima(lista);
        Telas.texto(form, R.id.edtNome, nome);
        Telas.texto(form, R.id.edtCPF, cpf);
        // The birth date is typed as bare digits, 02011990, without separators.
        Telas.texto(form, R.id.edtDataNascimento, "02011990");
        form.findViewById(R.id.btnActionFooter).performClick();
        return form;
    }

    static int locais() {
        try {
            // Checked exceptions from findSaude become an AssertionError, so callers can use the
            // count inside a lambda without handling exceptions.
            return SaudeFacade.getInstance().findSaude().size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void incluiAlteraEExcluiPaciente() throws Exception {
        TesteApp.entra();
        Activity lista = TesteApp.abreAcao(new Intent("MODULO_SAUDE_USUARIOS"));
        Activity form = novo(lista, "Joana Lima", "11144477735");
        // Waiting for the form to finish puts the facade and Store checks after the save.
        TesteApp.espera(form::isFinishing);
        Saude salvo = SaudeFacade.getInstance().findSaude().get(0);
        assertEquals("11144477735", salvo.getCpfCns());
        assertEquals("Joana Lima", Store.porId("pacientes", salvo.getId()).get("nome").getAsString());
        // Request code 1 passes the form's result to the list before the row lookups below.
        Telas.devolve(lista, 1, form);

        // The duplicate form stays open, and its CPF field must carry the already-registered
        // message.
        assertEquals(form.getString(R.string.cpf_ja_cadastrado), ((EditText) novo(lista, "Outra", "11144477735").findViewById(R.id.edtCPF)).getError().toString());

        Telas.linha(lista, br.gov.branotor.comum.R.id.recycler_view_list_objects, 1, 0).findViewById(br.gov.branotor.comum.R.id.container).performClick();
        Activity edita = TesteApp.proxima(lista);
        Telas.texto(edita, R.id.edtNome, "Joana Lima Souza");
        edita.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(edita::isFinishing);
        assertEquals("Joana Lima Souza", Store.porId("pacientes", salvo.getId()).get("nome").getAsString());

        Telas.devolve(lista, 1, edita);
        Telas.linha(lista, br.gov.branotor.comum.R.id.recycler_view_list_objects, 1, 0).findViewById(br.gov.branotor.comum.R.id.btnExcluir).performClick();
        // Deletion is checked both in the backend Store and, through locais, in the local Saude
        // table.
        TesteApp.espera(() -> Store.porId("pacientes", salvo.getId()) == null);
        TesteApp.espera(() -> locais() == 0);
    }
}
