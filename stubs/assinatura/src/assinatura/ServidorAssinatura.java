// Stand-in for the remote signing server of the signing portal (socialminas AssinarDocumentoViewPager
// through DownloadDados, POST .../proid/v0/oauth/signature), which the code names by a fixed private IP
// that no run or test may call. It listens on this machine and points the app at itself through the
// system property that DownloadDados reads (assinatura.url). It signs for real: each hashes[].hash (the
// base64 content the app sends, hash_algorithm SHA-256) is signed with SHA256withRSA under an RSA key it
// makes at start, and the answer has the shape SignatureResponse/Signature read:
// {"signatures": [{"id": ..., "raw_signature": base64}]}. A request without user, password, otp,
// certificate_alias or hashes gets HTTP 400.
package assinatura;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.concurrent.Executors;

/** The signing server: one POST route, an RSA key pair made once per JVM. */
public final class ServidorAssinatura {

    public static final String CAMINHO = "/proid/v0/oauth/signature";
    public static final String PROPRIEDADE = "assinatura.url";

    private static HttpServer servidor;
    private static KeyPair chaves;
    /** The last request body read, as the tests check what the app sent. */
    public static volatile JsonObject ultimoPedido;

    /** Starts it once per JVM on 127.0.0.1 (a free port), sets assinatura.url to it; returns the key that checks its signatures. */
    public static synchronized PublicKey inicia() throws Exception {
        if (servidor == null) {
            KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
            gerador.initialize(2048);
            chaves = gerador.generateKeyPair();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 10);
            s.createContext(CAMINHO, ServidorAssinatura::atende);
            s.setExecutor(Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "assinatura"); t.setDaemon(true); return t; }));
            Thread t = new Thread(s::start); // the dispatcher inherits "daemon": the server doesn't hold the JVM
            t.setDaemon(true);
            t.start();
            t.join();
            servidor = s;
            System.setProperty(PROPRIEDADE, "http://127.0.0.1:" + s.getAddress().getPort() + CAMINHO);
        }
        return chaves.getPublic();
    }

    private static void atende(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject resposta = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            JsonObject pedido = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            ultimoPedido = pedido;
            JsonElement hashes = pedido.get("hashes");
            if (!"POST".equals(ex.getRequestMethod()) || vazio(pedido, "user") || vazio(pedido, "password") || vazio(pedido, "otp")
                    || vazio(pedido, "certificate_alias") || hashes == null || !hashes.isJsonArray() || hashes.getAsJsonArray().isEmpty()) {
                status = 400;
                resposta.addProperty("error", "user, password, otp, certificate_alias and hashes are required");
            } else {
                JsonArray assinaturas = new JsonArray();
                for (JsonElement e : hashes.getAsJsonArray()) {
                    JsonObject hash = e.getAsJsonObject();
                    Signature assinador = Signature.getInstance("SHA256withRSA");
                    assinador.initSign(chaves.getPrivate());
                    assinador.update(Base64.getDecoder().decode(hash.get("hash").getAsString()));
                    JsonObject assinatura = new JsonObject();
                    assinatura.add("id", hash.get("id"));
                    assinatura.addProperty("raw_signature", Base64.getEncoder().encodeToString(assinador.sign()));
                    assinaturas.add(assinatura);
                }
                resposta.add("signatures", assinaturas);
            }
        } catch (Exception e) {
            status = 400;
            resposta.addProperty("error", String.valueOf(e));
        }
        byte[] saida = resposta.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, saida.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(saida);
        }
    }

    private static boolean vazio(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty();
    }

    private ServidorAssinatura() { }
}
