// Servidor substituto do back end do app, para execuções locais e testes: rotas genéricas "egov"
// (listar por exemplo, recuperar, gravar, excluir, listar), um depósito por classe do servidor.
package backend;

import static backend.BackendServer.Acesso.LOGIN;
import static backend.BackendServer.Acesso.OPCIONAL;
import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;
import static backend.BackendServer.rota;

import backend.BackendServer.Handler;
import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Corpo: Entrada {classe, objeto}. Cada classe é a tabela data/egov/&lt;classe&gt;.json, salvo os apelidos
 * (CidadaoVO = os cidadãos do login). Comandos que não são CRUD podem ser registrados com {@link #comando}.
 */
public final class RotasEgov {

    /** classe do servidor -> tabela do Store, quando não é "egov/" + classe. */
    public static final Map<String, String> APELIDOS = new HashMap<>(Map.of("br.gov.branotor.egov.entidades.CidadaoVO", "cidadaos"));

    private static final Map<String, Handler> COMANDOS = new HashMap<>();

    /** Trata uma operação (ex.: "recuperarObjetoEgov") de uma classe de comando com código próprio, no lugar do depósito. */
    public static synchronized void comando(String operacao, String classe, Handler handler) { COMANDOS.put(operacao + " " + classe, handler); }

    static void registra() {
        rota("POST", "/rest/egov/(listarBaseadoExemploEgov|recuperarObjetoEgov|listarEgov)", OPCIONAL, RotasEgov::trata);
        rota("POST", "/rest/egov/(gravarEgov|excluirEgov)", LOGIN, RotasEgov::trata);
    }

    private static Resposta trata(Pedido p) throws Exception {
        String operacao = p.grupo(1), classe = RotasCidadao.texto(p.objeto(), "classe");
        if (classe == null) return Resposta.erro(ERRO, "Informe a classe.");
        Handler comando;
        synchronized (RotasEgov.class) { comando = COMANDOS.get(operacao + " " + classe); }
        if (comando != null) return comando.trata(p);
        String tabela = APELIDOS.getOrDefault(classe, "egov/" + classe);
        JsonElement objeto = p.objeto().get("objeto");
        JsonObject obj = objeto != null && objeto.isJsonObject() ? objeto.getAsJsonObject() : new JsonObject();
        List<JsonObject> dados = Store.tabela(tabela);
        switch (operacao) {
            case "listarEgov":
                return Resposta.ok(saida(tabela, dados, null), null);
            case "listarBaseadoExemploEgov": {
                List<JsonObject> achados = busca(dados, obj.get("exemplo"));
                int primeiro = inteiro(obj.get("primeiroRegistro")), quantidade = inteiro(obj.get("quantidadeRegistros"));
                int fim = quantidade <= 0 ? achados.size() : Math.min(achados.size(), primeiro + quantidade);
                List<JsonObject> pagina = primeiro >= fim ? List.of() : achados.subList(primeiro, fim);
                List<String> projecoes = new ArrayList<>();
                if (obj.get("projecoes") != null && obj.get("projecoes").isJsonArray()) {
                    for (JsonElement e : obj.getAsJsonArray("projecoes")) projecoes.add(e.getAsString());
                }
                return Resposta.ok(saida(tabela, pagina, projecoes), null);
            }
            case "recuperarObjetoEgov": {
                List<JsonObject> achados = busca(dados, obj);
                return achados.isEmpty() ? Resposta.erro(ITEM_NAO_ENCONTRADO, "Registro não encontrado.")
                        : Resposta.ok(saida(tabela, achados.get(0)), null);
            }
            case "gravarEgov": {
                Long id = Store.id(obj);
                JsonObject atual = id == null ? null : Store.porId(tabela, id);
                if (atual == null) {
                    atual = new JsonObject();
                    atual.addProperty("id", id != null ? id : Store.novoId(tabela));
                    dados.add(atual);
                }
                for (Map.Entry<String, JsonElement> campo : obj.entrySet()) {
                    if (!campo.getKey().equals("id")) atual.add(campo.getKey(), campo.getValue().deepCopy());
                }
                return Resposta.ok(saida(tabela, atual), "Registro gravado com sucesso.");
            }
            default: { // excluirEgov
                Long id = Store.id(obj);
                if (id == null) return Resposta.erro(ERRO, "Informe o id do registro a excluir.");
                JsonObject atual = Store.porId(tabela, id);
                if (atual == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Registro não encontrado.");
                dados.remove(atual);
                return Resposta.ok(saida(tabela, atual), "Registro excluído com sucesso.");
            }
        }
    }

    /** Objetos que casam com o exemplo (ver {@link Store#casa}). */
    public static List<JsonObject> busca(List<JsonObject> dados, JsonElement exemplo) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : dados) if (Store.casa(exemplo, o)) r.add(o);
        return r;
    }

    private static int inteiro(JsonElement e) { return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }

    private static JsonArray saida(String tabela, List<JsonObject> lista, List<String> projecoes) {
        JsonArray a = new JsonArray();
        for (JsonObject o : lista) a.add(Store.projeta(saida(tabela, o), projecoes));
        return a;
    }

    private static JsonObject saida(String tabela, JsonObject o) { return tabela.equals("cidadaos") ? RotasCidadao.publico(o) : o.deepCopy(); }

    private RotasEgov() { }
}
