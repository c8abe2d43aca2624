/*
 * Tests the contact area: listing, searching and refreshing the user's requests, creating one with
 * or without a login, rating an answered one, and the useful-phones list reached from the menu or
 * from the login screen. The tests read and change Store's OCORRENCIAS table directly, both to set
 * up data and to check what the screens wrote. Dialog helpers wait for the latest AlertDialog to
 * be showing before they read its message. Results between screens are checked through Robolectric
 * shadows, and one of them is handed back to the host by hand with receiveResult.
 */
package br.gov.branotor.faleconosco;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.gov.branotor.TesteApp;
import br.gov.branotor.faleconosco.ui.controller.DetalheOcorrenciaActivity;
import br.gov.branotor.faleconosco.ui.controller.ListaOcorrenciaFragment;
import br.gov.branotor.faleconosco.ui.controller.OcorrenciaActivity;
import br.gov.branotor.faleconosco.ui.controller.TelefonesUteisActivity;
import br.gov.branotor.faleconosco.ui.controller.TelefonesUteisFragment;
import br.gov.branotor.socialminas.ui.controller.SMLoginActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.Store;

import com.google.gson.JsonObject;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FaleConoscoTest {

    /**
     * This Store table key holds the request records that the screens list, create and update.
     */
    private static final String OCORRENCIAS = "egov/br.gov.branotor.egov.entidades.ligminas.OcorrenciaVO";

    /**
     * Waits for at least one row, so every test that uses this helper starts with the list already
     * loaded.
     */
    private static SMNavigationMenuActivity minhasOcorrencias() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu("br.gov.branotor.faleconosco.ui.controller.ListaOcorrenciaFragment");
        RecyclerView lista = host.findViewById(R.id.recycler_view_pergunta);
        TesteApp.espera(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0);
        return host;
    }

    /**
     * Passes only while the latest dialog is an appcompat AlertDialog and is still showing. An
     * earlier dialog that was dismissed does not count.
     */
    private static void esperaDialogo() {
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    private static String mensagemDoDialogo() {
        // Reads the standard message view of the latest dialog. Call esperaDialogo first, or this
        // may read an older dialog or none.
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void clica(View v) {
        v.performClick();
        TesteApp.espera(() -> true);
    }

    @Test
    public void minhasOcorrenciasListaPesquisaEAtualiza() throws Exception {
        SMNavigationMenuActivity host = minhasOcorrencias();
        RecyclerView lista = host.findViewById(R.id.recycler_view_pergunta);
        assertEquals(2, lista.getAdapter().getItemCount());
        List<String> textos = TesteApp.textos(lista);
        assertEquals("2024000002", textos.get(3)); // a mais nova primeiro
        assertTrue(textos.contains("Encerrado - Não avaliado"));

        ListaOcorrenciaFragment fragmento = (ListaOcorrenciaFragment) host.getSupportFragmentManager().findFragmentById(R.id.container_body);
        // onQueryTextChange is called directly instead of typing into a search view. "ipva" must
        // narrow the two rows to one.
        fragmento.onQueryTextChange("ipva");
        assertEquals(1, lista.getAdapter().getItemCount());

        // deepCopy leaves record 3 untouched. The copy gets a new id and protocolo and is
        // appended, so the refresh must show 3 rows where there were 2.
        JsonObject nova = Store.porId(OCORRENCIAS, 3).deepCopy();
        nova.addProperty("id", 9);
        nova.addProperty("protocolo", "2024000009");
        nova.addProperty("email", "maria.souza@example.org");
        Store.tabela(OCORRENCIAS).add(nova);
        SwipeRefreshLayout swipe = host.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is read from SwipeRefreshLayout's private field by reflection and
        // invoked the way a swipe would invoke it. Afterwards the spinner must have stopped.
        Field ouvinte = SwipeRefreshLayout.class.getDeclaredField("mListener");
        ouvinte.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) ouvinte.get(swipe)).onRefresh();
        TesteApp.espera(() -> lista.getAdapter().getItemCount() == 3);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void novaOcorrenciaLogadoRecusaMensagemVaziaEGrava() throws Exception {
        SMNavigationMenuActivity host = minhasOcorrencias();
        clica(host.findViewById(R.id.fabNovo));
        // peek leaves the intent queued so that proxima can still open the screen. The intent is
        // kept so the result can be handed back to the host later.
        Intent pedido = shadowOf(host).peekNextStartedActivityForResult().intent;
        OcorrenciaActivity nova = TesteApp.proxima(host);
        EditText nome = nova.findViewById(R.id.edtNome), mensagem = nova.findViewById(R.id.edtMensagem);
        assertEquals("Maria Aparecida Souza", nome.getText().toString());
        // antes is the table size before sending. The empty message must leave it unchanged, and
        // after a valid send the new record is read at index antes, that is, appended at the end.
        int antes = Store.tabela(OCORRENCIAS).size();

        clica(nova.findViewById(R.id.btnActionFooter));
        assertEquals(nova.getString(R.string.campo_obrigatorio), mensagem.getError().toString());
        assertEquals(antes, Store.tabela(OCORRENCIAS).size());

        mensagem.setText("Quando abre a inscrição do programa?");
        clica(nova.findViewById(R.id.btnActionFooter));
        esperaDialogo();
        JsonObject gravada = Store.tabela(OCORRENCIAS).get(antes);
        assertEquals("Quando abre a inscrição do programa?", gravada.get("pergunta").getAsString());
        assertEquals("maria.souza@example.org", gravada.get("email").getAsString());
        String protocolo = gravada.get("protocolo").getAsString();
        assertTrue(mensagemDoDialogo().contains(protocolo));

        // Dismissing the confirmation dialog must finish the screen with code 274 and the new
        // protocolo in the result intent.
        ShadowDialog.getLatestDialog().dismiss();
        TesteApp.espera(nova::isFinishing);
        assertEquals(274, shadowOf(nova).getResultCode());
        assertEquals(protocolo, shadowOf(nova).getResultIntent().getStringExtra("protocolo"));
        // Robolectric does not route the result back on its own, so the host receives it here. The
        // list must then grow from 2 to 3 rows.
        shadowOf(host).receiveResult(pedido, 274, shadowOf(nova).getResultIntent());
        TesteApp.espera(() -> true);
        RecyclerView lista = host.findViewById(R.id.recycler_view_pergunta);
        assertEquals(3, lista.getAdapter().getItemCount()); // a nova entra uma vez na lista
        ListaOcorrenciaFragment fragmento = (ListaOcorrenciaFragment) host.getSupportFragmentManager().findFragmentById(R.id.container_body);
        fragmento.onQueryTextChange("inscrição");
        assertEquals(1, lista.getAdapter().getItemCount()); // a pesquisa acha a nova
        // An empty query must bring back the full list of three.
        fragmento.onQueryTextChange("");
        assertEquals(3, lista.getAdapter().getItemCount());
    }

    @Test
    public void novaOcorrenciaSemLoginVaiPeloFaleConosco() {
        // Calls TesteApp.servidor() instead of entra() and builds OcorrenciaActivity directly,
        // with no menu host. Name and e-mail are typed in by hand, and the last row of the table
        // must be the new record with that e-mail.
        TesteApp.servidor();
        OcorrenciaActivity nova = Robolectric.buildActivity(OcorrenciaActivity.class).setup().get();
        ((EditText) nova.findViewById(R.id.edtNome)).setText("Ana Paula");
        ((EditText) nova.findViewById(R.id.edtEmail)).setText("ana@example.org");
        ((EditText) nova.findViewById(R.id.edtMensagem)).setText("Como me cadastro no aplicativo?");
        clica(nova.findViewById(R.id.btnActionFooter));
        esperaDialogo();
        List<JsonObject> todas = Store.tabela(OCORRENCIAS);
        JsonObject gravada = todas.get(todas.size() - 1);
        assertEquals("ana@example.org", gravada.get("email").getAsString());
        assertTrue(mensagemDoDialogo().contains(gravada.get("protocolo").getAsString()));
    }

    @Test
    public void detalheMostraRespostaEAvaliacaoExigeNotaEResposta() throws Exception {
        SMNavigationMenuActivity host = minhasOcorrencias();
        RecyclerView lista = host.findViewById(R.id.recycler_view_pergunta);
        clica(lista.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view)); // protocolo 2024000001
        DetalheOcorrenciaActivity detalhe = TesteApp.proxima(host);
        // Waits until the rating section is visible, which happens once the detail has loaded.
        TesteApp.espera(() -> detalhe.findViewById(R.id.linearAvaliacao).getVisibility() == View.VISIBLE);
        List<String> textos = TesteApp.textos(detalhe.findViewById(android.R.id.content));
        assertTrue(textos.contains("2024000001"));
        assertTrue(textos.stream().anyMatch(t -> t.startsWith("A segunda via pode ser pedida")));

        // Sending with no rating must put an error on txtAvaliacao2 and leave the record's
        // situacao unchanged in Store.
        clica(detalhe.findViewById(R.id.btnActionFooter));
        assertNotNull(((android.widget.TextView) detalhe.findViewById(R.id.txtAvaliacao2)).getError());
        assertEquals("Encerrado - Não avaliado", Store.porId(OCORRENCIAS, 1).get("situacao").getAsString());

        ((MaterialSpinner) detalhe.findViewById(R.id.spinnerSimpleMain)).setSelection(2, false); // 0 é SELECIONE: 2 = "Bom"
        // With a rating and an answer chosen, the send finishes the screen with code 273. The
        // record becomes evaluated and stores the two choices in upper case.
        clica(detalhe.findViewById(R.id.rdbSim2));
        clica(detalhe.findViewById(R.id.btnActionFooter));
        TesteApp.espera(detalhe::isFinishing);
        assertEquals(273, shadowOf(detalhe).getResultCode());
        JsonObject avaliada = Store.porId(OCORRENCIAS, 1);
        assertEquals("Encerrado - Avaliado", avaliada.get("situacao").getAsString());
        assertEquals("BOM", avaliada.get("avaliacaoAtendente").getAsString());
        assertEquals("SIM", avaliada.get("avaliacaoCidadao").getAsString());
    }

    @Test
    public void telefonesUteisPeloMenuEPeloLogin() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu("br.gov.branotor.faleconosco.ui.controller.TelefonesUteisFragment");
        RecyclerView lista = host.findViewById(R.id.recycler_view_telefone);
        // The menu version lists 21 phones and shows the subtitle. The query "policia" must narrow
        // the list to 4.
        assertEquals(21, lista.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.relative_include_subtitulo_formulario).getVisibility());
        TelefonesUteisFragment fragmento = (TelefonesUteisFragment) host.getSupportFragmentManager().findFragmentById(R.id.container_body);
        fragmento.onQueryTextChange("policia");
        assertEquals(4, lista.getAdapter().getItemCount());

        SMLoginActivity login = Robolectric.buildActivity(SMLoginActivity.class).setup().get();
        // The login screen's link fires an intent with the action FALE_AQUI_INTENT_FILTER. peek
        // leaves it queued for proxima, and that standalone phones screen must list the same 21
        // entries but hide the subtitle.
        clica(login.findViewById(br.gov.branotor.socialminas.R.id.txtFaleAqui));
        Intent fired = shadowOf(login).peekNextStartedActivity();
        assertEquals("FALE_AQUI_INTENT_FILTER", fired.getAction());
        TelefonesUteisActivity telefones = TesteApp.proxima(login);
        RecyclerView lista2 = telefones.findViewById(R.id.recycler_view_telefone);
        assertEquals(21, lista2.getAdapter().getItemCount());
        assertEquals(View.GONE, telefones.findViewById(R.id.relative_include_subtitulo_formulario).getVisibility());
    }
}
