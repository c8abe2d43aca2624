/*
 * Covers the vaccine module reached through ConsultaVacinaFragment. cartao opens the logged
 * citizen's vaccination card, picks spinner row 1 and waits for the tab pager. aplicada reads rows
 * of page 0, the applied doses, from the fragment view held by the pager adapter. The tests add,
 * edit and delete doses and dependents and check the backend Store under DOSES and the citizen
 * collection. They also cover the missing-birth-date prompt and the age-based calendar pages.
 */
package br.gov.branotor.saude;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.TesteApp;
import br.gov.branotor.saude.ui.controler.DetalheCartaoVacinaActivity;
import br.gov.branotor.saude.ui.controler.ResultadoCalendarioVacinalActivity;
import br.gov.branotor.saude.ui.controler.ResultadoCartaoVacinaActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VacinaTest {
    /**
     * Store collection key holding dose records, read per citizen with Store.doCidadao and per id
     * with Store.porId.
     */
    static final String DOSES = "egov/br.gov.branotor.egov.saude.entidades.vacina.VacinaCidadaoVO";

    static SMNavigationMenuActivity vacina() {
        return TesteApp.abreMenu(Telas.PACOTE + "ConsultaVacinaFragment");
    }

    /** The card of the logged citizen, its tabs ready. */
    static ResultadoCartaoVacinaActivity cartao() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = vacina();
        host.findViewById(R.id.lnl_cartao_vacina).performClick();
        ResultadoCartaoVacinaActivity cartao = TesteApp.proxima(host);
        // Spinner row 1 has to be chosen before the pager gets its adapter, so the wait follows
        // the selection.
        Telas.escolhe(cartao, R.id.spinnerMain, 1);
        TesteApp.espera(() -> ((ViewPager) cartao.findViewById(R.id.pager)).getAdapter() != null);
        return cartao;
    }

    /** Row pos of the "applied" tab (page 0), once it lists n doses. */
    static View aplicada(Activity a, int n, int pos) {
        ViewPager paginas = a.findViewById(R.id.pager);
        // The page's view exists only after the pager creates its fragment, so both the view and
        // the item count are awaited before Telas.linha lays the list out.
        TesteApp.espera(() -> pagina(paginas) != null && ((RecyclerView) pagina(paginas).findViewById(R.id.recycler_view_cartao_vacina)).getAdapter().getItemCount() == n);
        return Telas.linha(pagina(paginas), R.id.recycler_view_cartao_vacina, n, pos);
    }

    static View pagina(ViewPager paginas) {
        return ((FragmentPagerAdapter) paginas.getAdapter()).getItem(0).getView();
    }

    @Test
    public void cartaoMostraAsDosesEAdicionaUmaDose() throws Exception {
        ResultadoCartaoVacinaActivity cartao = cartao();
        // Two applied doses at first, with BCG in row 0.
        assertTrue(TesteApp.textos(aplicada(cartao, 2, 0)).contains("BCG"));
        ((ViewPager) cartao.findViewById(R.id.pager)).setCurrentItem(1);
        // Tab 1 needs a layout pass before its texts can be collected from the whole window.
        Telas.desenha(cartao);
        assertTrue(TesteApp.textos(cartao.getWindow().getDecorView()).containsAll(java.util.List.of("Herpes zóster", "Pneumocócica 23")));

        cartao.findViewById(R.id.btnActionFooter).performClick();
        Activity lista = TesteApp.proxima(cartao);
        // The vaccine list has ten rows; row 6 opens a dose form whose description starts with
        // HPV.
        Telas.linha(lista, R.id.recycler_view_vacina, 10, 6).performClick();
        DetalheCartaoVacinaActivity dose = TesteApp.proxima(lista);
        TesteApp.espera(() -> ((android.widget.TextView) dose.findViewById(R.id.txt_descricao)).getText().toString().startsWith("HPV"));
        // A date in 2099 lies in the future, so the save must leave an error on the date field.
        Telas.texto(dose, R.id.edt_data_aplicacao, "31/12/2099");
        dose.findViewById(R.id.btnActionFooter).performClick();
        assertNotNull(((android.widget.EditText) dose.findViewById(R.id.edt_data_aplicacao)).getError());
        Telas.texto(dose, R.id.edt_data_aplicacao, "05/03/2021");
        Telas.texto(dose, R.id.edt_numero_lote, "HPV2103");
        dose.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(dose::isFinishing);
        assertEquals(dose.getString(R.string.registro_salvo_sucesso), ShadowToast.getTextOfLatestToast());
        // After the save Store.doCidadao(DOSES, 1) must return three records. Handing the result
        // back with request code 1 makes the card list show the new dose as row 2 of three.
        assertEquals(3, Store.doCidadao(DOSES, 1).size());
        Telas.devolve(cartao, 1, dose);
        assertTrue(TesteApp.textos(aplicada(cartao, 3, 2)).contains("HPV"));
    }

    @Test
    public void vacinaTocadaNaListaFiltradaAbreSeuDetalhe() throws Exception {
        ResultadoCartaoVacinaActivity cartao = cartao();
        cartao.findViewById(R.id.btnActionFooter).performClick();
        Activity lista = TesteApp.proxima(cartao);
        // Waiting for all ten rows makes sure the list is loaded before the search narrows it.
        Telas.linha(lista, R.id.recycler_view_vacina, 10, 1);
        // Typed in the search field: only Hepatite B (the second row) is left, now first.
        MedicamentoTest.busca(lista, "hepatite");
        Telas.linha(lista, R.id.recycler_view_vacina, 1, 0).performClick();
        DetalheCartaoVacinaActivity dose = TesteApp.proxima(lista);
        TesteApp.espera(() -> ((android.widget.TextView) dose.findViewById(R.id.txt_descricao)).getText().toString().startsWith("Hepatite B"));
    }

    @Test
    public void doseOficialSoConsultaEDoseDoCidadaoEditaEExclui() throws Exception {
        ResultadoCartaoVacinaActivity cartao = cartao();
        // Row 0 is an official dose, so its detail opens read-only with a disabled lot field and a
        // toast. Row 1 is the citizen's own dose with lot SCR1006, which is then edited and saved.
        aplicada(cartao, 2, 0).performClick();
        DetalheCartaoVacinaActivity oficial = TesteApp.proxima(cartao);
        TesteApp.espera(() -> !oficial.findViewById(R.id.edt_numero_lote).isEnabled());
        assertEquals(oficial.getString(R.string.saude_msg_oficial_visualizacao), ShadowToast.getTextOfLatestToast());

        aplicada(cartao, 2, 1).performClick();
        DetalheCartaoVacinaActivity propria = TesteApp.proxima(cartao);
        TesteApp.espera(() -> "SCR1006".equals(((android.widget.EditText) propria.findViewById(R.id.edt_numero_lote)).getText().toString()));
        Telas.texto(propria, R.id.edt_numero_lote, "SCR2010");
        propria.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(propria::isFinishing);
        // Store.porId(DOSES, 2) is the record behind row 1 of the applied tab.
        assertEquals("SCR2010", Store.porId(DOSES, 2).get("lote").getAsString());

        // A long press starts selection, and the layout pass makes the toolbar's delete action
        // findable in the window.
        aplicada(cartao, 2, 1).performLongClick();
        Telas.desenha(cartao);
        cartao.getWindow().getDecorView().findViewById(br.gov.branotor.comum.R.id.action_deletar).performClick();
        TesteApp.espera(() -> "Registros excluídos com sucesso!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.porId(DOSES, 2));
    }

    @Test
    public void dependentesIncluiEExclui() throws Exception {
        ResultadoCartaoVacinaActivity cartao = cartao();
        cartao.findViewById(R.id.btnMainAdd).performClick();
        Activity lista = TesteApp.proxima(cartao);
        // The dependents list starts with two people, with the holder in row 0.
        assertTrue(TesteApp.textos(Telas.linha(lista, R.id.recycler_view_list_usuarios, 2, 0)).contains("Maria Aparecida Souza (Titular)"));
        lista.findViewById(R.id.fab).performClick();
        Activity novo = TesteApp.proxima(lista);
        Telas.texto(novo, R.id.edtNome, "Clara Souza Lima");
        Telas.texto(novo, R.id.edtDataNascimento, "01022020");
        novo.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(novo::isFinishing);
        String cidadaos = "egov/br.gov.branotor.egov.saude.entidades.vacina.CidadaoVO";
        // The new dependent is stored under id 3 with responsavel 1.
        assertEquals(1L, Store.porId(cidadaos, 3).get("responsavel").getAsLong());
        Telas.devolve(lista, 1, novo);
        // Of the three rows, row 1 is deleted. That removes the record with id 2, while the new id
        // 3 remains.
        Telas.linha(lista, R.id.recycler_view_list_usuarios, 3, 1).performLongClick();
        Telas.desenha(lista);
        lista.getWindow().getDecorView().findViewById(br.gov.branotor.comum.R.id.action_deletar).performClick();
        TesteApp.espera(() -> Store.porId(cidadaos, 2) == null);
        assertNotNull(Store.porId(cidadaos, 3));
    }

    @Test
    public void semDataDeNascimentoPedeOCadastro() throws Exception {
        // Clearing the birth date on the returned citizen's extra data makes opening the vaccine
        // menu show a dialog. Its positive button starts citizen registration.
        TesteApp.entra().getCidadaoExtra().setNascimento(null);
        SMNavigationMenuActivity host = vacina();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TesteApp.espera(() -> true);
        // Registration is started for a result, so it is taken from the for-result queue rather
        // than the plain one.
        Intent cadastro = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("CADASTRO_CIDADAO_INTENT_FILTER", cadastro.getAction());
    }

    @Test
    public void calendarioAbreNaFaixaDaIdadeETrocaDePagina() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = vacina();
        host.findViewById(R.id.lnl_calendario).performClick();
        ResultadoCalendarioVacinalActivity calendario = TesteApp.proxima(host);
        ViewPager paginas = calendario.findViewById(R.id.view_pager);
        TesteApp.espera(() -> paginas.getAdapter() != null);
        // The calendar has four pages and opens on page 2 for this citizen's age. Page 2 lists
        // three vaccines and page 3 lists two.
        assertEquals(4, paginas.getAdapter().getCount());
        assertEquals(2, paginas.getCurrentItem());
        assertTrue(TesteApp.textos(Telas.linha(calendario, R.id.recycler_view_caledario_vacinal, 3, 2)).contains("Herpes zóster"));
        paginas.setCurrentItem(3);
        assertTrue(TesteApp.textos(Telas.linha(calendario, R.id.recycler_view_caledario_vacinal, 2, 0)).contains("Pneumocócica 23"));
    }
}
