// Servidor substituto do back end do app, para execuções locais e testes: gravações do shell (socialminas)
// que não são só guardar o objeto: o aparelho do cidadão (cadastro pendente, substituição, autorização pelo
// QR code que o portal mostra) e a retirada de papéis de um app ou site autorizado.
package backend;

import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_DUPLICADO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * gravarEgov de DispositivoVO: sem hash, cadastra (ou atualiza) o aparelho do cidadão do token como pendente,
 * com um código de autorização que só o servidor guarda (o que o QR code do portal traz); com outro aparelho
 * já cadastrado, responde ITEM_DUPLICADO até vir substituir=true. Com hash (e id), autoriza se o hash é esse
 * código. gravarEgov de AutorizarSscVO com desautorizar=true: tira da unidade do cidadão os papéis enviados
 * (a unidade sai da lista quando fica sem papéis).
 */
final class RotasSocialminas {

    static final String DISPOSITIVO = "egov/br.gov.branotor.egov.entidades.DispositivoVO";
    static final String AUTORIZACOES = "egov/br.gov.branotor.egov.ssc.entidades.AutorizarSscVO";
    /** Códigos de SituacaoDispositivoEnum do app. */
    static final int AUTORIZADO = 1, PENDENTE = 2;

    static void registra() {
        RotasEgov.comando("gravarEgov", DISPOSITIVO.substring(5), RotasSocialminas::gravaDispositivo);
        RotasEgov.comando("gravarEgov", AUTORIZACOES.substring(5), RotasSocialminas::desautoriza);
    }

    private static JsonObject objeto(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** O aparelho como o servidor o devolve: sem o código de autorização. */
    private static JsonObject publico(JsonObject d) {
        JsonObject r = d.deepCopy();
        r.remove("codigoAutorizacao");
        return r;
    }

    private static Resposta gravaDispositivo(Pedido p) {
        JsonObject obj = objeto(p.objeto(), "objeto");
        List<JsonObject> dados = Store.tabela(DISPOSITIVO);
        String hash = RotasCidadao.texto(obj, "hash");
        if (hash != null) {
            Long id = Store.id(obj);
            JsonObject d = id == null ? null : Store.porId(DISPOSITIVO, id);
            if (d == null || !p.idCidadao().equals(Store.dono(d))) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Dispositivo não encontrado.");
            if (!hash.equals(RotasCidadao.texto(d, "codigoAutorizacao"))) return Resposta.erro(ERRO, "QR Code inválido para este dispositivo.");
            d.addProperty("situacao", AUTORIZADO);
            d.addProperty("hash", hash);
            d.remove("codigoAutorizacao");
            return Resposta.ok(publico(d), "Dispositivo autorizado.");
        }
        String imei = RotasCidadao.texto(obj, "imei");
        JsonObject atual = null;
        for (JsonObject d : Store.doCidadao(DISPOSITIVO, p.idCidadao())) {
            if (Objects.equals(imei, RotasCidadao.texto(d, "imei"))) {
                atual = d;
            } else if (!(obj.has("substituir") && obj.get("substituir").getAsBoolean())) {
                return Resposta.erro(ITEM_DUPLICADO, "O dispositivo " + RotasCidadao.texto(d, "nome") + " " + RotasCidadao.texto(d, "modelo")
                        + " já está cadastrado para você. Deseja substituí-lo por este?");
            } else {
                dados.remove(d);
            }
        }
        if (atual == null) {
            atual = new JsonObject();
            atual.addProperty("id", Store.novoId(DISPOSITIVO));
            JsonObject dono = new JsonObject();
            dono.addProperty("id", p.idCidadao());
            atual.add("cidadao", dono);
            atual.addProperty("situacao", PENDENTE);
            atual.addProperty("codigoAutorizacao", UUID.randomUUID().toString());
            dados.add(atual);
        }
        for (String campo : new String[] { "nome", "modelo", "mac", "imei", "tipoDispositivo" }) {
            if (obj.has(campo)) atual.add(campo, obj.get(campo).deepCopy());
        }
        return Resposta.ok(publico(atual), "Dispositivo cadastrado. Leia o QR Code do portal para autorizá-lo.");
    }

    private static Resposta desautoriza(Pedido p) {
        JsonObject obj = objeto(p.objeto(), "objeto");
        if (!(obj.has("desautorizar") && obj.get("desautorizar").getAsBoolean())) return Resposta.erro(ERRO, "Informe os papéis a desautorizar.");
        JsonObject unidade = objeto(obj, "unidade");
        String codigo = RotasCidadao.texto(unidade, "codigo");
        Set<Long> papeis = new HashSet<>();
        JsonElement enviados = unidade.get("papeis");
        if (enviados != null && enviados.isJsonArray()) {
            for (JsonElement e : enviados.getAsJsonArray()) papeis.add(e.getAsJsonObject().get("codigoPapel").getAsLong());
        }
        for (JsonObject a : Store.doCidadao(AUTORIZACOES, p.idCidadao())) {
            JsonObject u = objeto(a, "unidade");
            if (!Objects.equals(codigo, RotasCidadao.texto(u, "codigo"))) continue;
            JsonArray restantes = new JsonArray();
            for (JsonElement papel : u.getAsJsonArray("papeis")) {
                if (!papeis.contains(papel.getAsJsonObject().get("codigoPapel").getAsLong())) restantes.add(papel);
            }
            u.add("papeis", restantes);
            if (restantes.isEmpty()) Store.tabela(AUTORIZACOES).remove(a);
            return Resposta.ok(a.deepCopy(), "Permissões retiradas.");
        }
        return Resposta.erro(ITEM_NAO_ENCONTRADO, "Autorização não encontrada.");
    }

    private RotasSocialminas() { }
}
