/*
 * Exercises the map screens of the points part, each opened as a menu row of
 * SMNavigationMenuActivity. These are the marker map with its category filter and marker panel,
 * the UAI services list, the older map, a place's timeline with a new evaluation, the heat map and
 * the thematic maps page. Every test first logs in and fixes the device's location through Pontos.
 * It then waits with TesteApp.espera for markers, lists or menus that load asynchronously before
 * asserting. Screens started from these ones are read from the host's shadow and either inspected
 * as intents or built and given results by hand.
 */
package br.gov.branotor.pontosdeminas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.pontosdeminas.ui.controller.CadastroAvalieActivity;
import br.gov.branotor.pontosdeminas.ui.controller.HeatMapFragment;
import br.gov.branotor.pontosdeminas.ui.controller.MapaCategoriasFragment;
import br.gov.branotor.pontosdeminas.ui.controller.MapaFragment;
import br.gov.branotor.pontosdeminas.ui.controller.MapaFragmentOld;
import br.gov.branotor.pontosdeminas.ui.controller.TimelineActivity;
import br.gov.branotor.pontosdeminas.ui.controller.UaiActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.Store;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileProvider;
import com.google.gson.JsonObject;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PontosTest {

    @Test
    public void mapaMostraOsPontosDaCategoriaEOPainelDoMarcador() throws Exception {
        Pontos.entra(true);
        SMNavigationMenuActivity host = Pontos.abre(MapaFragment.class);
        // Pontos.mapa waits for the map fragment and for its getMapAsync callback, so the returned
        // map is ready to query.
        GoogleMap mapa = Pontos.mapa(host);
        // First category: the three hospitals on screen (the fourth, 6 km away, is off screen).
        TesteApp.espera(() -> mapa.getMarkers().size() == 3);
        Toolbar barra = host.findViewById(R.id.toolbar);
        assertEquals("Hospitais e policlínicas", barra.getTitle().toString());

        // Picking index 2 in the filter changes the toolbar title, as the assertion after the tap
        // checks.
        Pontos.categoria(host, mapa, 2);
        Pontos.toca(host, mapa, "Farmácia de Minas Centro");
        assertEquals("Farmácias de Minas", barra.getTitle().toString());
        assertEquals("Farmácia de Minas Centro", ((TextView) host.findViewById(R.id.TextViewTitle)).getText().toString());
        // The pharmacy panel shows the medicine and city buttons and hides the UAI button, which
        // the next test uses on a UAI place.
        assertEquals(View.VISIBLE, host.findViewById(R.id.btnMedicamentos).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btnCidades).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.btnUai).getVisibility());

        host.findViewById(R.id.btnRota).performClick();
        // The route button first shows a warning; only its OK button starts the maps intent.
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.saude_msg_aviso_rota), ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it; its saddr equals the fix set by Pontos.entra.
        TesteApp.espera(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("http://maps.google.com/maps?saddr=-19.9191,-43.9386&daddr=-19.9185,-43.94", shadowOf(host).getNextStartedActivity().getDataString());

        host.findViewById(R.id.btnAvalie).performClick();
        // The evaluate button opens TimelineActivity and passes markerId as a string extra.
        Intent avalie = shadowOf(host).getNextStartedActivity();
        assertEquals(TimelineActivity.class.getName(), avalie.getComponent().getClassName());
        assertEquals("1", avalie.getStringExtra("markerId"));
    }

    @Test
    public void unidadeUaiMostraSeusServicos() throws Exception {
        Pontos.entra(true);
        SMNavigationMenuActivity host = Pontos.abre(MapaFragment.class);
        GoogleMap mapa = Pontos.mapa(host);
        Pontos.categoria(host, mapa, 1);
        Pontos.toca(host, mapa, "UAI Praça Sete");
        host.findViewById(R.id.btnUai).performClick();
        // After the UAI category and marker are chosen, btnUai opens UaiActivity, whose service
        // rows load asynchronously.
        UaiActivity uai = TesteApp.proxima(host);
        RecyclerView servicos = uai.findViewById(R.id.recyclerViewUai);
        TesteApp.espera(() -> servicos.getChildCount() == 3);
        // TesteApp.textos collects the texts under the list in order, so indices 0 and 1 are
        // expected to be the first service's name and its time.
        List<String> textos = TesteApp.textos(servicos);
        assertEquals("Carteira de identidade", textos.get(0));
        assertEquals("25 min", textos.get(1));
    }

    @Test
    public void mapaAnteriorListaAsCategoriasDoSeuMenu() throws Exception {
        Pontos.entra(true);
        SMNavigationMenuActivity host = Pontos.abre(MapaFragmentOld.class);
        GoogleMap mapa = Pontos.mapa(host);
        // The chooser opens by itself with the two categories of the old map's own menu row.
        assertEquals(2, Pontos.escolhe(1).getListView().getCount());
        // Choosing index 1 leaves the UAI markers; the hospital marker is absent, so picking a
        // category replaces the shown one rather than adding to it.
        TesteApp.espera(() -> Pontos.marcador(mapa, "UAI Praça Sete") != null);
        assertEquals("Unidades de Atendimento Integrado", ((Toolbar) host.findViewById(R.id.toolbar)).getTitle().toString());
        assertNull(Pontos.marcador(mapa, "Hospital Regional Centro-Sul"));
    }

    @Test
    public void linhaDoTempoDoLocalEAvaliacaoNova() throws Exception {
        Pontos.entra(true);
        SMNavigationMenuActivity host = Pontos.abre(MapaFragment.class);
        GoogleMap mapa = Pontos.mapa(host);
        // Tapping the hospital marker and then its evaluate button opens that place's timeline.
        Pontos.toca(host, mapa, "Hospital Regional Centro-Sul");
        host.findViewById(R.id.btnAvalie).performClick();
        TimelineActivity linha = TesteApp.proxima(host);
        RecyclerView feed = linha.findViewById(R.id.feed);
        TesteApp.espera(() -> feed.getChildCount() == 2);
        // The citizen's two evaluations of the place, newest first, the answered one with its answer.
        List<String> textos = TesteApp.textos(feed);
        // indexOf compares positions in the flattened text list, so the newer evaluation's text
        // must come first.
        assertTrue(textos.indexOf("Banheiros limpos e atendimento rápido na pediatria.") < textos.indexOf("Fui bem atendida no pronto-socorro, mas a espera foi longa."));
        assertTrue(textos.stream().anyMatch(t -> t.endsWith(" - Agradecemos a avaliação. Reforçamos a equipe da triagem.")));

        linha.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult nova = shadowOf(linha).getNextStartedActivityForResult();
        // The floating button opens the form for a result; abreAcao builds it because Robolectric
        // does not.
        CadastroAvalieActivity form = TesteApp.abreAcao(nova.intent);
        RecyclerView perguntas = form.findViewById(R.id.recycle_view_rating_itens);
        TesteApp.espera(() -> perguntas.getChildCount() == 3);
        assertEquals("Hospital Regional Centro-Sul", ((TextView) form.findViewById(R.id.local)).getText().toString());
        // Opened from a timeline, the form already holds the place and keeps the category spinner
        // disabled.
        assertFalse(((MaterialSpinner) form.findViewById(R.id.materialSpinnerCategoria)).isEnabled());
        // All three questions get four stars, so the submit is accepted and the form finishes.
        for (int i = 0; i < 3; i++) ((android.widget.RatingBar) perguntas.getChildAt(i).findViewById(R.id.MyRating)).setRating(4);
        ((TextView) form.findViewById(R.id.comentario)).setText("Atendimento rápido hoje.");
        form.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(form::isFinishing);
        // Handing the form's result to the timeline makes it reload; the new evaluation appears
        // first, with its comment as the row's second text.
        shadowOf(linha).receiveResult(nova.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TesteApp.espera(() -> feed.getChildCount() == 3);
        assertEquals("Atendimento rápido hoje.", TesteApp.textos(feed.getChildAt(0)).get(1));
    }

    @Test
    public void mapaDeCalorDaCategoria() throws Exception {
        Pontos.entra(true);
        // poe moves the fix after entra, so the heat map searches around the new place.
        Pontos.poe(-21.7642, -43.3496);
        SMNavigationMenuActivity host = Pontos.abre(HeatMapFragment.class);
        GoogleMap mapa = Pontos.mapa(host);
        // The dengue cases within 300 km of the device at Juiz de Fora, nearest first, each marker
        // named with its weight's number; the camera on the place searched around.
        TesteApp.espera(() -> mapa.getMarkers().size() == 8);
        // Marker titles are the place name, a space and the number found in its info; index 0 is
        // the nearest place.
        assertEquals("Juiz de Fora 97", mapa.getMarkers().get(0).getTitle());
        assertNotNull(Pontos.marcador(mapa, "Belo Horizonte 128"));
        assertNull(Pontos.marcador(mapa, "Montes Claros 210"));
        // The camera centres on the device's latitude within a tolerance of 1e-6.
        assertEquals(-21.7642, mapa.getCameraPosition().target.latitude, 1e-6);
        // The weighted points are drawn as a single tile overlay.
        assertEquals(1, mapa.getTileOverlays().size());
        // Zoom 5: the tile over central Minas Gerais is drawn.
        assertNotSame(TileProvider.NO_TILE, mapa.getTileOverlays().get(0).getTileProvider().getTile(12, 17, 5));
    }

    @Test
    public void mapaDeCalorPesaInfoSemNumero() throws Exception {
        Pontos.entra(true);
        Pontos.poe(-21.7642, -43.3496);
        // Juiz de Fora's info has no number: it weighs 1.
        for (JsonObject o : Store.tabela("pontosdeminas/objetos")) if ("4008".equals(o.get("codigo").getAsString())) o.addProperty("info", "Sem casos confirmados");
        // The Store rows are changed before the screen opens, so the screen reads the edited info.
        SMNavigationMenuActivity host = Pontos.abre(HeatMapFragment.class);
        GoogleMap mapa = Pontos.mapa(host);
        TesteApp.espera(() -> mapa.getMarkers().size() == 8);
        // With no number in the info, the title keeps its trailing space, and the overlay is still
        // built.
        assertEquals("Juiz de Fora ", mapa.getMarkers().get(0).getTitle());
        assertEquals(1, mapa.getTileOverlays().size());
    }

    @Test
    public void mapaDeCalorComGpsDesligadoVoltaDaConfiguracaoSemFechar() throws Exception {
        Pontos.entra(false);
        SMNavigationMenuActivity host = Pontos.abre(HeatMapFragment.class);
        GoogleMap mapa = Pontos.mapa(host);
        // GPS off: the map asks for the location settings (categories, then the camera).
        TesteApp.espera(() -> shadowOf(host).getLastIntentSenderRequest() != null);
        shadowOf((LocationManager) host.getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is turned on and the first settings request is answered with request code 2.
        host.onActivityResult(2, Activity.RESULT_OK, null);
        // The categories are in before the camera's settings answer comes.
        TesteApp.espera(() -> "Casos de dengue".equals(String.valueOf(((Toolbar) host.findViewById(R.id.toolbar)).getTitle())));
        // The second answer reuses the request code the shadow recorded; the screen must stay open
        // and go on to load its markers.
        host.onActivityResult(shadowOf(host).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        assertFalse(host.isFinishing());
        TesteApp.espera(() -> mapa.getMarkers().size() == 8);
    }

    @Test
    public void mapasTematicosPorCategoriaCompetenciaETipo() throws Exception {
        Pontos.entra(true);
        SMNavigationMenuActivity host = Pontos.abre(MapaCategoriasFragment.class);
        MaterialSpinner categoria = host.findViewById(R.id.spnCategoria), competencia = host.findViewById(R.id.spnCompetencia),
                tipo = host.findViewById(R.id.spnTipoMapa);
        TesteApp.espera(() -> categoria.getAdapter() != null && categoria.getAdapter().getCount() == 3); // the hint row and two entries
        categoria.setSelection(1);
        // Each spinner fills only after the one before it has a selection, so the waits must run
        // in this order.
        TesteApp.espera(() -> competencia.getAdapter() != null && competencia.getAdapter().getCount() == 3);
        competencia.setSelection(2);
        TesteApp.espera(() -> tipo.getAdapter() != null && tipo.getAdapter().getCount() == 3);
        tipo.setSelection(1);
        // The filter button loads a page chosen from the three selections into the WebView, and
        // the shadow reports the last URL it loaded.
        host.findViewById(R.id.btnFiltrar).performClick();
        WebView pagina = host.findViewById(R.id.webview);
        TesteApp.espera(() -> shadowOf(pagina).getLastLoadedUrl() != null);
        assertEquals("https://producao.example/egov-servicos-web/mapas/dengue-2020-1.html", shadowOf(pagina).getLastLoadedUrl());
    }
}
