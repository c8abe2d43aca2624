/*
 * Covers device authorization by QR code, the TOTP generator, pairing of the OTP token and the
 * document-signing portal. Screens are opened through ServicosShellTest.abre by resource code. QR
 * codes are fed in by calling scan on the BarcodeReaderFragment that leitor waits for. State
 * passes between steps through the backend Store tables, the "OTP" shared preferences (seed, user,
 * password, alias) and SessionManager keys, and toastDepoisDe reduces each action to the toast
 * text it produces. The signing server is reached by reflection, so this class compiles without it
 * on the path.
 */
package br.gov.branotor.socialminas;

import static br.gov.branotor.socialminas.ServicosShellTest.abre;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.component.BarcodeReaderFragment;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.socialminas.ui.controller.AssinarDocumentoViewPager;
import br.gov.branotor.socialminas.ui.controller.SMLoginActivity;
import br.gov.branotor.socialminas.ui.controller.SMMainActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;
import br.gov.branotor.socialminas.util.GeradorTOTP;

import backend.Store;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PublicKey;
import java.security.Signature;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Device authorization, the OTP token generator and the signing portal. */
@RunWith(RobolectricTestRunner.class)
public class ServicosShellSegurancaTest {

    /**
     * Store table that holds the device records the app registers and updates.
     */
    private static final String DISPOSITIVOS = "egov/br.gov.branotor.egov.entidades.DispositivoVO";
    /** RFC 6238's SHA-1 seed ("12345678901234567890"), hex as the pairing QR code carries it. */
    private static final String SEED = "3132333435363738393031323334353637383930";

    private static String telaDe(Activity a) {
        return TesteApp.textos(a.getWindow().getDecorView()).toString();
    }

    /**
     * Waits until the given container holds a reader fragment, so scan is called only once the
     * screen has put the reader there.
     */
    private static BarcodeReaderFragment leitor(SMNavigationMenuActivity host, int container) {
        TesteApp.espera(() -> host.getSupportFragmentManager().findFragmentById(container) instanceof BarcodeReaderFragment);
        return (BarcodeReaderFragment) host.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Resets the toast record first, so a toast left by an earlier step cannot be returned for
     * this action.
     */
    private static String toastDepoisDe(Runnable acao) {
        ShadowToast.reset();
        acao.run();
        TesteApp.espera(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void dispositivoCadastradoEAutorizadoPeloQrCodeEOLoginSeguinteFunciona() throws Exception {
        TesteApp.entra();
        // The QR reader needs the camera permission, so it is granted before the screen opens.
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.CAMERA);
        SMNavigationMenuActivity host = abre("DISPOSITIVO001");
        TesteApp.espera(() -> host.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertTrue(telaDe(host).contains("Não autorizado"));

        // The footer button registers this device. Afterwards the screen shows it as pending and
        // hides the button.
        host.findViewById(R.id.btnActionFooter).performClick();
        BarcodeReaderFragment leitor = leitor(host, R.id.fm_container);
        assertTrue(telaDe(host).contains("Pendente de autorização"));
        assertEquals(View.GONE, host.findViewById(R.id.btnActionFooter).getVisibility());
        // Store.tabela hands back the live table, so salvo reflects later updates such as the
        // situacao checked below. Its codigoAutorizacao is the code that the right QR carries.
        JsonObject salvo = Store.tabela(DISPOSITIVOS).get(0);

        assertEquals("QR Code inválido para este dispositivo.", toastDepoisDe(() -> leitor.scan("codigo-de-outro-aparelho")));
        // A refused scan must not close the reader, or the second scan would have nothing to go
        // to.
        assertTrue(telaDe(host).contains("Pendente de autorização")); // the reader resumes: the right code goes through
        String ok = toastDepoisDe(() -> leitor.scan(salvo.get("codigoAutorizacao").getAsString()));
        assertEquals(host.getString(R.string.msg_dispositivo_autorizado_sucesso), ok);
        assertTrue(telaDe(host).contains("Autorizado"));
        // Authorization sets situacao to 1, the value the next test gives an already authorized
        // device. A newly registered device holds 2.
        assertEquals(1, salvo.get("situacao").getAsInt());
        assertNotNull(new SessionManager(host).getKeyMGApp("1"));

        TesteApp.app().clearSessionUser(); // logged out: the next login looks the device up again
        // The key is cleared as well, so the check at the end proves that the login handed it
        // back.
        TesteApp.app().setKeyMGAPP("1", null);
        SMLoginActivity login = TesteApp.abreAcao(new Intent("LOGIN_INTENT_FILTER"));
        ((EditText) login.findViewById(R.id.edtCpfCidadao)).setText(TesteApp.CPF);
        ((EditText) login.findViewById(R.id.edtSenha)).setText(TesteApp.SENHA);
        login.findViewById(R.id.txtEntrar).performClick();
        TesteApp.espera(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SMMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(new SessionManager(login).getKeyMGApp("1")); // the authorized device gives the key again
    }

    @Test
    public void outroDispositivoJaCadastradoESubstituido() throws Exception {
        TesteApp.entra();
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.CAMERA);
        List<JsonObject> dispositivos = Store.tabela(DISPOSITIVOS);
        // Seeds an authorized device of citizen 1 with another IMEI, so registering this one must
        // first ask before replacing it.
        dispositivos.add(JsonParser.parseString("{\"id\": 7, \"nome\": \"Outro\", \"modelo\": \"Antigo\", \"imei\": \"aparelho-antigo\","
                + " \"situacao\": 1, \"cidadao\": {\"id\": 1}}").getAsJsonObject());
        SMNavigationMenuActivity host = abre("DISPOSITIVO001");
        TesteApp.espera(() -> host.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        host.findViewById(R.id.btnActionFooter).performClick();
        // The confirmation names the old device by its nome and modelo.
        assertTrue(ServicosShellTest.confirma().contains("Outro Antigo já está cadastrado"));
        leitor(host, R.id.fm_container);
        // After confirming, the old row (id 7) is gone and the only row is the new, pending
        // device.
        assertEquals(1, dispositivos.size());
        assertNotEquals(7L, dispositivos.get(0).get("id").getAsLong());
        assertEquals(2, dispositivos.get(0).get("situacao").getAsInt());
    }

    @Test
    public void geradorTotpDaOsValoresDaRfc6238() {
        // Each counter is the time divided by 30, written in uppercase hex. For example, 59 gives
        // 1, and 1111111109 gives 37037036, which is 23523EC.
        long[] tempos = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        String[] codigos = {"94287082", "07081804", "14050471", "89005924", "69279037", "65353130"};
        for (int i = 0; i < tempos.length; i++) {
            assertEquals(codigos[i], GeradorTOTP.generateTOTP(SEED, Long.toHexString(tempos[i] / 30).toUpperCase(), "8", "HmacSHA1"));
        }
        // Counter 1 is the window of time 59, so the six-digit code equals the last six digits of
        // 94287082.
        assertEquals("287082", GeradorTOTP.generateTOTP(SEED, "1", "6", "HmacSHA1"));
    }

    @Test
    public void tokenPareadoPeloQrCodeRessincronizadoEExcluido() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = abre("TOKEN001");
        BarcodeReaderFragment leitor = leitor(host, R.id.fm_containerOTP);
        // A seed that is not hex is refused before anything is stored.
        assertEquals(host.getString(R.string.erro_barcode_not_hex), toastDepoisDe(() -> leitor.scan("seed=xyz&user=ana")));

        // Window counts are read before and after the scan. The shown token may come from either
        // one if a 30-second boundary passes in between.
        long antes = System.currentTimeMillis() / 30000;
        String pareado = toastDepoisDe(() -> leitor.scan("seed=" + SEED + "&user=ana&password=segredo&alias=certificado"));
        long depois = System.currentTimeMillis() / 30000;
        assertEquals(host.getString(R.string.msg_dispositivo_sincronizado_sucesso), pareado);
        String token = ((TextView) host.findViewById(R.id.tokenOTP)).getText().toString();
        assertTrue(token, token.equals(totp(antes)) || token.equals(totp(depois)));
        // Pairing stores the scanned seed and alias in the "OTP" preferences. The signing tests
        // below fill these same keys by hand.
        SharedPreferences otp = host.getSharedPreferences("OTP", Context.MODE_PRIVATE);
        assertEquals(SEED, otp.getString("seed", null));
        assertEquals("certificado", otp.getString("alias", null));

        host.findViewById(R.id.btnActionFooter).performClick(); // sincronizar: reads a new QR code
        // The footer toggles between the two sections: the first click shows the reader section,
        // and the next one cancels back to the token section.
        assertEquals(View.VISIBLE, host.findViewById(R.id.secao_dispositivo_notOTP).getVisibility());
        host.findViewById(R.id.btnActionFooter).performClick(); // cancelar
        assertEquals(View.VISIBLE, host.findViewById(R.id.secao_dispositivo_OTP).getVisibility());

        host.findViewById(R.id.btnActionFooter).performClick(); // sincronizar: a code without a hex seed keeps the paired one
        BarcodeReaderFragment outro = leitor(host, R.id.fm_containerOTP);
        assertEquals(host.getString(R.string.erro_barcode_not_hex), toastDepoisDe(() -> outro.scan("seed=xyz&user=ana")));
        // The refused code leaves the paired seed untouched.
        assertEquals(SEED, otp.getString("seed", null));

        host.findViewById(R.id.btnExcluirOTP).performClick();
        // Deleting clears every key in the preferences, hides the token section and brings the
        // reader back.
        assertTrue(otp.getAll().isEmpty());
        assertEquals(View.GONE, host.findViewById(R.id.secao_dispositivo_OTP).getVisibility());
        leitor(host, R.id.fm_containerOTP);
    }

    /**
     * Six-digit code for a given count of 30-second windows, using the same seed and HMAC as the
     * pairing.
     */
    private static String totp(long janela) {
        return GeradorTOTP.generateTOTP(SEED, Long.toHexString(janela).toUpperCase(), "6", "HmacSHA1");
    }

    /** The stand-in signing server (stubs/assinatura), on the test path once the pom lists it. */
    private static PublicKey servidorDeAssinatura() throws Exception {
        // Calls the server's static inicia method, hence the null target. The PublicKey it returns
        // verifies the signatures below.
        return (PublicKey) Class.forName("assinatura.ServidorAssinatura").getMethod("inicia").invoke(null);
    }

    /** The portal's "Assinar" tab with a file picked as the system picker would return it. */
    private static AssinarDocumentoViewPager assina(SMNavigationMenuActivity host, byte[] conteudo) {
        File arquivo;
        try {
            // The temp file stands in for what the system picker would return, with any content
            // the caller passes.
            arquivo = File.createTempFile("contrato", ".pdf");
            Files.write(arquivo.toPath(), conteudo);
        } catch (IOException e) {
            // The helper runs inside toastDepoisDe's Runnable lambdas, which cannot throw checked
            // exceptions, so the IOException is wrapped.
            throw new UncheckedIOException(e);
        }
        // The file button must start a GET_CONTENT picker. Its result is then handed back with the
        // temp file's URI as the chosen file.
        host.findViewById(R.id.btnFile).performClick();
        Intent escolha = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, escolha.getAction());
        shadowOf(host).receiveResult(escolha, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(arquivo)));
        // The tab is looked up among the child fragments of the fragment in container_body. get()
        // throws if none of them is an AssinarDocumentoViewPager.
        return (AssinarDocumentoViewPager) host.getSupportFragmentManager().findFragmentById(R.id.container_body).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AssinarDocumentoViewPager).findFirst().get();
    }

    @Test
    public void portalDeAssinaturaAssinaOArquivoNoServidorEGuardaAAssinatura() throws Exception {
        // The server is started and its key kept before the portal is used.
        PublicKey chave = servidorDeAssinatura();
        TesteApp.entra();
        // The storage permission lets the download below write to the public Downloads folder.
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SMNavigationMenuActivity naoPareado = abre("ASSINATURA001");
        // With no OTP preferences at all, the portal refuses with this toast.
        assertEquals("Celular não pareado", toastDepoisDe(() -> assina(naoPareado, new byte[]{1})));

        // commit writes synchronously, so the screen opened next already reads the credentials.
        TesteApp.app().getSharedPreferences("OTP", Context.MODE_PRIVATE).edit()
                .putString("seed", SEED).putString("user", "ana").putString("password", "segredo").commit();
        SMNavigationMenuActivity host = abre("ASSINATURA001");
        assertEquals("Falha ao assinar arquivo.", toastDepoisDe(() -> assina(host, new byte[]{1}))); // no certificate alias: refused

        TesteApp.app().getSharedPreferences("OTP", Context.MODE_PRIVATE).edit().putString("alias", "certificado").commit();
        // ISO-8859-1 maps each character to one byte, so the bytes verified are exactly those
        // written to the file.
        byte[] contrato = "%PDF-1.4 contrato de teste".getBytes(StandardCharsets.ISO_8859_1);
        AssinarDocumentoViewPager assinar = assina(host, contrato);
        // The wait on cv2 comes before fileContent is read, so the signature is in place.
        TesteApp.espera(() -> host.findViewById(R.id.cv2).getVisibility() == View.VISIBLE);
        // fileContent holds the signature as Base64 without line breaks. It must verify as
        // SHA256withRSA over the original bytes with the server's key.
        byte[] assinatura = Base64.decode(assinar.fileContent, Base64.NO_WRAP);
        Signature verificador = Signature.getInstance("SHA256withRSA");
        verificador.initVerify(chave);
        verificador.update(contrato);
        assertTrue(verificador.verify(assinatura));

        host.findViewById(R.id.btnDownloadFile).performClick();
        File p7s = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "arquivo_assinado.p7s");
        // The downloaded .p7s must hold exactly the decoded signature bytes.
        assertArrayEquals(assinatura, Files.readAllBytes(p7s.toPath()));
    }

    @Test
    public void portalDeAssinaturaRecriadoEntregaOArquivoAAbaQueMostra() throws Exception {
        TesteApp.entra();
        // A fresh controller runs with the intent abre produced, then recreate mimics a
        // configuration change. The picker result must still reach the tab now on screen, and the
        // toast proves that it did.
        ActivityController<SMNavigationMenuActivity> host = Robolectric.buildActivity(SMNavigationMenuActivity.class, abre("ASSINATURA001").getIntent()).setup();
        host.recreate(); // rotation
        assertEquals("Celular não pareado", toastDepoisDe(() -> assina(host.get(), new byte[]{1})));
    }

    @Test
    public void portalDeAssinaturaEnviaONomeComAcentoEmUtf8() throws Exception {
        // Only the server running matters here, so its key is ignored.
        servidorDeAssinatura();
        TesteApp.entra();
        TesteApp.app().getSharedPreferences("OTP", Context.MODE_PRIVATE).edit().putString("seed", SEED)
                .putString("user", "joão").putString("password", "segredo").putString("alias", "certificado").commit();
        SMNavigationMenuActivity host = abre("ASSINATURA001");
        assina(host, new byte[]{1});
        TesteApp.espera(() -> host.findViewById(R.id.cv2).getVisibility() == View.VISIBLE);
        // ultimoPedido is the last request body the server received, read from a static field by
        // reflection. The user name must arrive as "joão", with its accent intact.
        JsonObject pedido = (JsonObject) Class.forName("assinatura.ServidorAssinatura").getField("ultimoPedido").get(null);
        assertEquals("joão", pedido.get("user").getAsString());
    }
}
