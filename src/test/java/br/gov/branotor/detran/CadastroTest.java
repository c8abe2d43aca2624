/*
 * Robolectric tests of the vehicle and driver lists, each running one record through its whole
 * life after signing in. A test adds the record through the form, checks that the local facade and
 * the backend Store both hold it, and edits it from the first list row. It then deletes it from
 * that row and waits until both sides no longer have it. Field validation is checked before the
 * first vehicle save, and a second driver with the same CPF is refused. texto, erro, linha and the
 * HMG constants come from the static import of Detran.
 */
package br.gov.branotor.detran;

import static br.gov.branotor.detran.Detran.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.facade.detran.VeiculoFacade;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.ui.controller.BaseListObjectActivity;
import br.gov.branotor.detran.ui.controller.DetranManterCondutorActivity;
import br.gov.branotor.detran.ui.controller.DetranManterVeiculoActivity;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CadastroTest {

    @Test
    public void meusVeiculosIncluiAlteraEExclui() throws Exception {
        TesteApp.entra();
        BaseListObjectActivity<?> lista = TesteApp.abreAcao(new Intent("MODULO_DETRAN_VEICULOS"));
        lista.findViewById(R.id.fab).performClick();
        DetranManterVeiculoActivity novo = TesteApp.proxima(lista);
        texto(novo, R.id.edtPlaca, HMG);
        texto(novo, R.id.edtChassi, CHASSI_HMG);
        texto(novo, R.id.edtRenavam, "123");
        novo.findViewById(R.id.btnActionFooter).performClick();
        // One save with no description and renavam 123 flags both fields at once, so validation
        // reports every failing field rather than stopping at the first.
        assertEquals(novo.getString(R.string.campo_obrigatorio), erro(novo, R.id.edtDescricao).toString());
        assertEquals(novo.getString(R.string.detran_msg_renavam_invalido_ma), erro(novo, R.id.edtRenavam).toString());
        texto(novo, R.id.edtRenavam, RENAVAM_HMG);
        texto(novo, R.id.edtDescricao, "   "); // blanks only: refused as empty, nothing sent
        novo.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(novo.getString(R.string.campo_obrigatorio), String.valueOf(erro(novo, R.id.edtDescricao)));
        texto(novo, R.id.edtDescricao, "Gol da família");
        novo.findViewById(R.id.btnActionFooter).performClick();
        // The form finishes only after the save completes, so the test waits on isFinishing before
        // reading the facade.
        TesteApp.espera(novo::isFinishing);
        Veiculo salvo = VeiculoFacade.getInstance().findAll().get(0);
        // Checking Store as well shows the save reached the backend and not only the local list.
        assertEquals("Gol da família", Store.porId("veiculos", salvo.getId()).get("descricao").getAsString());

        // A newly opened list is used so its rows reflect the vehicle just saved.
        BaseListObjectActivity<?> relista = TesteApp.abreAcao(new Intent("MODULO_DETRAN_VEICULOS"));
        linha(relista, R.id.recycler_view_list_objects, 1, 0).findViewById(R.id.container).performClick();
        DetranManterVeiculoActivity edicao = TesteApp.proxima(relista);
        assertEquals(HMG, ((EditText) edicao.findViewById(R.id.edtPlaca)).getText().toString());
        texto(edicao, R.id.edtDescricao, "Gol prata");
        edicao.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(edicao::isFinishing);
        // After the edit both the local copy and the backend must hold the new description.
        assertEquals("Gol prata", VeiculoFacade.getInstance().findByPK(salvo.getId()).getDescricao());
        assertEquals("Gol prata", Store.porId("veiculos", salvo.getId()).get("descricao").getAsString());

        linha(relista, R.id.recycler_view_list_objects, 1, 0).findViewById(R.id.btnExcluir).performClick();
        // Deletion counts as done only once the record is gone from Store and the local list is
        // empty; the wait covers either side finishing later.
        TesteApp.espera(() -> Store.porId("veiculos", salvo.getId()) == null && VeiculoFacade.getInstance().findAll().isEmpty());
    }

    @Test
    public void meusCondutoresIncluiRecusaCpfRepetidoAlteraEExclui() throws Exception {
        TesteApp.entra();
        BaseListObjectActivity<?> lista = TesteApp.abreAcao(new Intent("MODULO_DETRAN_CONDUTORES"));
        lista.findViewById(R.id.fab).performClick();
        DetranManterCondutorActivity novo = TesteApp.proxima(lista);
        preenche(novo);
        novo.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(novo::isFinishing);
        Condutor salvo = CondutorFacade.getInstance().findAll().get(0);
        // Clicking rdbAntiga in preenche is stored as tipo 2.
        assertEquals(Integer.valueOf(2), salvo.getTipo());
        // The CPF typed as 111.444.777-35 is stored as digits only, 11144477735.
        assertEquals("11144477735", Store.porId("condutores", salvo.getId()).get("cpf").getAsString());

        // The second form is opened directly rather than from the list's add button. The repeated
        // CPF is rejected on its own field and the form stays open.
        DetranManterCondutorActivity repetido = TesteApp.abreAcao(new Intent(lista, DetranManterCondutorActivity.class));
        preenche(repetido);
        repetido.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(repetido.getString(R.string.cpf_ja_cadastrado), erro(repetido, R.id.edtCPF).toString());

        BaseListObjectActivity<?> relista = TesteApp.abreAcao(new Intent("MODULO_DETRAN_CONDUTORES"));
        linha(relista, R.id.recycler_view_list_objects, 1, 0).findViewById(R.id.container).performClick();
        DetranManterCondutorActivity edicao = TesteApp.proxima(relista);
        // Opening the saved driver for editing restores its tipo into the rdbAntiga radio button.
        assertTrue(((android.widget.RadioButton) edicao.findViewById(R.id.rdbAntiga)).isChecked());
        texto(edicao, R.id.edtNomeCondutor, "João B. Lima");
        ((Spinner) edicao.findViewById(R.id.spnCategoriaCNH)).setSelection(2, false); // ver SELECAO abaixo
        edicao.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(edicao::isFinishing);
        assertEquals("João B. Lima", Store.porId("condutores", salvo.getId()).get("nome").getAsString());

        linha(relista, R.id.recycler_view_list_objects, 1, 0).findViewById(R.id.btnExcluir).performClick();
        TesteApp.espera(() -> Store.porId("condutores", salvo.getId()) == null && CondutorFacade.getInstance().findAll().isEmpty());
    }

    /**
     * Fills every driver field with the same values each time, so a second call repeats the CPF
     * exactly; dates are typed as dd/MM/yyyy.
     */
    private static void preenche(DetranManterCondutorActivity tela) {
        texto(tela, R.id.edtNomeCondutor, "João Batista Lima");
        texto(tela, R.id.edtCPF, "111.444.777-35");
        texto(tela, R.id.edtDataNascimento, "07/09/1970");
        texto(tela, R.id.edtNumeroCNH, "00987654321");
        texto(tela, R.id.edtDataPrimeiraHabilitacao, "15/01/1990");
        texto(tela, R.id.edtDataValidadeCNH, "15/01/2030");
        tela.findViewById(R.id.rdbAntiga).performClick();
        // SELECAO: MaterialSpinner.setSelection(int) aplica a seleção num post que, sob o SombraSpinner, não a muda
        ((Spinner) tela.findViewById(R.id.spnCategoriaCNH)).setSelection(2, false);
    }
}
