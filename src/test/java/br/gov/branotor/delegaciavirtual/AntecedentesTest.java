/*
 * Tests the criminal-record certificate flow. consulta logs in and opens the query fragment, the
 * DV helpers fill fields and press the footer, and the result activity shows either the
 * certificate or an error. The first test pulls the image out of the WebView's HTML and checks
 * that saving writes those same bytes to Downloads and posts a notification. The second checks
 * validation of the form and the answer given when the data do not match.
 */
package br.gov.branotor.delegaciavirtual;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.delegaciavirtual.ui.controller.AntecedentesResultadoActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Criminal-record certificate: the form, the certificate the server draws, saving it to Downloads. */
@RunWith(RobolectricTestRunner.class)
public class AntecedentesTest {

    /**
     * Both tests start here, so each one logs in and opens the form on its own.
     */
    private static SMNavigationMenuActivity consulta() throws Exception {
        TesteApp.entra();
        return TesteApp.abreMenu("br.gov.branotor.delegaciavirtual.ui.controller.AntecedentesConsultaFragment");
    }

    @Test
    public void atestadoNadaConstaSalvoEmDownloads() throws Exception {
        TesteApp.downloads();
        SMNavigationMenuActivity menu = consulta();
        assertEquals("Maria Aparecida Souza", DV.texto(menu, R.id.antecedente_nome)); // the logged-in citizen
        DV.digita(menu, R.id.antecedente_data_nascimento, "12031985");
        DV.digita(menu, R.id.antecedente_rg, "MG1234567");
        DV.digita(menu, R.id.antecedente_nome_mae, "Ana Souza");
        DV.avanca(menu);
        AntecedentesResultadoActivity r = TesteApp.proxima(menu);
        DV.aguarda();
        // The footer, which saves the certificate, shows only when a certificate came back; in the
        // mismatch case below it is GONE.
        assertEquals(View.VISIBLE, r.findViewById(R.id.btnActionFooter).getVisibility());
        String html = shadowOf((WebView) r.findViewById(R.id.imagem_atestado_antecedentes)).getLastLoadData().data;
        // The image data lies between "base64," (7 characters, hence the +7) and the closing quote
        // of the img tag.
        String base64 = html.substring(html.indexOf("base64,") + 7, html.indexOf("\" />"));
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        // The first two bytes must be the JPEG start-of-image marker, so the decoded data is the
        // picture itself.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // The storage permission is granted only after the certificate is shown and just before
        // save is pressed.
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DV.avanca(r);
        // The file name is built from the RG typed in the form.
        File salvo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Atestado_Antecedentes_RG_MG1234567.jpg");
        // The saved file must hold exactly the bytes that were shown on screen.
        assertArrayEquals(jpeg, Files.readAllBytes(salvo.toPath()));
        NotificationManager avisos = (NotificationManager) r.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by its id 1110 and is titled with the certificate's string
        // resource.
        assertEquals(r.getString(R.string.dv_atestado_antecedentes), shadowOf(shadowOf(avisos).getNotification(1110)).getContentTitle());
    }

    @Test
    public void camposObrigatoriosEDadosQueNaoConferem() throws Exception {
        SMNavigationMenuActivity menu = consulta();
        // 31 February does not exist, so the date fails even though it has the full eight digits.
        DV.digita(menu, R.id.antecedente_data_nascimento, "31021985");
        DV.avanca(menu); // nothing leaves an empty field or an impossible date
        // With errors on the form, no activity is started.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(menu.getString(R.string.data_invalida, "DD/MM/AAAA"), DV.erro(menu, R.id.antecedente_data_nascimento));
        assertEquals(menu.getString(R.string.campo_obrigatorio), DV.erro(menu, R.id.antecedente_rg));
        assertEquals(menu.getString(R.string.campo_obrigatorio), DV.erro(menu, R.id.antecedente_nome_mae));

        DV.digita(menu, R.id.antecedente_data_nascimento, "12031985");
        DV.digita(menu, R.id.antecedente_rg, "MG1234567");
        // The mother's name differs from the one on record, so the answer comes back as a
        // mismatch.
        DV.digita(menu, R.id.antecedente_nome_mae, "Joana Souza"); // not Maria's mother
        DV.avanca(menu);
        AntecedentesResultadoActivity r = TesteApp.proxima(menu);
        DV.aguarda();
        assertEquals(View.GONE, r.findViewById(R.id.btnActionFooter).getVisibility());
        assertTrue(DV.textos(r).toString(), String.join(" ", DV.textos(r)).contains("não conferem com o RG MG1234567")); // in the error view
    }
}
