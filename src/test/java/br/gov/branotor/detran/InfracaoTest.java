/*
 * Covers the DETRAN infraction queries: defences against notices, appeals and the fine statement.
 * The query tests repeat the menu, fill, envia, read pattern from Detran, using the shared HMG
 * plate, chassis and RENAVAM constants. The statement test also walks a three-tab ViewPager, opens
 * one fine and saves its PDF to the public Downloads folder. The last test builds
 * EmissaoExtratoMultasPagerAdapter directly, with no query and no menu, and checks the page it
 * inflates.
 */
package br.gov.branotor.detran;

import static br.gov.branotor.detran.Detran.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.TesteApp;
import br.gov.branotor.detran.model.dto.PagerEmissaoExtratoMultas;
import br.gov.branotor.detran.ui.component.EmissaoExtratoMultasPagerAdapter;
import br.gov.branotor.detran.ui.controller.DetalheEmissaoExtratoMultasActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaDefesaAutuacaoActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaDefesaAutuacaoNumeroProcessoActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaRecursoListaActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaRecursoProcessoActivity;
import br.gov.branotor.detran.ui.controller.ResultadoEmissaoExtratoMultasActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfracaoTest {

    @Test
    public void defesasPorPlacaCnpjENumeroDoProcesso() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaDefesaAutuacaoFragment");
        texto(host, R.id.edtPlaca, HMG);
        ResultadoConsultaDefesaAutuacaoActivity porPlaca = envia(host);
        // The plate query must return a list of exactly one defence. Its detail button opens the
        // screen that is also used for queries by process number.
        linha(porPlaca, R.id.recycler_view_consulta_defeasa_autuacao, 1, 0).findViewById(R.id.btnDetalhe).performClick();
        ResultadoConsultaDefesaAutuacaoNumeroProcessoActivity defesa = TesteApp.proxima(porPlaca);
        assertEquals("EM ANÁLISE", conteudo(defesa, R.id.campo_situacao_defesa));
        assertEquals("2024000501", conteudo(defesa, R.id.campo_numero_defesa));

        // The host from the plate query is reused. This radio switches the form to the CNPJ field.
        // A second radio below switches it to the process-number field, and that query opens the
        // detail screen type directly instead of a list.
        host.findViewById(R.id.rdbCnpj).performClick();
        texto(host, R.id.edtCnpj, "11.222.333/0001-81");
        ResultadoConsultaDefesaAutuacaoActivity porCnpj = envia(host);
        View linha = linha(porCnpj, R.id.recycler_view_consulta_defeasa_autuacao, 1, 0);
        assertTrue(TesteApp.textos(linha).contains("DEFERIDA"));

        host.findViewById(R.id.rdbNumeroProcessoDefesa).performClick();
        texto(host, R.id.edtNumeroProcessoDefesa, "2023000777");
        ResultadoConsultaDefesaAutuacaoNumeroProcessoActivity porNumero = envia(host);
        assertEquals("RTA1B23", conteudo(porNumero, R.id.campo_placa));
    }

    @Test
    public void recursoRecusaCampoVazioEConsultaPorCpf() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaRecursoFragment");
        // The footer is clicked directly rather than through envia, because envia expects a new
        // screen. With every field empty, the plate field must get the required-field error and
        // nothing may start.
        host.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(host.getString(R.string.campo_obrigatorio), erro(host, R.id.edtPlaca).toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        host.findViewById(R.id.rdbCpf).performClick();
        texto(host, R.id.edtCpf, "529.982.247-25");
        ResultadoConsultaRecursoListaActivity lista = envia(host);
        linha(lista, R.id.recycler_view_recurso, 1, 0).findViewById(R.id.btnDetalhe).performClick();
        ResultadoConsultaRecursoProcessoActivity recurso = TesteApp.proxima(lista);
        assertEquals("EM JULGAMENTO - JARI", conteudo(recurso, R.id.campo_status));
        assertEquals("HMG1234", conteudo(recurso, R.id.campo_placa));
    }

    @Test
    public void extratoComAsTresAbasDetalheEPdf() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaExtratoMultasFragment");
        texto(host, R.id.edtPlaca, HMG);
        texto(host, R.id.edtRenavam, RENAVAM_HMG);
        texto(host, R.id.edtChassi, CHASSI_HMG);
        ResultadoEmissaoExtratoMultasActivity extrato = envia(host);
        // Waits for the first tab's list to exist before reading the tab titles. The pager is
        // filled only after the answer arrives.
        TesteApp.espera(() -> extrato.findViewById(R.id.recycler_view_multas_vencidas) != null);
        String abas = textos(extrato);
        for (String aba : new String[] {"Vencidas", "A vencer", "Suspensas"}) assertTrue(aba, abas.contains(aba));
        ViewPager pager = extrato.findViewById(R.id.pager);
        // Index 2 is the third tab, which the loop above checks as "Suspensas". instantiateItem
        // hands back that position's page, and the cast assumes the adapter's pages are fragments.
        pager.setCurrentItem(2);
        Fragment suspensas = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        TesteApp.espera(() -> TesteApp.textos(suspensas.getView()).contains("605-01 - Avançar o sinal vermelho do semáforo"));

        // Goes back to tab 0 so the overdue-fines list is on screen. That list must hold exactly
        // two rows, and the card of the first one is clicked.
        pager.setCurrentItem(0);
        linha(extrato, R.id.recycler_view_multas_vencidas, 2, 0).findViewById(R.id.card_view).performClick();
        DetalheEmissaoExtratoMultasActivity multa = TesteApp.proxima(extrato);
        assertEquals("MARIA APARECIDA SOUZA", conteudo(multa, R.id.nome));
        assertEquals("AV AFONSO PENA, 1500 - BELO HORIZONTE", conteudo(multa, R.id.local));
        assertEquals("81620230001-7 11000000000-7 00000000000-0 00000013016-1", conteudo(multa, R.id.codigoPagamento));

        // Storage permission is granted before the footer click so that the download can go ahead.
        // The test then polls until the expected file exists and reads it as ISO-8859-1, which
        // maps each byte to one char, so the "%PDF" header compares as plain text.
        shadowOf(multa.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        multa.findViewById(R.id.btnActionFooter).performClick();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "745-50_15052023.pdf");
        TesteApp.espera(pdf::exists);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void paginaDoExtratoComMultasMostraSuaLista() {
        // The page model is built in memory with quantidade 2 and tipo_extrato 1. A page built
        // from it is then expected to show the overdue list with two rows.
        PagerEmissaoExtratoMultas pagina = new PagerEmissaoExtratoMultas();
        pagina.setQuantidade(2);
        pagina.setTipo_extrato(1);
        // The application context is wrapped in AppTheme so that the page's views, which may read
        // theme attributes, can be inflated outside an activity.
        EmissaoExtratoMultasPagerAdapter paginas = new EmissaoExtratoMultasPagerAdapter(new ContextThemeWrapper(TesteApp.app(), R.style.AppTheme), new ArrayList<>(List.of(pagina)), HMG, RENAVAM_HMG);
        View vista = (View) paginas.instantiateItem(new FrameLayout(TesteApp.app()), 0);
        RecyclerView lista = vista.findViewById(R.id.recycler_view_multas_vencidas);
        assertNotNull(lista.getAdapter());
        assertEquals(2, lista.getAdapter().getItemCount());
        // The view is measured and laid out at 1080 by 1920 so that RecyclerView creates and binds
        // its rows. Without this there would be no row views, and the text check would find
        // nothing.
        vista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        vista.layout(0, 0, 1080, 1920);
        assertTrue(TesteApp.textos(lista).contains("R$ 1950.57"));
    }
}
