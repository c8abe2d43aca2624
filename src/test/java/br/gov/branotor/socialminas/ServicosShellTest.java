/*
 * Exercises the services the shell opens itself: the settings tab and its screens, the privacy and
 * app-permission lists, useful apps with search and install state, the digital magazine and
 * official gazette, and web pages and external links. The static helpers are package-visible, and
 * ServicosShellSegurancaTest reuses abre and confirma. linha is the usual way to reach a row: it
 * waits until the list's adapter holds the row, lays the RecyclerView out at a fixed size and
 * returns the bound item view for clicking or reading through textos. Started screens are followed
 * through the shadow's queue or TesteApp.proxima.
 */
package br.gov.branotor.socialminas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.model.ItemMenu;
import br.gov.branotor.socialminas.ui.adapter.PermissaoAdapter;
import br.gov.branotor.socialminas.model.dto.PapelVO;
import br.gov.branotor.socialminas.ui.controller.*;

import backend.Store;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The shell's own services: settings, privacy and app permissions, useful apps, publications, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ServicosShellTest {

    /** The stand-in's services-menu row of a resource code, opened as MenuFragment opens it. */
    static SMNavigationMenuActivity abre(String codigo) {
        return TesteApp.abreMenu(codigo);
    }

    /** Row of a list once it holds at least posicao+1 rows (the list laid out as on a screen). */
    static View linha(Activity tela, int lista, int posicao) {
        // Waits for the view, its adapter and an item count above posicao. For example, asking for
        // row 3 needs at least 4 items.
        TesteApp.espera(() -> tela.findViewById(lista) != null && ((RecyclerView) tela.findViewById(lista)).getAdapter() != null
                && ((RecyclerView) tela.findViewById(lista)).getAdapter().getItemCount() > posicao);
        RecyclerView rv = tela.findViewById(lista);
        // Both sizes are EXACTLY, 1080 wide and 8000 tall, so even long lists bind holders for the
        // rows asked for. Without a layout, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(posicao).itemView;
    }

    static String textos(View v) {
        return TesteApp.textos(v).toString();
    }

    /** The installed/not-installed label of the useful-app row with that name (null when hidden). */
    static String situacao(RecyclerView lista, String nome) {
        // Only the children laid out by linha are searched, so linha must run first. A name not
        // among them throws an AssertionError.
        for (int i = 0; i < lista.getChildCount(); i++) {
            View linha = lista.getChildAt(i);
            TextView app = linha.findViewById(R.id.nomeApp), situacao = linha.findViewById(R.id.situacaoApp);
            // contentEquals compares the String with the view's CharSequence. A hidden label gives
            // null rather than its text.
            if (app != null && nome.contentEquals(app.getText())) return situacao.getVisibility() == View.VISIBLE ? situacao.getText().toString() : null;
        }
        throw new AssertionError(nome + " não está na lista");
    }

    /** Confirms the dialog on screen with its positive button; returns the texts it showed. */
    static String confirma() {
        // Waits for a showing AlertDialog, then reads its texts before the positive click, which
        // may dismiss it.
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        String textos = textos(d.getWindow().getDecorView());
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return textos;
    }

    @Test
    public void abaConfiguracoesAbreCadastrosPerfilSenhaAjudaPrivacidadeESobre() throws Exception {
        TesteApp.entra();
        // Builds the shell directly after TesteApp.entra, then switches the bottom navigation to
        // the settings tab.
        SMMainActivity main = Robolectric.buildActivity(SMMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_configuracoes);
        // Row i of the settings list must start telas[i], in this order.
        Class<?>[] telas = {SMConfigMeusCadastrosActivity.class, SMCadastroCidadaoActivity.class, SMAlteraSenhaCidadaoActivity.class,
                SMHelpActivity.class, SMConfigPrivacidadeActivity.class, SMConfigAboutActivity.class};
        for (int i = 0; i < telas.length; i++) {
            linha(main, R.id.my_recycler_view_config, i).performClick();
            // peek leaves the intent queued, so TesteApp.proxima can open that same screen.
            assertEquals(telas[i].getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
            // Row 1 is the only one started for a result, with request code 99.
            if (i == 1) assertEquals(99, shadowOf(main).peekNextStartedActivityForResult().requestCode);
            Activity tela = TesteApp.proxima(main);
            if (tela instanceof SMHelpActivity) {
                assertEquals("https://app.state.example/egov-servicos-web/publico/ajuda/faq.html#android",
                        shadowOf((WebView) tela.findViewById(R.id.webview)).getLastLoadedUrl());
            } else if (tela instanceof SMConfigAboutActivity) {
                assertEquals("1.0:1", ((TextView) tela.findViewById(R.id.textview_about_app_version)).getText().toString());
            } else if (tela instanceof SMConfigMeusCadastrosActivity) {
                meusCadastrosAbremAsListasPorAcao(tela);
            }
        }
    }

    /** The six rows fire the list actions, and the manifest gives each to its part's list, which opens. */
    private static void meusCadastrosAbremAsListasPorAcao(Activity meus) {
        // Each pair is an intent action and the class, after the br.gov.branotor. prefix, that the
        // manifest resolves it to.
        String[][] listas = {{"MODULO_DETRAN_VEICULOS", "detran.ui.controller.ListaVeiculoActivity"},
                {"MODULO_DETRAN_CONDUTORES", "detran.ui.controller.ListaCondutorActivity"},
                {"MODULO_COMUM_EMPRESAS", "comum.ui.controller.ListaEmpresaActivity"},
                {"MODULO_COPASA_USUARIOS", "copasa.ui.controller.ListaClientesCopasaActivity"},
                {"MODULO_CEMIG_USUARIOS", "cemig.ui.controller.ListaClientesCemigActivity"},
                {"MODULO_SAUDE_USUARIOS", "saude.ui.controler.ListaUsuariosSaudeActivity"}};
        for (int i = 0; i < listas.length; i++) {
            linha(meus, R.id.my_recycler_view_config, i).performClick();
            // get consumes the start, so each loop step reads the intent of its own row.
            Intent acao = shadowOf(meus).getNextStartedActivity();
            assertEquals(listas[i][0], acao.getAction());
            Activity lista = TesteApp.abreAcao(acao);
            assertEquals("br.gov.branotor." + listas[i][1], lista.getClass().getName());
            // Each list stays open right after creation instead of closing itself.
            assertFalse(lista.isFinishing());
        }
    }

    @Test
    public void appsESitesAutorizadosPerdemUmPapelEAListaRecarrega() throws Exception {
        TesteApp.entra();
        SMConfigPrivacidadeActivity privacidade = Robolectric.buildActivity(SMConfigPrivacidadeActivity.class).setup().get();
        linha(privacidade, R.id.my_recycler_view_config, 4).performClick(); // headers 0 and 3; "Apps e sites" last
        SMPermissaoAppSiteActivity lista = TesteApp.proxima(privacidade);
        // Waiting for row 1 makes sure both units have loaded before they are counted.
        linha(lista, R.id.recycler_view_app_site, 1);
        RecyclerView unidades = lista.findViewById(R.id.recycler_view_app_site);
        assertEquals(2, unidades.getAdapter().getItemCount()); // the other citizen's unit is not listed
        assertTrue(textos(unidades).contains("Ouvidoria Geral"));

        linha(lista, R.id.recycler_view_app_site, 0).performClick();
        SMManterPermissaoAppSiteActivity papeis = TesteApp.proxima(lista);
        // Flips the switch on the second role and saves with the footer button. The screen reports
        // RESULT_OK once the change is stored.
        linha(papeis, R.id.recycler_view_app_site, 1).findViewById(R.id.swt_permissao).performClick();
        papeis.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(() -> shadowOf(papeis).getResultCode() == Activity.RESULT_OK);
        RecyclerView restantes = papeis.findViewById(R.id.recycler_view_app_site);
        assertEquals(2, restantes.getAdapter().getItemCount());
        // The stored authorization with id 1 now holds two roles, and none of them is "Ler
        // endereço".
        JsonObject unidade = Store.porId("egov/br.gov.branotor.egov.ssc.entidades.AutorizarSscVO", 1).getAsJsonObject("unidade");
        assertEquals(2, unidade.getAsJsonArray("papeis").size());
        assertFalse(unidade.toString().contains("Ler endereço"));

        RecyclerView.Adapter<?> antes = unidades.getAdapter();
        // Returns the result to the units list as the system would. The list then reloads with a
        // new adapter, which the wait below detects.
        shadowOf(lista).receiveResult(papeis.getIntent(), Activity.RESULT_OK, papeis.getIntent());
        TesteApp.espera(() -> unidades.getAdapter() != antes);
        assertEquals(1, unidades.getItemDecorationCount()); // one divider, not one more per reload
        linha(lista, R.id.recycler_view_app_site, 0).performClick();
        // The roles screen opened next receives the two reloaded roles in its "papeis" extra.
        List<PapelVO> recarregados = shadowOf(lista).getNextStartedActivity().getParcelableArrayListExtra("papeis");
        assertEquals(2, recarregados.size());
    }

    @Test
    public void listaDePermissoesMostraOsItensDadosEAbreAAcaoDoEscolhido() throws Exception {
        TesteApp.entra();
        SMConfigPrivacidadeActivity privacidade = Robolectric.buildActivity(SMConfigPrivacidadeActivity.class).setup().get();
        ItemMenu perfil = new ItemMenu();
        perfil.setTitulo("Meu perfil");
        perfil.setNomeClasse("CADASTRO_CIDADAO_INTENT_FILTER");
        ((RecyclerView) privacidade.findViewById(R.id.my_recycler_view_config)).setAdapter(new PermissaoAdapter(privacidade, Collections.singletonList(perfil)));
        View linha = linha(privacidade, R.id.my_recycler_view_config, 0);
        assertEquals("[Meu perfil]", textos(linha));
        linha.performClick();
        assertEquals("CADASTRO_CIDADAO_INTENT_FILTER", shadowOf(privacidade).getNextStartedActivity().getAction());
    }

    @Test
    public void aplicativosUteisPorCategoriaComBuscaEInstalados() throws Exception {
        TesteApp.entra();
        PackageInfo instalado = new PackageInfo();
        instalado.packageName = "org.example.carteira";
        // Registers the package so that the matching row reads as installed.
        shadowOf(TesteApp.app().getPackageManager()).installPackage(instalado);
        SMNavigationMenuActivity host = abre("APLICATIVOS001");
        linha(host, R.id.recycler_view_aplicativos_uteis, 6); // 4 with an Android address + 3 headers
        RecyclerView lista = host.findViewById(R.id.recycler_view_aplicativos_uteis);
        assertEquals(7, lista.getAdapter().getItemCount());
        String tela = textos(lista);
        // The regex requires the municipal, state and federal headers in that order, and the
        // listing must leave out "Portal da Transparência".
        assertTrue(tela, tela.matches(".*" + host.getString(R.string.apps_municipais) + ".*" + host.getString(R.string.apps_estaduais)
                + ".*" + host.getString(R.string.apps_federais) + ".*") && !tela.contains("Portal da Transparência"));
        assertEquals(host.getString(R.string.instalado), situacao(lista, "Carteira Digital do Estado"));
        assertEquals(host.getString(R.string.naoInstalado), situacao(lista, "Receita Federal"));
        assertNull(situacao(lista, "Ônibus da Cidade")); // a site, not an app

        SMAplicativosUteisFragment apps = (SMAplicativosUteisFragment) host.getSupportFragmentManager().findFragmentById(R.id.container_body);
        // The search "receita" leaves two items, and row 1 is the Receita Federal card.
        apps.onQueryTextChange("receita");
        assertEquals(2, lista.getAdapter().getItemCount());
        linha(host, R.id.recycler_view_aplicativos_uteis, 1).findViewById(R.id.card_view).performClick();
        IntentForResult loja = shadowOf(host).getNextStartedActivityForResult();
        // The app is not installed, so the tap opens its store page for a result, with request
        // code 275.
        assertEquals(275, loja.requestCode);
        assertEquals("https://play.google.com/store/apps/details?id=org.example.receita", loja.intent.getDataString());

        // back from the store with the app installed: the tapped entry is rechecked and the next tap opens the app
        PackageInfo receita = new PackageInfo();
        receita.packageName = "org.example.receita";
        shadowOf(TesteApp.app().getPackageManager()).installPackage(receita);
        // Even a cancelled result makes the screen recheck the tapped entry.
        shadowOf(host).receiveResult(loja.intent, Activity.RESULT_CANCELED, null);
        View receitaInstalada = linha(host, R.id.recycler_view_aplicativos_uteis, 1);
        assertEquals(host.getString(R.string.instalado), situacao(lista, "Receita Federal"));
        receitaInstalada.findViewById(R.id.card_view).performClick();
        // No for-result start follows, so the store page is not opened again.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void revistaDigitalEDiarioOficialAbremOArquivoEscolhido() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity revista = abre("REVISTA001");
        linha(revista, R.id.recycler_view_revista_digital, 1);
        RecyclerView grade = revista.findViewById(R.id.recycler_view_revista_digital);
        assertEquals(2, grade.getAdapter().getItemCount()); // type 1 only
        assertEquals("[Edição 12, Edição 13]", textos(grade));
        linha(revista, R.id.recycler_view_revista_digital, 1).performClick();
        // The row's tap asks for confirmation before the edition's address is opened.
        confirma();
        assertEquals("https://www.example.org/revista/edicao-13", shadowOf(revista).getNextStartedActivity().getDataString());

        // Clears the recorded dialogs, so the null check below sees only dialogs from the gazette
        // screen.
        ShadowDialog.reset();
        SMNavigationMenuActivity jornal = abre("JORNAL001");
        MaterialSpinner caderno = jornal.findViewById(R.id.spnTipoCaderno);
        jornal.findViewById(R.id.btnActionFooter).performClick();
        // With no section chosen, the footer marks the spinner with an error and shows no dialog.
        assertNotNull(caderno.getError());
        assertNull(ShadowDialog.getLatestDialog());
        caderno.setSelection(2, false); // MaterialSpinner.setSelection(int) posts this call
        jornal.findViewById(R.id.btnActionFooter).performClick();
        confirma();
        Date hoje = new Date();
        // The expected address is built from today's date in two formats, plus section number 2
        // chosen above.
        assertEquals("https://www.gazette.example/nucleo/bibliotecas/php/download.php?f=/diarioOficial/"
                        + new SimpleDateFormat("yyyy/MM/dd").format(hoje) + "/jornal/caderno2_" + new SimpleDateFormat("yyyy-MM-dd").format(hoje) + ".pdf",
                shadowOf(jornal).getNextStartedActivity().getDataString());
    }

    @Test
    public void paginasTransformaMinasCertificadoELinkExterno() throws Exception {
        TesteApp.entra();
        String[] secoes = {"selecoes-abertas", "etapas-do-processo", "informacoes", "fale-conosco"};
        for (int i = 0; i < secoes.length; i++) {
            WebView pagina = abre("TRANSFORMAMINAS00" + (i + 1)).findViewById(R.id.webview);
            assertEquals("https://www.state.example/transforma-minas/" + secoes[i], shadowOf(pagina).getLastLoadedUrl());
            // A loading dialog shows until the page finishes. onPageFinished is called by hand,
            // after which a javascript: URL has been loaded with JavaScript enabled and the dialog
            // is gone.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            shadowOf(pagina).getWebViewClient().onPageFinished(pagina, shadowOf(pagina).getLastLoadedUrl());
            assertTrue(shadowOf(pagina).getLastLoadedUrl().contains("javascript:") && pagina.getSettings().getJavaScriptEnabled());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        WebView certificado = abre("CERTIFICADO001").findViewById(R.id.webview);
        assertEquals("https://wwws.provider.example/mobile-app", shadowOf(certificado).getLastLoadedUrl());

        // An external link opens as a custom tab, marked by the session extra, and the host
        // finishes when that tab returns.
        SMNavigationMenuActivity portal = abre("PORTAL001");
        Intent aba = shadowOf(portal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, aba.getAction());
        assertEquals("https://www.example.org/", aba.getDataString());
        assertTrue(aba.hasExtra("android.support.customtabs.extra.SESSION"));
        shadowOf(portal).receiveResult(aba, Activity.RESULT_CANCELED, null);
        assertTrue(portal.isFinishing());

        shadowOf(TesteApp.app()).checkActivities(true); // no app on the device opens a PDF
        WebView edital = abre("TRANSFORMAMINAS001").findViewById(R.id.webview);
        // The client still claims the PDF link, returning true instead of letting the WebView load
        // it.
        assertTrue(shadowOf(edital).getWebViewClient().shouldOverrideUrlLoading(edital, "https://www.state.example/transforma-minas/edital.pdf"));
    }

    @Test
    public void servicoDeOutraTelaNaoReabreQuandoOHostERecriado() throws Exception {
        TesteApp.entra();
        ActivityController<SMNavigationMenuActivity> host = Robolectric.buildActivity(SMNavigationMenuActivity.class, abre("AGUA007").getIntent()).setup();
        // Clears the start of the entry's own screen, so only a start caused by recreate would be
        // seen.
        shadowOf(host.get()).clearNextStartedActivities();
        host.recreate(); // rotation while the entry's own screen is on top
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        // The host neither restarts the entry's screen nor closes itself after recreation.
        assertFalse(host.get().isFinishing());
    }

    @Test
    public void configuracoesEmDepuracaoLevamAVinculacaoDaConta() throws Exception {
        TesteApp.entra();
        SMConfigMainActivity config = Robolectric.buildActivity(SMConfigMainActivity.class).setup().get();
        // Row 7 of the settings list is the account-linking entry.
        View vincular = linha(config, R.id.my_recycler_view_config, 7);
        assertTrue(textos(vincular).contains(config.getString(R.string.titulo_vincular)));
        vincular.performClick();
        SMVinculaContaMgappSscActivity vinculacao = TesteApp.proxima(config);
        // The linking message names the logged-in test user's e-mail.
        assertTrue(((TextView) vinculacao.findViewById(R.id.txtMensagemVinculacao)).getText().toString().contains("maria.souza@example.org"));
    }
}
