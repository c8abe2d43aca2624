// Servidor substituto do back end do app, para execuções locais e testes: dados em memória
// carregados sob demanda dos arquivos JSON de stubs/backend/data (nunca gravados de volta).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/** Tabelas (listas de objetos JSON), ids, tokens e horário da última mudança por lista e cidadão. */
public final class Store {

    private static final Map<String, List<JsonObject>> TABELAS = new HashMap<>();
    private static final Map<String, Long> TOKENS = new HashMap<>();
    private static final Map<String, Long> MUDANCAS = new HashMap<>();
    private static long inicio = proximoSegundo();
    private static JsonObject config;

    /** Pasta de dados: -Dbackend.data, ou stubs/backend/data relativo ao diretório de trabalho. */
    public static Path base() { return Paths.get(System.getProperty("backend.data", "stubs/backend/data")); }

    /** A tabela de nome dado (arquivo data/&lt;nome&gt;.json, um array; ausente = vazia). Comentários // são aceitos. */
    public static synchronized List<JsonObject> tabela(String nome) {
        return TABELAS.computeIfAbsent(nome, n -> {
            List<JsonObject> lista = new ArrayList<>();
            JsonElement e = le(base().resolve(n + ".json"));
            if (e != null) for (JsonElement item : e.getAsJsonArray()) lista.add(item.getAsJsonObject());
            return lista;
        });
    }

    public static synchronized JsonObject config() {
        if (config == null) {
            JsonElement e = le(base().resolve("config.json"));
            config = e == null ? new JsonObject() : e.getAsJsonObject();
        }
        return config;
    }

    private static JsonElement le(Path arquivo) {
        if (!Files.exists(arquivo)) return null;
        try (Reader r = Files.newBufferedReader(arquivo, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r); // leniente: aceita comentários
        } catch (IOException e) {
            throw new IllegalStateException("backend: erro lendo " + arquivo, e);
        }
    }

    public static synchronized void reinicia() {
        TABELAS.clear();
        TOKENS.clear();
        MUDANCAS.clear();
        config = null;
        inicio = proximoSegundo();
    }

    public static synchronized JsonObject porId(String tabela, long id) {
        for (JsonObject o : tabela(tabela)) if (id(o) != null && id(o) == id) return o;
        return null;
    }

    public static synchronized long novoId(String tabela) {
        long max = 0;
        for (JsonObject o : tabela(tabela)) if (id(o) != null) max = Math.max(max, id(o));
        return max + 1;
    }

    public static Long id(JsonObject o) {
        JsonElement e = o == null ? null : o.get("id");
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    /** Cidadão dono de uma linha: campo "cidadao" (como no app) ou "idCidadao", objeto com id. */
    public static Long dono(JsonObject o) {
        for (String campo : new String[] { "cidadao", "idCidadao" }) {
            JsonElement e = o.get(campo);
            if (e != null && e.isJsonObject()) return id(e.getAsJsonObject());
        }
        return null;
    }

    public static synchronized List<JsonObject> doCidadao(String tabela, long idCidadao) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : tabela(tabela)) if (Long.valueOf(idCidadao).equals(dono(o))) r.add(o);
        return r;
    }

    // ---- tokens ----
    public static synchronized String novoToken(long idCidadao) {
        String t = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(t, idCidadao);
        return t;
    }

    public static synchronized Long cidadaoDoToken(String token) { return TOKENS.get(token); }

    public static synchronized void removeTokens(long idCidadao) { TOKENS.values().removeIf(v -> v == idCidadao); }

    public static synchronized void removeToken(String token) { TOKENS.remove(token); }

    // ---- horário de mudança (para sincronizar*) ----
    /** Marca que a lista do cidadão mudou agora (arredonda para o segundo seguinte: datas trafegam em segundos). */
    public static synchronized void mudou(String lista, Long idCidadao) { MUDANCAS.put(lista + "#" + idCidadao, proximoSegundo()); }

    /** Última mudança da lista do cidadão (ms); sem mudança na execução = a hora em que os dados foram carregados. */
    public static synchronized long ultimaMudanca(String lista, long idCidadao) { return MUDANCAS.getOrDefault(lista + "#" + idCidadao, inicio); }

    private static long proximoSegundo() { return (System.currentTimeMillis() / 1000 + 1) * 1000; }

    // ---- busca por exemplo ----
    /**
     * O valor casa com o exemplo? Campos nulos do exemplo não contam; campo que o objeto guardado não tem
     * também não (campos só do cliente, como token); objeto do exemplo com id casa só pelo id; texto
     * compara sem caixa e acento, com % como curinga; listas não são comparadas.
     */
    public static boolean casa(JsonElement exemplo, JsonElement valor) {
        if (exemplo == null || exemplo.isJsonNull() || exemplo.isJsonArray()) return true;
        if (valor == null || valor.isJsonNull()) return false;
        if (exemplo.isJsonObject()) {
            if (!valor.isJsonObject()) return false;
            JsonObject ex = exemplo.getAsJsonObject(), v = valor.getAsJsonObject();
            if (ex.has("id") && !ex.get("id").isJsonNull()) return casa(ex.get("id"), v.get("id"));
            for (Map.Entry<String, JsonElement> campo : ex.entrySet()) {
                if (v.has(campo.getKey()) && !casa(campo.getValue(), v.get(campo.getKey()))) return false;
            }
            return true;
        }
        if (valor.isJsonObject() || valor.isJsonArray()) return false;
        JsonPrimitive ex = exemplo.getAsJsonPrimitive(), v = valor.getAsJsonPrimitive();
        if (ex.isNumber() && v.isNumber()) return new BigDecimal(ex.getAsString()).compareTo(new BigDecimal(v.getAsString())) == 0;
        String a = normaliza(ex.getAsString()), b = normaliza(v.getAsString());
        if (!a.contains("%")) return a.equals(b);
        List<String> partes = new ArrayList<>();
        for (String parte : a.split("%", -1)) partes.add(Pattern.quote(parte));
        return b.matches(String.join(".*", partes));
    }

    public static String normaliza(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** Cópia só com os campos pedidos (aceita "a.b"), mais o id. Lista vazia = objeto inteiro. */
    public static JsonObject projeta(JsonObject o, List<String> campos) {
        if (campos == null || campos.isEmpty()) return o.deepCopy();
        JsonObject r = new JsonObject();
        if (o.has("id")) r.add("id", o.get("id"));
        for (String campo : campos) copia(o, r, campo.split("\\."), 0);
        return r;
    }

    private static void copia(JsonObject de, JsonObject para, String[] partes, int i) {
        JsonElement v = de.get(partes[i]);
        if (v == null) return;
        if (i == partes.length - 1 || !v.isJsonObject()) { para.add(partes[i], v.deepCopy()); return; }
        JsonElement filho = para.get(partes[i]);
        if (filho == null || !filho.isJsonObject()) { filho = new JsonObject(); para.add(partes[i], filho); }
        copia(v.getAsJsonObject(), filho.getAsJsonObject(), partes, i + 1);
    }

    private Store() { }
}
