/*
 * Robolectric tests that drive the occurrence screens end to end and check what the backend Store
 * saved. Each test logs in through TesteApp, opens a menu fragment and taps rows with the
 * SetopTeste helpers. cadastro opens the form for one subject row, and envia submits it and
 * returns the new row of the OCORRENCIAS table. Every picker screen is opened with filha and
 * closed with devolve on the same origin, because devolve takes the pending request that filha
 * stored for that origin. gps has to run before the GPS button is tapped, since it sets the
 * permission, the provider and the position that the button reads.
 */
package br.gov.branotor.setop;

import static br.gov.branotor.setop.SetopTeste.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.delegaciavirtual.SombraGeocoderDV;
import br.gov.branotor.detran.R;
import br.gov.branotor.pontosdeminas.Pontos;
import br.gov.branotor.setop.facade.OcorrenciaSetopFacade;
import br.gov.branotor.setop.ui.controller.ConsultaOcorrenciasFragment;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.Store;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OcorrenciasTest {

    /** Location allowed, the GPS on and its fix at the given place. */
    private static void gps(double latitude, double longitude) {
        // The grant, the enabled GPS provider and the fix are all set here, so a test that taps
        // the GPS button needs only this one call beforehand.
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) TesteApp.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Pontos.poe(latitude, longitude);
    }

    /**
     * Key of the Store table that holds submitted occurrences; envia counts its rows before and
     * after each submission, and the validation tests compare counts to prove nothing was sent.
     */
    private static final String OCORRENCIAS = "egov/br.gov.branotor.egov.setop.entidades.satu.OcorrenciaVO";

    /** "Registrar ocorrência" from the menu, then the subject at row i. */
    private static <T extends Activity> T cadastro(int assunto) throws Exception {
        // In the tests below the menu row maps to the saved idAssunto as row + 1: row 0 gives 1
        // (road), 1 gives 2, 2 gives 3 and 3 gives 4 (taxi).
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu("br.gov.branotor.setop.ui.controller.ListaMenuOcorrenciasFragment");
        clicaLinha(host.findViewById(R.id.recycler_view_lista_menu_setop), assunto);
        return TesteApp.proxima(host);
    }

    /** Sends the form and returns the occurrence the server saved (after the confirmation dialog). */
    private static JsonObject envia(Activity form) {
        // The new occurrence is expected to be appended, so it is read at index antes. With 2 rows
        // before the tap, exactly 3 must exist afterwards and todas.get(2) is returned.
        int antes = Store.tabela(OCORRENCIAS).size();
        clica(form.findViewById(R.id.btnActionFooter));
        esperaDialogo();
        List<JsonObject> todas = Store.tabela(OCORRENCIAS);
        assertEquals(antes + 1, todas.size());
        JsonObject o = todas.get(antes);
        // Both checks read values from the saved row, the occurrence number followed by a slash
        // and the requester's access code, so they tie the dialog to this exact submission and not
        // to an older one.
        assertTrue(mensagemDoDialogo().contains(o.get("numOcorrencia").getAsString() + "/"));
        assertTrue(mensagemDoDialogo().contains(o.getAsJsonObject("solicitante").get("codigoAcesso").getAsString()));
        return o;
    }

    /**
     * The local draft is stored under primary key 1; a null draft gives null. Checked exceptions
     * become AssertionError so the method can be called from the TesteApp.espera lambda.
     */
    private static String rodoviaDoRascunho() {
        try {
            OcorrenciaSetop rascunho = OcorrenciaSetopFacade.getInstance().findByPK(1L);
            return rascunho == null ? null : rascunho.getIdRodovia();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void menuDeOcorrenciasPedeACidadeQuandoFalta() throws Exception {
        TesteApp.entra();
        // The city is cleared after login on the in-memory user, which is the case under test.
        TesteApp.app().getUsuario().getCidadaoExtra().setCidade(null);
        SMNavigationMenuActivity host = TesteApp.abreMenu("br.gov.branotor.setop.ui.controller.ListaMenuOcorrenciasFragment");
        RecyclerView menu = host.findViewById(R.id.recycler_view_lista_menu_setop);
        // The four subject rows are still listed; the update-data dialog is shown on top of the
        // menu and does not replace it.
        assertEquals(4, menu.getAdapter().getItemCount());
        esperaDialogo();
        assertEquals(host.getString(R.string.setop_msg_atualisa_dados), mensagemDoDialogo());
        clica(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The positive button starts the profile screen for a result. Resolving the implicit
        // action through the package manager checks that CADASTRO_CIDADAO_INTENT_FILTER reaches
        // SMCadastroCidadaoActivity.
        Intent cadastro = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("CADASTRO_CIDADAO_INTENT_FILTER", cadastro.getAction());
        assertEquals("br.gov.branotor.socialminas.ui.controller.SMCadastroCidadaoActivity",
                cadastro.resolveActivity(host.getPackageManager()).getClassName());
    }

    @Test
    public void menuDeOcorrenciasPedeOsDadosQuandoNaoHaDadosAdicionais() throws Exception {
        TesteApp.entra();
        // Both the stored extra data and the user's in-memory copy are removed, so no source of
        // the data is left; the same prompt as for a missing city is expected.
        DadosAdicionaisCidadaoFacade.getInstance().deleteAll(); // um cidadão sem dados adicionais
        TesteApp.app().getUsuario().setCidadaoExtra(null);
        SMNavigationMenuActivity host = TesteApp.abreMenu("br.gov.branotor.setop.ui.controller.ListaMenuOcorrenciasFragment");
        esperaDialogo();
        assertEquals(host.getString(R.string.setop_msg_atualisa_dados), mensagemDoDialogo());
    }

    @Test
    public void ocorrenciaEmRodoviaComLocalInformadoManualmente() throws Exception {
        Activity form = cadastro(0);
        clicaLinha(form.findViewById(R.id.recycler_view_tipo_demanda), 0); // buracos na pista
        // Submitting before any location is chosen is refused with this toast.
        clica(form.findViewById(R.id.btnActionFooter)); // sem local: recusada
        assertEquals("Informe manualmente, as informações necessárias para a ocorrência", ShadowToast.getTextOfLatestToast());

        // Each picker field opens a child screen; every filha is paired with a devolve on the same
        // origin before the next filha from that origin.
        clica(form.findViewById(R.id.buttonInfManualmente));
        Activity manual = filha(form);
        toca(manual.findViewById(R.id.edtRodoviaOcorrencia));
        Activity rodovias = filha(manual);
        clicaLinha(rodovias.findViewById(R.id.recyclerViewLocal), 0);
        devolve(manual, rodovias);
        toca(manual.findViewById(R.id.edtTrechoOcorrencia));
        Activity trechos = filha(manual);
        clicaLinha(trechos.findViewById(R.id.recyclerViewLocal), 0);
        devolve(manual, trechos);
        // The municipality is chosen by typing a prefix and picking the suggestion, which also
        // runs the field's item listener.
        autocompleta(manual.findViewById(R.id.edtMuncipioOcorrencia), "nova", "Nova Lima");
        clica(manual.findViewById(R.id.btnActionFooter));
        // The manual screen's footer button finishes it, and devolve passes its result back to the
        // form.
        devolve(form, manual);

        ((EditText) form.findViewById(R.id.edtInfComplementares)).setText("Buraco na faixa da direita");
        JsonObject o = envia(form);
        // Menu row 0 gives subject 1, and demand row 0 gives type 1104; road and stretch come from
        // the first row of each picker.
        assertEquals(1, o.get("idAssunto").getAsInt());
        assertEquals("MG-030", o.get("idRodovia").getAsString());
        assertEquals("Belo Horizonte - Nova Lima", o.get("nomeTrechoRodovia").getAsString());
        assertEquals("Nova Lima", o.get("nomeMunicipio").getAsString());
        assertEquals(1104, o.getAsJsonArray("tipoDemandas").get(0).getAsJsonObject().get("idTipoDemanda").getAsInt());
        assertEquals("Sra", o.getAsJsonObject("solicitante").get("senhorSenhora").getAsString());
        // Confirming the success dialog finishes the form, and the local draft under key 1 is
        // deleted.
        clica(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(form.isFinishing());
        assertNull(OcorrenciaSetopFacade.getInstance().findByPK(1L)); // o rascunho local foi apagado
    }

    @Test
    public void ocorrenciaEmRodoviaPelaPosicaoDoGps() throws Exception {
        Activity form = cadastro(0);
        // Called after the form opens but before the GPS tap, so the button finds the permission,
        // the provider and the fix already set.
        gps(-19.99, -43.85);

        clicaLinha(form.findViewById(R.id.recycler_view_tipo_demanda), 8); // outros
        clica(form.findViewById(R.id.buttonGPS));
        // envia runs only after this wait, so the submitted row carries the road and stretch that
        // the position lookup produced.
        TesteApp.espera(() -> rodoviaDoRascunho() != null); // a rodovia do lugar, achada pelo servidor, vai para o rascunho
        JsonObject o = envia(form);
        // The position -19.99, -43.85 resolves to the same road as the manual test, with stretch
        // 030EMG0010 and municipality code 3144805.
        assertEquals("MG-030", o.get("idRodovia").getAsString());
        assertEquals("030EMG0010", o.get("idTrechoSgPreRodovia").getAsString());
        assertEquals(3144805, o.get("idMunicipioOcor").getAsInt());
    }

    @Test
    public void ocorrenciaNoOnibusMetropolitanoExigeMunicipio() throws Exception {
        Activity form = cadastro(1);
        clicaLinha(form.findViewById(R.id.recycler_view_tipo_demanda), 7); // superlotação
        // toca sends only ACTION_DOWN; a performClick would not open this picker.
        toca(form.findViewById(R.id.edtNumeroLinha));
        Activity linhas = filha(form);
        clicaLinha(linhas.findViewById(R.id.recyclerViewLocal), 0);
        devolve(form, linhas);
        // On return the form writes the chosen line number into the field.
        assertEquals("4031", ((EditText) form.findViewById(R.id.edtNumeroLinha)).getText().toString());
        ((EditText) form.findViewById(R.id.edtLocalOcorrencia)).setText("Av. Afonso Pena, 1500");
        int antes = Store.tabela(OCORRENCIAS).size();
        // Line and place are filled but the municipality is not, so the field shows
        // campo_obrigatorio and the table row count stays the same.
        clica(form.findViewById(R.id.btnActionFooter)); // sem município: recusada
        assertEquals(form.getString(R.string.campo_obrigatorio), ((EditText) form.findViewById(R.id.edtMuncipioOcorrencia)).getError().toString());
        assertEquals(antes, Store.tabela(OCORRENCIAS).size());

        autocompleta(form.findViewById(R.id.edtMuncipioOcorrencia), "belo", "Belo Horizonte");
        JsonObject o = envia(form);
        assertEquals(2, o.get("idAssunto").getAsInt());
        assertEquals("4031", o.get("numeroLinhaRmbh").getAsString());
        // Picking Belo Horizonte in the auto-complete stores municipality code 3106200.
        assertEquals(3106200, o.get("idMunicipioOcor").getAsInt());
        assertEquals("Av. Afonso Pena, 1500", o.get("local").getAsString());
    }

    @Test
    public void ocorrenciaNoOnibusIntermunicipalConfereOVeiculo() throws Exception {
        Activity form = cadastro(2);
        clicaLinha(form.findViewById(R.id.recycler_view_tipo_demanda), 0);
        toca(form.findViewById(R.id.edtNumeroLinha));
        Activity linhas = filha(form);
        clicaLinha(linhas.findViewById(R.id.recyclerViewLocal), 0);
        devolve(form, linhas);
        ((EditText) form.findViewById(R.id.edtLocalOcorrencia)).setText("Rodoviária de Sete Lagoas");
        autocompleta(form.findViewById(R.id.edtMuncipioOcorrencia), "sete", "Sete Lagoas");
        ((EditText) form.findViewById(R.id.edtPlaca)).setText("OPA-2150"); // o envio confere a placa no cadastro de veículos
        JsonObject o = envia(form);
        assertEquals(3, o.get("idAssunto").getAsInt());
        assertEquals("2150", o.get("numeroLinhaInter").getAsString());
        assertEquals("OPA2150", o.get("placaVeiculoInter").getAsString().replace("-", ""));
    }

    @Test
    @Config(shadows = SombraGeocoderDV.class)
    public void ocorrenciaNoOnibusIntermunicipalComLocalPeloGps() throws Exception {
        Activity form = cadastro(2);
        gps(-19.46, -44.24);
        Address endereco = new Address(Locale.getDefault());
        endereco.setThoroughfare("Rua Barão do Rio Branco");
        endereco.setSubThoroughfare("100");
        endereco.setSubLocality("Centro");
        endereco.setSubAdminArea("Sete Lagoas");
        SombraGeocoderDV.enderecos = List.of(endereco);

        clicaLinha(form.findViewById(R.id.recycler_view_tipo_demanda), 0);
        toca(form.findViewById(R.id.edtNumeroLinha));
        Activity linhas = filha(form);
        clicaLinha(linhas.findViewById(R.id.recyclerViewLocal), 0);
        devolve(form, linhas);
        clica(form.findViewById(R.id.buttonGPS));
        // The found address is shown for confirmation; after the positive button the municipality
        // field is filled from the address's sub-admin area, "Sete Lagoas".
        esperaDialogo(); // confirma o endereço achado
        clica(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        TesteApp.espera(() -> "Sete Lagoas".equals(((EditText) form.findViewById(R.id.edtMuncipioOcorrencia)).getText().toString()));
        ((EditText) form.findViewById(R.id.edtInfComplementares)).setText("Ônibus sujo");
        JsonObject o = envia(form);
        // The coordinates from gps are appended to the typed text. "Ônibus sujo" becomes "Ônibus
        // sujo (Latitude: -19.46 e Longitude: -44.24)".
        assertEquals("Ônibus sujo (Latitude: -19.46 e Longitude: -44.24)", o.get("informacoesComplementaresAux").getAsString());
    }

    @Test
    public void ocorrenciaNoTaxiComAteTresFotos() throws Exception {
        Activity form = cadastro(3);
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent galeria = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.galeria";
        app.activityInfo.name = "com.example.galeria.Escolher";
        app.nonLocalizedLabel = "Galeria";
        shadowOf(TesteApp.app().getPackageManager()).addResolveInfoForIntent(galeria, app);

        clicaLinha(form.findViewById(R.id.recycler_view_tipo_demanda), 1); // cobrança abusiva
        ((AutoCompleteTextView) form.findViewById(R.id.edtNumeroPlaca)).setText("ABC1234");
        autocompleta(form.findViewById(R.id.edtMuncipioOcorrencia), "cont", "Contagem");

        RecyclerView fotos = form.findViewById(R.id.recycler_view_fotos);
        // Each round fills the empty cell at n - 1: n=1 uses cell 0, n=2 cell 1 and n=3 cell 2. It
        // taps the thumbnail, picks the app, writes an 800x600 JPEG to the cache and returns its
        // file Uri with RESULT_OK.
        for (int n = 1; n <= 3; n++) { // até 3 fotos: a célula vazia no fim abre a escolha da foto
            int vazia = n - 1;
            TesteApp.espera(() -> fotos.findViewHolderForAdapterPosition(vazia) != null);
            clica(fotos.findViewHolderForAdapterPosition(vazia).itemView.findViewById(R.id.img_thumb));
            ListView apps = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
            // One pass of pending work, so that the started activity is recorded before it is read
            // on the next line.
            TesteApp.espera(() -> true);
            Intent pedido = shadowOf(form).getNextStartedActivityForResult().intent;
            File foto = new File(TesteApp.app().getCacheDir(), "foto" + n + ".jpg");
            ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", foto);
            shadowOf(form).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(foto)));
            // The loop moves on only when the filled cell shows its edit button, which marks the
            // photo as attached.
            TesteApp.espera(() -> fotos.findViewHolderForAdapterPosition(vazia) != null // a célula passa a ter a foto (e o botão de alterá-la)
                    && fotos.findViewHolderForAdapterPosition(vazia).itemView.findViewById(R.id.ivEditarFoto).getVisibility() == android.view.View.VISIBLE);
        }
        // Three cells, not four: once three photos are attached, no empty cell for a new one is
        // added.
        assertEquals(3, fotos.getAdapter().getItemCount()); // com 3 fotos não sobra célula vazia

        JsonObject o = envia(form);
        assertEquals(4, o.get("idAssunto").getAsInt());
        assertEquals("ABC1234", o.get("placaTaxiMetropolitano").getAsString());
        assertEquals(3, o.getAsJsonArray("anexos").size());
        // Each attachment is sent with its content in the saved row; the first one's content must
        // not be empty.
        assertFalse(o.getAsJsonArray("anexos").get(0).getAsJsonObject().get("conteudo").getAsString().isEmpty());
    }

    @Test
    public void minhasOcorrenciasDetalheRespostaEAnexoEmPdf() throws Exception {
        TesteApp.entra();
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SMNavigationMenuActivity host = TesteApp.abreMenu("br.gov.branotor.setop.ui.controller.ConsultaOcorrenciasFragment");
        RecyclerView lista = host.findViewById(R.id.recycler_view_lista_ocorrencia);
        // The list is loaded from the server; the wait ends when both of the user's occurrences
        // are shown.
        TesteApp.espera(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 2);
        ((ConsultaOcorrenciasFragment) host.getSupportFragmentManager().findFragmentById(R.id.container_body)).onQueryTextChange("afonso");
        assertEquals(1, lista.getAdapter().getItemCount());
        clicaLinha(lista, 0);

        Activity detalhe = TesteApp.proxima(host);
        TesteApp.espera(() -> ((ViewPager) detalhe.findViewById(R.id.pager)).getAdapter() != null);
        List<String> textos = TesteApp.textos(detalhe.findViewById(R.id.pager));
        // The texts of every detail tab are gathered, and the number, the subject and the status
        // must appear among them.
        assertTrue(textos.contains("1001/2024"));
        assertTrue(textos.contains("Transporte RMBH"));
        assertTrue(textos.contains("Respondida"));
        // Row 1 is the second answer of the occurrence, whose text mentions "autuada" and whose
        // first attachment is a PDF.
        clicaLinha(detalhe.findViewById(R.id.recycler_view_resposta_ocorrencia), 1);

        Activity resposta = TesteApp.proxima(detalhe);
        TesteApp.espera(() -> resposta.findViewById(R.id.txt_detalhe_resposta) != null);
        assertTrue(((android.widget.TextView) resposta.findViewById(R.id.txt_detalhe_resposta)).getText().toString().contains("autuada"));
        clicaLinha(resposta.findViewById(R.id.recycler_view_anexo_resposta_ocorrencia), 0);
        // Tapping the attachment saves it to the public Downloads folder under this name; the test
        // waits until the file exists.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "auto_de_infracao_4031.pdf");
        TesteApp.espera(pdf::exists);
        // Decoded as ISO-8859-1 so that each byte maps to one char; the file must start with the
        // "%PDF-1.4" header.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
    }
}
