package br.gov.branotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.ui.controller.MobileApplication;
import br.gov.branotor.comum.util.Banco;
import br.gov.branotor.comum.webservice.Converter;
import br.gov.branotor.comum.webservice.ServicoSincronizarMenu;
import br.gov.branotor.comum.webservice.TrustAllX509TrustManager;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.BackendServer;

import com.google.common.hash.Hashing;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** What the app's tests share: the server stand-in, a logged-in citizen, opening screens as the app does, waiting. */
public final class TesteApp {
    /** The active citizen of stubs/backend/data/cidadaos.json. */
    public static final String CPF = "52998224725", SENHA = "123456";

    private TesteApp() {
    }

    /** Starts the server stand-in (once per JVM) with its data as the files give it. */
    public static void servidor() {
        BackendServer.start();
        BackendServer.reinicia();
    }

    /**
     * As on a phone: Downloads exists inside the external storage that the app's FileProvider shares
     * (Robolectric puts them apart, and FileProvider keeps the roots it read when the app started).
     */
    public static void downloads() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static MobileApplication app() {
        return (MobileApplication) RuntimeEnvironment.getApplication();
    }

    /** Authenticates against the stand-in and keeps the citizen as SMLoginActivity does on success. */
    public static Cidadao entra() throws Exception {
        Cidadao cidadao = autentica();
        CidadaoFacade.getInstance().createOrUpdate(cidadao);
        Banco.criaDadosInicais(cidadao);
        app().setUsuario(cidadao);
        return cidadao;
    }

    /** The active citizen, with a new token, as the stand-in answers a right CPF and password. */
    public static Cidadao autentica() throws Exception {
        servidor();
        Cidadao credenciais = new Cidadao();
        credenciais.setCPF(CPF);
        credenciais.setSenha(Hashing.sha256().hashString(SENHA, StandardCharsets.UTF_8).toString());
        Retorno<Cidadao> retorno = pede("https://producao.example/egov-servicos-web/rest/cidadaos/autenticar", credenciais,
                new TypeToken<Retorno<Cidadao>>() { }.getType());
        return retorno.getObjeto();
    }

    /** The stand-in's answer to a GET (corpo null) or a JSON POST. */
    private static <T> T pede(String url, Object corpo, Type tipo) throws Exception {
        HttpsURLConnection c = conexao(url);
        if (corpo != null) {
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(Converter.serializeJson(corpo).getBytes(StandardCharsets.UTF_8));
            }
        }
        return Converter.deserializeJson(tipo, new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
    }

    /** What a browser gets for a link that the app opens: the content type, a space, and the body (ISO-8859-1). */
    public static String documento(String url) throws Exception {
        HttpsURLConnection c = conexao(url);
        try (InputStream in = c.getInputStream()) {
            return c.getContentType() + " " + new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** A connection to a URL of the stand-in, trusting its self-signed certificate. */
    private static HttpsURLConnection conexao(String url) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{new TrustAllX509TrustManager()}, null);
        c.setSSLSocketFactory(tls.getSocketFactory());
        c.setHostnameVerifier((host, session) -> true);
        return c;
    }

    /** Runs the main looper, letting the app's background tasks finish, until the condition holds (15 s at most). */
    public static void espera(Condicao condicao) {
        long fim = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condicao.cumprida()) return;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (System.currentTimeMillis() > fim) throw new AssertionError("a condição não se cumpriu a tempo");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A condition that a test waits for; it may read the database. */
    public interface Condicao {
        boolean cumprida() throws Exception;
    }

    /** Opens the services-menu row that the stand-in serves (the sync's GET) for a class or a resource code, as MenuFragment does. */
    public static SMNavigationMenuActivity abreMenu(String classe) {
        BackendServer.start();
        try {
            Retorno<List<Menu>> menus = pede(new ServicoSincronizarMenu().getUrl(), null, new TypeToken<Retorno<List<Menu>>>() { }.getType());
            for (Menu menu : menus.getObjeto()) {
                if (classe.equals(menu.getClasse()) || classe.equals(menu.getCodigoRecursoSsc())) return abreMenu(menu);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("o menu do servidor não tem linha para " + classe);
    }

    /** Opens a given services-menu row (e.g. one that the sync stored) as MenuFragment does. */
    public static SMNavigationMenuActivity abreMenu(Menu menu) {
        Intent intent = new Intent(app(), SMNavigationMenuActivity.class).putExtra("MENU", menu);
        return Robolectric.buildActivity(SMNavigationMenuActivity.class, intent).setup().get();
    }

    /** Creates the view of the open screen again for the same fragment, as a fragment shown again from the back stack gets. */
    public static void recria(FragmentActivity host) {
        Fragment tela = host.getSupportFragmentManager().findFragmentById(br.gov.branotor.projetosocialminas.R.id.container_body);
        host.getSupportFragmentManager().beginTransaction().detach(tela).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tela).commitNow();
    }

    /** Opens the activity that the manifest names for an intent action, as another screen's startActivity would. */
    public static <T extends Activity> T abreAcao(Intent intent) {
        intent.setComponent(intent.resolveActivity(app().getPackageManager()));
        if (intent.getComponent() == null) throw new AssertionError("nenhuma atividade responde a " + intent.getAction());
        try {
            @SuppressWarnings("unchecked")
            Class<T> classe = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(classe, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts, as Android would, the activity that the given one started last (null when none). */
    public static <T extends Activity> T proxima(Activity origem) {
        Intent intent = shadowOf(origem).getNextStartedActivity();
        if (intent == null) return null;
        return abreAcao(intent);
    }

    /** The texts that the visible views of a screen show, in order. */
    public static List<String> textos(View raiz) {
        List<String> textos = new ArrayList<>();
        if (raiz.getVisibility() != View.VISIBLE) return textos;
        if (raiz instanceof TextView && ((TextView) raiz).getText().length() > 0) textos.add(((TextView) raiz).getText().toString());
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) textos.addAll(textos(((ViewGroup) raiz).getChildAt(i)));
        }
        return textos;
    }
}
