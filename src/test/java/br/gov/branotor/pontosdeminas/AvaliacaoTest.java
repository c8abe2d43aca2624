/*
 * Drives the place-evaluation form through Robolectric. A category, a city and a place are chosen,
 * the questions are rated, a comment is typed and a photo is attached. The submit button is then
 * checked to refuse incomplete ratings and to save a complete evaluation into the Store table.
 * Robolectric does not launch the screens the form starts for a result (place search, gallery
 * pick, crop), so each helper reads the started intent from the form's shadow, builds or answers
 * that screen, and hands its result back with receiveResult. The helper steps must run in the
 * order shown, because the questions appear only after a category is chosen and the place field is
 * only waited on once a city is set.
 */
package br.gov.branotor.pontosdeminas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RatingBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.pontosdeminas.ui.controller.CadastroAvalieActivity;
import br.gov.branotor.pontosdeminas.ui.controller.LocalFiltroActivity;

import backend.Store;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AvaliacaoTest {

    @Test
    public void buscaDoLocalPorNome() throws Exception {
        // Logs in and gives the device a GPS fix before the form opens, as both tests in this
        // class do.
        Pontos.entra(true);
        // TesteApp.proxima turns the menu host returned by Pontos.abre into the form activity that
        // it started.
        CadastroAvalieActivity form = TesteApp.proxima(Pontos.abre(CadastroAvalieActivity.class));
        escolheCategoriaCidadeELocal(form);
        // The place field shows the name of the search result picked in the helper, not the
        // lowercase query that was typed.
        assertEquals("Hospital Municipal Lagoinha", ((EditText) form.findViewById(R.id.local)).getText().toString());
    }

    @Test
    public void avaliacaoSemTodasAsNotasERecusadaECompletaEGravada() throws Exception {
        Pontos.entra(true);
        CadastroAvalieActivity host = TesteApp.proxima(Pontos.abre(CadastroAvalieActivity.class));
        escolheCategoriaCidadeELocal(host);
        RecyclerView perguntas = host.findViewById(R.id.recycle_view_rating_itens);
        nota(perguntas, 0, 5);
        nota(perguntas, 1, 3);
        ((EditText) host.findViewById(R.id.comentario)).setText("Fui atendido em meia hora.");
        foto(host);
        List<JsonObject> avaliacoes = Store.tabela("egov/br.gov.branotor.egov.entidades.avalie.AvaliacaoVO");
        // The list from Store.tabela is not fetched again after each click, yet its size is
        // compared as the live row count; antes lets the test demand exactly one new row.
        int antes = avaliacoes.size();

        host.findViewById(R.id.btnActionFooter).performClick();
        // Only two of the three questions are rated, so the click ends in the warning toast and no
        // row is added.
        TesteApp.espera(() -> "Dê de 1 a 5 estrelas a cada pergunta da avaliação.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(antes, avaliacoes.size());

        // Rating the third row completes the set, so the same button now saves.
        nota(perguntas, 2, 4);
        host.findViewById(R.id.btnActionFooter).performClick();
        // Saving does not finish within the click, so the test waits for the count to reach antes
        // + 1 before reading the new row at index antes.
        TesteApp.espera(() -> avaliacoes.size() == antes + 1);
        JsonObject gravada = avaliacoes.get(antes);
        // Each checked field traces back to a step above: the place picked in the helper, the
        // typed comment, one question-answer entry per rated row, and a non-empty photo array from
        // foto.
        assertEquals(1002, gravada.get("codigoObjetoGeografico").getAsLong());
        assertEquals("Fui atendido em meia hora.", gravada.get("descricao").getAsString());
        assertEquals(3, gravada.getAsJsonArray("perguntaRespostaVO").size());
        assertTrue(gravada.getAsJsonArray("foto").size() > 0);
        TesteApp.espera(() -> host.getString(R.string.registro_salvo_sucesso).equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the place field is empty again, so the form is reset for another
        // evaluation.
        assertEquals("", ((EditText) host.findViewById(R.id.local)).getText().toString());
    }

    /**
     * getChildAt reaches only rows that are laid out; the helper waited for all three rows before
     * any rating is set.
     */
    private static void nota(RecyclerView perguntas, int linha, int estrelas) {
        ((RatingBar) perguntas.getChildAt(linha).findViewById(R.id.MyRating)).setRating(estrelas);
    }

    /** Category (hospitals), city typed and picked, place searched by name in LocalFiltroActivity and picked. */
    private static void escolheCategoriaCidadeELocal(CadastroAvalieActivity host) throws Exception {
        MaterialSpinner categoria = host.findViewById(R.id.materialSpinnerCategoria);
        // Categories arrive asynchronously; index 1 is chosen because a MaterialSpinner's adapter
        // also counts its hint row, as the category-count comment in PontosTest shows.
        TesteApp.espera(() -> categoria.getAdapter() != null && categoria.getAdapter().getCount() > 1);
        categoria.setSelection(1);
        RecyclerView perguntas = host.findViewById(R.id.recycle_view_rating_itens);
        // Choosing a category loads its questions, and the rest of the class assumes exactly three
        // rows.
        TesteApp.espera(() -> perguntas.getChildCount() == 3);
        MaterialAutoCompleteTextView cidade = host.findViewById(R.id.MaterialAutoCompleteTextViewCidade);
        cidade.setText("belo");
        // Typing "belo" starts the city lookup; the wait ends when the adapter holds a single
        // suggestion.
        TesteApp.espera(() -> cidade.getAdapter() != null && cidade.getAdapter().getCount() == 1);
        cidade.requestFocus();
        cidade.showDropDown();
        // The suggestion popup is a private field of AutoCompleteTextView, so it is read by
        // reflection to click its list; showDropDown is preceded by requestFocus.
        ListPopupWindow sugestoes = ReflectionHelpers.getField(cidade, "mPopup");
        TesteApp.espera(() -> sugestoes.getListView().getChildCount() == 1);
        sugestoes.performItemClick(0);
        assertEquals("Belo Horizonte", cidade.getText().toString());

        EditText local = host.findViewById(R.id.local);
        TesteApp.espera(local::isEnabled);
        // A raw ACTION_DOWN at (1, 1) is dispatched rather than a click; the form answers it by
        // starting the search for a result.
        local.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowActivity.IntentForResult busca = shadowOf(host).getNextStartedActivityForResult();
        // The search intent carries the city and category chosen above, as codigoIbge 1 and camada
        // HOSPITAL.
        assertEquals(1L, busca.intent.getLongExtra("codigoIbge", 0));
        assertEquals("HOSPITAL", busca.intent.getStringExtra("camada"));
        // TesteApp.abreAcao builds the search screen from that intent, because Robolectric does
        // not start it on its own.
        LocalFiltroActivity filtro = TesteApp.abreAcao(busca.intent);
        Toolbar barra = filtro.findViewById(R.id.toolbar);
        // The toolbar menu appears after the screen starts, so the search item is waited for;
        // submitting "lagoinha" narrows the list to one place.
        TesteApp.espera(() -> barra.getMenu().findItem(R.id.action_search) != null);
        ((SearchView) barra.getMenu().findItem(R.id.action_search).getActionView()).setQuery("lagoinha", true);
        RecyclerView achados = filtro.findViewById(R.id.recyclerViewLocal);
        TesteApp.espera(() -> achados.getChildCount() == 1);
        achados.getChildAt(0).performClick();
        assertTrue(filtro.isFinishing());
        // Passing the original intent lets the form match the result to its request and fill the
        // place field.
        shadowOf(host).receiveResult(busca.intent, shadowOf(filtro).getResultCode(), shadowOf(filtro).getResultIntent());
    }

    /** Photo from a gallery app: the picture goes through the crop screen into the form (120 x 120). */
    private static void foto(CadastroAvalieActivity host) throws Exception {
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo galeria = new ResolveInfo();
        galeria.activityInfo = new ActivityInfo();
        galeria.activityInfo.packageName = "com.example.galeria";
        galeria.activityInfo.name = "com.example.galeria.Fotos";
        galeria.activityInfo.applicationInfo = new ApplicationInfo();
        galeria.activityInfo.applicationInfo.packageName = "com.example.galeria";
        galeria.nonLocalizedLabel = "Fotos";
        shadowOf(TesteApp.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), galeria);

        host.findViewById(R.id.picture).performClick();
        // Tapping the picture opens a dialog whose first item is clicked; the form then starts an
        // activity for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult escolhe = shadowOf(host).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri escolhida = Uri.parse("content://com.example.galeria/fotos/1");
        // A 300 by 200 PNG is encoded in memory and served for the returned content URI, so the
        // form reads real image bytes.
        shadowOf(TesteApp.app().getContentResolver()).registerInputStream(escolhida, new ByteArrayInputStream(png.toByteArray()));
        // The gallery's answer is delivered as RESULT_OK with the URI as its data.
        shadowOf(host).receiveResult(escolhe.intent, Activity.RESULT_OK, new Intent().setData(escolhida));

        ShadowActivity.IntentForResult recorta = shadowOf(host).getNextStartedActivityForResult();
        // The form then starts the crop screen for a result; it is built and set up from that
        // intent, and its result code and intent are handed back.
        CropImageActivity recorte = Robolectric.buildActivity(CropImageActivity.class, recorta.intent).setup().get();
        shadowOf(host).receiveResult(recorta.intent, shadowOf(recorte).getResultCode(), shadowOf(recorte).getResultIntent());
        // The source is 300 wide, so an intrinsic width of 120 shows that the picture was reduced
        // on its way from crop to form.
        assertEquals(120, ((ImageView) host.findViewById(R.id.picture)).getDrawable().getIntrinsicWidth());
    }
}
