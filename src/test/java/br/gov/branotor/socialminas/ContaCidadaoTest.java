/*
 * Robolectric tests of the citizen account screens: login of an inactive user, sign-up, profile
 * editing, password recovery and change, CPF registration and logout. TesteApp.servidor starts the
 * backend without a session, and TesteApp.entra also logs in and returns the citizen. Screens are
 * opened by their implicit action through TesteApp.abreAcao or built directly. Results are checked
 * in the local facades, the Store, the session or the toasts and dialogs.
 */
package br.gov.branotor.socialminas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.comum.webservice.Converter;
import br.gov.branotor.socialminas.ui.controller.SMAlteraSenhaCidadaoActivity;
import br.gov.branotor.socialminas.ui.controller.SMCadastroCpfCidadaoActivity;
import br.gov.branotor.socialminas.ui.controller.SMLoginActivity;
import br.gov.branotor.socialminas.ui.controller.SMMainActivity;
import br.gov.branotor.socialminas.ui.controller.SMRecuperaSenhaCidadaoActivity;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContaCidadaoTest {

    /**
     * Sets the text directly, with no key events.
     */
    private static void digita(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    /**
     * The toast shadow is reset first, so the wait ends only on a toast raised by acao and not on
     * an earlier one.
     */
    private static String toastDepoisDe(Runnable acao) {
        ShadowToast.reset();
        acao.run();
        TesteApp.espera(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void usuarioInativoPedeOReenvioDoEmailDeAtivacao() {
        // Only the backend is started; this test performs the login itself.
        TesteApp.servidor();
        SMLoginActivity login = TesteApp.abreAcao(new Intent("LOGIN_INTENT_FILTER"));
        digita(login, R.id.edtCpfCidadao, "11144477735");
        digita(login, R.id.edtSenha, TesteApp.SENHA);
        login.findViewById(R.id.txtEntrar).performClick();
        // The inactive account is answered with a dialog. Its positive button asks for the
        // activation e-mail, and no user is logged in afterwards.
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(toastDepoisDe(() -> dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()).startsWith("E-mail de ativação reenviado"));
        assertNull(TesteApp.app().getUsuario());
    }

    @Test
    public void cadastroDeUmCidadaoNovo() throws Exception {
        TesteApp.servidor();
        Activity cadastro = TesteApp.abreAcao(new Intent("CADASTRO_CIDADAO_INTENT_FILTER"));
        digita(cadastro, R.id.edtNomeCidadao, "Ana Souza");
        digita(cadastro, R.id.edtCpfCidadao, "39053344705");
        digita(cadastro, R.id.edtEmailCidadao, "ana@mail.example");
        digita(cadastro, R.id.edtConfEmailCidadao, "ana@mail.example");
        digita(cadastro, R.id.edtSenha, "segredo1");
        // The confirmation "segredo2" differs from "segredo1", so the first tap must set an error
        // on the confirmation field; the second tap follows the correction.
        digita(cadastro, R.id.edtConfirmarSenha, "segredo2");
        ((CheckBox) cadastro.findViewById(R.id.chkEula)).setChecked(true);
        cadastro.findViewById(R.id.btnActionFooter).performClick();
        assertNotNull(((EditText) cadastro.findViewById(R.id.edtConfirmarSenha)).getError());

        digita(cadastro, R.id.edtConfirmarSenha, "segredo1");
        cadastro.findViewById(R.id.btnActionFooter).performClick();
        // On success the screen sets result code 99, and the new citizen can then be found locally
        // by CPF.
        TesteApp.espera(() -> shadowOf(cadastro).getResultCode() == 99);
        assertEquals("Ana Souza", CidadaoFacade.getInstance().findByCpf("39053344705").getNome());
    }

    @Test
    public void perfilEditadoEGravadoNoServidorENoAparelho() throws Exception {
        TesteApp.entra();
        Activity perfil = TesteApp.abreAcao(new Intent("CADASTRO_CIDADAO_INTENT_FILTER"));
        // The profile fields are filled after loading, so editing starts only once the name is
        // present.
        TesteApp.espera(() -> ((EditText) perfil.findViewById(R.id.edtNomeCidadao)).length() > 0);
        digita(perfil, R.id.edtTelefone, "(31)99999-8888");
        digita(perfil, R.id.edtRua, "Rua Guarani");
        escolheNaLista(perfil, R.id.spnEscolaridade, "Pós-graduação");
        escolheNaLista(perfil, R.id.spnProfissao, "Engenheiro(a)");

        // the city, typed letter by letter: each letter asks the server, whose cities the field offers
        AutoCompleteTextView cidade = perfil.findViewById(R.id.edtCidade);
        cidade.requestFocus();
        cidade.setText("");
        // Before each letter the current adapter is saved, and the wait ends when the field holds
        // a new adapter. After "C", "o" and "n" the only suggestion left is Contagem.
        for (String letra : new String[]{"C", "o", "n"}) {
            ListAdapter antes = cidade.getAdapter();
            cidade.append(letra);
            TesteApp.espera(() -> cidade.getAdapter() != antes);
        }
        assertTrue(cidade.hasFocus());
        assertEquals("Contagem", String.valueOf(cidade.getAdapter().getItem(0)));
        assertEquals(1, cidade.getAdapter().getCount());
        // on a phone the field opens its list itself; Robolectric tells it that its window is GONE
        cidade.showDropDown();
        // The field's private popup is read by reflection, and row 0 of its list is clicked as a
        // tap on the drop-down would be.
        ListPopupWindow sugestoes = ReflectionHelpers.getField(cidade, "mPopup");
        TesteApp.espera(() -> sugestoes.getListView().getChildCount() == 1);
        sugestoes.performItemClick(0);
        assertEquals("Contagem", cidade.getText().toString());

        perfil.findViewById(R.id.btnActionFooter).performClick();
        // The footer button saves and finishes the screen with result 99.
        TesteApp.espera(() -> perfil.isFinishing());
        assertEquals(99, shadowOf(perfil).getResultCode());
        // The same record is read in two places: locally by id 1, and as the server's citizen 1,
        // whose nested dadosAdicionaisCidadao is deserialized with Converter. The loop applies the
        // same four checks to both.
        DadosAdicionaisCidadao noAparelho = DadosAdicionaisCidadaoFacade.getInstance().findById(1L);
        DadosAdicionaisCidadao noServidor = Converter.deserializeJson(DadosAdicionaisCidadao.class,
                Store.porId("cidadaos", 1).get("dadosAdicionaisCidadao").toString());
        for (DadosAdicionaisCidadao dados : new DadosAdicionaisCidadao[]{noAparelho, noServidor}) {
            assertEquals("Rua Guarani", dados.getRua());
            assertEquals("Contagem", dados.getCidade().getDescricao());
            assertEquals("Pós-graduação", dados.getEscolaridade().getDescricao());
            assertEquals("Engenheiro(a)", dados.getProfissao().getDescricao());
        }
    }

    /** A touch on the spinner fetches its options from the server; then the one shown as texto is picked. */
    private static void escolheNaLista(Activity tela, int id, String texto) {
        Spinner lista = tela.findViewById(id);
        // A down and an up event open the spinner, which makes it load its options; the wait ends
        // when it holds more than three.
        lista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        lista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        TesteApp.espera(() -> lista.getAdapter().getCount() > 3);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Every match is selected in turn, so with duplicates the last match is the one kept.
            if (texto.equals(String.valueOf(lista.getAdapter().getItem(i)))) lista.setSelection(i);
        }
        TesteApp.espera(() -> texto.equals(String.valueOf(lista.getSelectedItem())));
    }

    @Test
    public void esqueciASenhaMostraAResposta() {
        TesteApp.servidor();
        // The screen is built directly with the e-mail as an extra, and the reply is searched for
        // the word "instruções".
        Activity tela = Robolectric.buildActivity(SMRecuperaSenhaCidadaoActivity.class,
                new Intent().putExtra("email", "maria.souza@example.org")).setup().get();
        tela.findViewById(R.id.btnAlterar).performClick();
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null);
        assertTrue(TesteApp.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("instruções"));
    }

    @Test
    public void alteraASenhaETrocaOToken() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        SMAlteraSenhaCidadaoActivity tela = Robolectric.buildActivity(SMAlteraSenhaCidadaoActivity.class).setup().get();
        digita(tela, R.id.edtSenhaAtual, TesteApp.SENHA);
        digita(tela, R.id.edtNovaSenha, "novasenha");
        digita(tela, R.id.edtConfirmaNovaSenha, "novasenha");
        // The toast is awaited so that the change has finished before the session token is
        // compared with the one from login.
        toastDepoisDe(() -> tela.findViewById(R.id.btnActionFooter).performClick());
        assertNotEquals(cidadao.getToken(), new SessionManager(tela).getUserToken());
    }

    @Test
    public void cpfCadastradoParaQuemNaoTem() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        SMCadastroCpfCidadaoActivity tela = Robolectric.buildActivity(SMCadastroCpfCidadaoActivity.class).setup().get();
        // The formatted CPF "123.456.789-00" is refused with a field error; afterwards
        // TesteApp.CPF is accepted and saved on the local citizen.
        digita(tela, R.id.edtCPF, "123.456.789-00");
        tela.findViewById(R.id.btnActionFooter).performClick();
        assertNotNull(((EditText) tela.findViewById(R.id.edtCPF)).getError());
        digita(tela, R.id.edtCPF, TesteApp.CPF);
        toastDepoisDe(() -> tela.findViewById(R.id.btnActionFooter).performClick());
        assertEquals(TesteApp.CPF, CidadaoFacade.getInstance().findByPK(cidadao.getId()).getCPF());
    }

    @Test
    public void sairEncerraASessaoEVoltaAoLogin() throws Exception {
        TesteApp.entra();
        SMMainActivity main = Robolectric.buildActivity(SMMainActivity.class).setup().get();
        // After logout the user becomes null, and the activities started from the app are scanned
        // until one with the login action is found.
        shadowOf(main).clickMenuItem(R.id.action_sair);
        TesteApp.espera(() -> TesteApp.app().getUsuario() == null);
        Intent login = shadowOf(TesteApp.app()).getNextStartedActivity();
        while (login != null && !"LOGIN_INTENT_FILTER".equals(login.getAction())) login = shadowOf(TesteApp.app()).getNextStartedActivity();
        assertNotNull(login);
    }
}
