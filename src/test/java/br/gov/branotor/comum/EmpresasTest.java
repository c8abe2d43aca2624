/*
 * Drives the company screens the way a user would: ListaEmpresaActivity opens
 * ManterEmpresaActivity, preenche fills and submits the form, and salva waits for the form to
 * finish before handing its result to the list. Each change is checked in three places: the local
 * EmpresaFacade rows, the server's records read through Store by id, and the list's row views.
 * linha forces a layout pass so the RecyclerView has bound row views to click and read. A third
 * test has the server refuse the session and checks that the app logs out and starts the login
 * screen.
 */
package br.gov.branotor.comum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.facade.EmpresaFacade;
import br.gov.branotor.comum.model.Empresa;
import br.gov.branotor.comum.ui.controller.ListaEmpresaActivity;
import br.gov.branotor.comum.ui.controller.ManterEmpresaActivity;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.socialminas.ui.controller.SMLoginActivity;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Companies: listed, added, changed and deleted through comum's own screens and the server. */
@RunWith(RobolectricTestRunner.class)
public class EmpresasTest {

    /**
     * Only fills and clicks; it does not wait, so callers wait for whatever the click starts.
     */
    private static void preenche(ManterEmpresaActivity form, String cnpj, String descricao) {
        ((EditText) form.findViewById(R.id.edtCnpjEmpresa)).setText(cnpj);
        ((EditText) form.findViewById(R.id.edtDescricaoEmpresa)).setText(descricao);
        form.findViewById(R.id.btnActionFooter).performClick();
    }

    /** Saves the form, waits for the server's answer and hands the form's result back to the list. */
    private static void salva(ListaEmpresaActivity lista, ManterEmpresaActivity form, String cnpj, String descricao) {
        preenche(form, cnpj, descricao);
        // The form finishes only after the server answers, so this polls instead of asserting at
        // once.
        TesteApp.espera(form::isFinishing);
        // The list relies on the form returning exactly this result code.
        assertEquals(2081, shadowOf(form).getResultCode());
        // Robolectric does not pass a finished activity's result back by itself, so the test
        // delivers it to the list with the form's own intent.
        shadowOf(lista).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
    }

    private static View linha(ListaEmpresaActivity lista, int posicao) {
        RecyclerView rv = lista.findViewById(R.id.recycler_view_list_objects);
        // Unspecified measure specs plus fixed bounds make the layout manager bind the visible
        // rows; findViewByPosition returns null for a position that has no bound view.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.getLayoutManager().findViewByPosition(posicao);
    }

    @Test
    public void empresaEIncluidaAlteradaEExcluida() throws Exception {
        TesteApp.entra();
        ListaEmpresaActivity lista = TesteApp.abreAcao(new Intent("MODULO_COMUM_EMPRESAS"));
        assertEquals(View.VISIBLE, lista.findViewById(R.id.msg_list_empty).getVisibility());

        lista.findViewById(R.id.fab).performClick();
        ManterEmpresaActivity form = TesteApp.proxima(lista);
        preenche(form, "11444777000162", "Loja do Centro");
        // The last check digit is off by one, so the field shows the invalid-CNPJ error and the
        // form stays open.
        assertEquals(form.getString(R.string.msg_cnpj_invalido), ((EditText) form.findViewById(R.id.edtCnpjEmpresa)).getError().toString());
        assertFalse(form.isFinishing());

        salva(lista, form, "11444777000161", "Loja do Centro");
        Empresa empresa = EmpresaFacade.getInstance().findAll().get(0);
        assertEquals("11444777000161", empresa.getCnpj());
        // The server side is checked by the local id, so local and server records share the id.
        assertEquals("Loja do Centro", Store.porId("empresas", empresa.getId()).get("descricao").getAsString());
        assertEquals("Loja do Centro", ((TextView) linha(lista, 0).findViewById(R.id.txtCampo1)).getText().toString());
        // The CNPJ is stored unmasked but the row shows it with the CNPJ mask.
        assertEquals("11.444.777/0001-61", ((TextView) linha(lista, 0).findViewById(R.id.txtCampo2)).getText().toString());

        linha(lista, 0).findViewById(R.id.container).performClick();
        ManterEmpresaActivity edicao = TesteApp.proxima(lista);
        assertEquals("11.444.777/0001-61", ((EditText) edicao.findViewById(R.id.edtCnpjEmpresa)).getText().toString());
        salva(lista, edicao, "11.444.777/0001-61", "Loja Nova");
        assertEquals("Loja Nova", EmpresaFacade.getInstance().findByPK(empresa.getId()).getDescricao());
        assertEquals("Loja Nova", Store.porId("empresas", empresa.getId()).get("descricao").getAsString());

        linha(lista, 0).findViewById(R.id.btnExcluir).performClick();
        // Deletion finishes after the server answers, so the test waits for the confirmation
        // toast.
        TesteApp.espera(() -> "Empresa excluída.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(EmpresaFacade.getInstance().findAll().isEmpty());
        // porId gives null once the server has removed the record.
        assertNull(Store.porId("empresas", empresa.getId()));
    }

    @Test
    public void duasExclusoesSeguidasTiramAsDuasLinhas() throws Exception {
        TesteApp.entra();
        ListaEmpresaActivity lista = TesteApp.abreAcao(new Intent("MODULO_COMUM_EMPRESAS"));
        lista.findViewById(R.id.fab).performClick();
        salva(lista, TesteApp.proxima(lista), "11444777000161", "Loja do Centro");
        lista.findViewById(R.id.fab).performClick();
        salva(lista, TesteApp.proxima(lista), "60570145000150", "Loja do Bairro");

        // the second row is deleted before the server answers the first: the first answer shifts it up
        linha(lista, 0).findViewById(R.id.btnExcluir).performClick();
        // Both clicks go out before either answer arrives, so the wait below is on the local
        // table, not on a toast.
        linha(lista, 1).findViewById(R.id.btnExcluir).performClick();
        TesteApp.espera(() -> EmpresaFacade.getInstance().findAll().isEmpty());
        RecyclerView rv = lista.findViewById(R.id.recycler_view_list_objects);
        // The adapter must also be empty, and the empty-list message shown again.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, lista.findViewById(R.id.msg_list_empty).getVisibility());
    }

    @Test
    public void tokenRecusadoDesconectaEVoltaAoLogin() throws Exception {
        TesteApp.entra();
        Store.removeTokens(1); // the server no longer knows the session
        ManterEmpresaActivity form = TesteApp.abreAcao(new Intent(TesteApp.app(), ManterEmpresaActivity.class));
        preenche(form, "11444777000161", "Loja do Centro");
        // The form finishes once the server refuses the token, before any company is stored.
        TesteApp.espera(form::isFinishing);

        Intent login = shadowOf(TesteApp.app()).getNextStartedActivity();
        assertEquals("LOGIN_INTENT_FILTER", login.getAction());
        // The login intent is resolved through the package manager to check it reaches
        // SMLoginActivity.
        assertEquals(SMLoginActivity.class.getName(), login.resolveActivity(TesteApp.app().getPackageManager()).getClassName());
        assertFalse(new SessionManager(TesteApp.app()).isLoggedIn());
        assertNull(TesteApp.app().getUsuario());
        // Logging out clears the session flag and the app's user and deletes the local citizen
        // rows.
        assertTrue(CidadaoFacade.getInstance().findAll().isEmpty());
    }
}
