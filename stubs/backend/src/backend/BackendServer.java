// Servidor substituto do back end do app, para execuções locais e testes: HTTPS em 127.0.0.1:443,
// respostas no formato Retorno, calculadas a partir do pedido e dos arquivos em stubs/backend/data.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** Servidor: TLS, tabela de rotas (método + regex do caminho após /egov-servicos-web) e envelope Retorno. */
public final class BackendServer {

    // Códigos do enum CodigoRetorno do app.
    public static final int SUCESSO = 0, ERRO = 1, ITEM_NAO_ENCONTRADO = 2, TOKEN_INVALIDO = 3,
            SINCRONIZADO = 4, USUARIO_INATIVO = 5, ITEM_DUPLICADO = 8;

    public static final String PREFIXO = "/egov-servicos-web";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** PUBLICO: sem token; OPCIONAL: sem token ou com token válido; LOGIN: token válido. */
    public enum Acesso { PUBLICO, OPCIONAL, LOGIN }

    /** Pedido recebido: grupos do regex do caminho, corpo JSON (JsonNull se vazio) e o cidadão do token. */
    public record Pedido(String metodo, Matcher caminho, JsonElement corpo, String token, Long idCidadao) {
        public String grupo(int i) { return caminho.group(i); }
        public long idGrupo(int i) { return Long.parseLong(caminho.group(i)); }
        public JsonObject objeto() { return corpo != null && corpo.isJsonObject() ? corpo.getAsJsonObject() : new JsonObject(); }
    }

    /** arquivo != null: resposta para o navegador, os bytes como vêm, com o tipo em mensagem (sem o envelope Retorno). */
    public record Resposta(int codigo, String mensagem, JsonElement objeto, byte[] arquivo) {
        public Resposta(int codigo, String mensagem, JsonElement objeto) { this(codigo, mensagem, objeto, null); }
        public static Resposta arquivo(byte[] bytes, String tipo) { return new Resposta(SUCESSO, tipo, null, bytes); }
        public static Resposta ok(JsonElement objeto, String mensagem) { return new Resposta(SUCESSO, mensagem, objeto); }
        public static Resposta erro(int codigo, String mensagem) { return new Resposta(codigo, mensagem, JsonNull.INSTANCE); }
    }

    public interface Handler { Resposta trata(Pedido p) throws Exception; }

    private record Rota(String metodo, Pattern caminho, Acesso acesso, Handler handler) { }

    private static final List<Rota> ROTAS = new ArrayList<>();
    private static HttpsServer servidor;
    private static boolean iniciado;

    static {
        RotasCidadao.registra();
        RotasEgov.registra();
        RotasDetran.registra();
        RotasCemig.registra();
        RotasCopasa.registra();
        RotasSaude.registra();
        RotasEducacao.registra();
        RotasPontosdeminas.registra();
        RotasSetop.registra();
        RotasFaleConosco.registra();
        RotasServidor.registra();
        RotasAgendamento.registra();
        RotasDelegaciaVirtual.registra();
        RotasSocialminas.registra();
    }

    /** Acrescenta uma rota; regex casa o caminho inteiro depois de /egov-servicos-web (ex.: "/rest/empresas/(\\d+)"). */
    public static synchronized void rota(String metodo, String regex, Acesso acesso, Handler handler) {
        ROTAS.add(new Rota(metodo, Pattern.compile(regex), acesso, handler));
    }

    /** Sobe o servidor uma vez por JVM; se outra instância já responde em 127.0.0.1:443, só retorna. */
    public static synchronized void start() {
        if (iniciado) return;
        try {
            HttpsServer s = HttpsServer.create();
            try {
                s.bind(new InetSocketAddress("127.0.0.1", 443), 50);
            } catch (BindException e) {
                if (outraInstanciaResponde()) { iniciado = true; return; }
                throw e;
            }
            s.setHttpsConfigurator(new HttpsConfigurator(contextoTls()));
            s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
            s.createContext(PREFIXO, BackendServer::atende);
            Thread t = new Thread(s::start); // o despachante herda "daemon": o servidor não segura a JVM
            t.setDaemon(true);
            t.start();
            t.join();
            servidor = s;
            iniciado = true;
        } catch (Exception e) {
            throw new IllegalStateException("backend: não foi possível iniciar em 127.0.0.1:443", e);
        }
    }

    /** Para o servidor deste processo (se houver). */
    public static synchronized void stop() {
        if (servidor != null) servidor.stop(0);
        servidor = null;
        iniciado = false;
    }

    /** Descarta as mudanças feitas em memória e os tokens: os dados voltam a ser os dos arquivos. */
    public static void reinicia() { Store.reinicia(); }

    /** Cria um token válido para o cidadão (para testes que começam já logados). */
    public static String novoToken(long idCidadao) { return Store.novoToken(idCidadao); }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend: ouvindo em https://127.0.0.1:443" + PREFIXO + " (dados: " + Store.base().toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    private static void atende(HttpExchange ex) throws IOException {
        String caminho = ex.getRequestURI().getPath().substring(PREFIXO.length());
        if (caminho.startsWith("/publico/") && caminho.endsWith(".zul")) {
            pagina(ex, caminho);
            return;
        }
        Resposta r;
        try (InputStream in = ex.getRequestBody()) {
            String texto = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement corpo = texto.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(texto);
            r = despacha(ex.getRequestMethod(), caminho, ex.getRequestHeaders().getFirst("token"), corpo);
        } catch (Exception e) {
            r = Resposta.erro(ERRO, "Erro ao processar a requisição: " + e);
        }
        if (r == null) {
            byte[] msg = ("Recurso não encontrado: " + ex.getRequestMethod() + " " + caminho).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, msg.length);
            ex.getResponseBody().write(msg);
            ex.close();
            log(ex.getRequestMethod(), caminho, "404");
            return;
        }
        JsonObject retorno = new JsonObject();
        retorno.addProperty("codigoMensagem", r.codigo());
        retorno.addProperty("mensagem", r.mensagem());
        retorno.add("objeto", r.objeto() == null ? JsonNull.INSTANCE : r.objeto());
        retorno.addProperty("dataServidor", formata(new Date()));
        byte[] saida = r.arquivo() != null ? r.arquivo() : GSON.toJson(retorno).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.arquivo() != null ? r.mensagem() : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, saida.length);
        ex.getResponseBody().write(saida);
        ex.close();
        log(ex.getRequestMethod(), caminho, String.valueOf(r.codigo()));
    }

    /** Páginas HTML do sistema (ex.: a de entrada pelo serviço de login do governo federal), de data/paginas. */
    private static void pagina(HttpExchange ex, String caminho) throws IOException {
        Path arquivo = Paths.get(System.getProperty("backend.data", "stubs/backend/data"), "paginas",
                Paths.get(caminho).getFileName().toString().replace(".zul", ".html"));
        byte[] html = Files.exists(arquivo) ? Files.readAllBytes(arquivo) : new byte[0];
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ex.sendResponseHeaders(html.length > 0 ? 200 : 404, html.length > 0 ? html.length : -1);
        if (html.length > 0) ex.getResponseBody().write(html);
        ex.close();
        log(ex.getRequestMethod(), caminho, html.length > 0 ? "200" : "404");
    }

    /** Acha a rota, confere o token e chama o handler; null = nenhuma rota (HTTP 404). */
    static Resposta despacha(String metodo, String caminho, String token, JsonElement corpo) throws Exception {
        for (Rota rota : List.copyOf(ROTAS)) {
            Matcher m = rota.caminho().matcher(caminho);
            if (!rota.metodo().equalsIgnoreCase(metodo) || !m.matches()) continue;
            synchronized (Store.class) {
                Long id = token == null || token.isEmpty() ? null : Store.cidadaoDoToken(token);
                boolean semToken = token == null || token.isEmpty();
                if ((rota.acesso() == Acesso.LOGIN && id == null) || (rota.acesso() == Acesso.OPCIONAL && !semToken && id == null)) {
                    return Resposta.erro(TOKEN_INVALIDO, "Sessão expirada. Faça o login novamente.");
                }
                return rota.handler().trata(new Pedido(metodo, m, corpo, token, id));
            }
        }
        return null;
    }

    static String formata(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    private static void log(String metodo, String caminho, String codigo) {
        if (!"false".equals(System.getProperty("backend.log"))) System.err.println("[backend] " + metodo + " " + caminho + " -> " + codigo);
    }

    /** Keystore autoassinado gerado com o keytool do JDK em target/backend-keystore.p12 (uma vez). */
    private static SSLContext contextoTls() throws Exception {
        char[] senha = "backend".toCharArray();
        Path ks = Paths.get("target", "backend-keystore.p12");
        if (!Files.exists(ks)) {
            Files.createDirectories(ks.getParent());
            Path tmp = Files.createTempFile(ks.getParent(), "backend-keystore", ".tmp");
            Files.delete(tmp);
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=producao.example", "-storetype", "PKCS12",
                    "-ext", "SAN=dns:producao.example,dns:homologacao.example,dns:desenvolvimento.example,dns:localhost,ip:127.0.0.1",
                    "-keystore", tmp.toString(), "-storepass", "backend", "-keypass", "backend")
                    .redirectErrorStream(true).start();
            String saida = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool falhou: " + saida);
            Files.move(tmp, ks, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) { store.load(in, senha); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, senha);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** A porta está ocupada: é outra instância deste servidor se versaoMinima responde no formato Retorno. */
    private static boolean outraInstanciaResponde() {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] c, String a) { }
                public void checkServerTrusted(X509Certificate[] c, String a) { }
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            } }, null);
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1" + PREFIXO + "/rest/publico/versaoMinima/1").openConnection();
            c.setSSLSocketFactory(ctx.getSocketFactory());
            c.setHostnameVerifier((h, s) -> true);
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().has("codigoMensagem");
            }
        } catch (Exception e) {
            return false;
        }
    }

    private BackendServer() { }
}
