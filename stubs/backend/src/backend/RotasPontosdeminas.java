// Servidor substituto do back end do app, para execuções locais e testes: Pontos de Minas (pontos das
// camadas do mapa perto de uma posição, busca de locais por nome, gravação de avaliações).
package backend;

import static backend.BackendServer.Acesso.OPCIONAL;
import static backend.BackendServer.ERRO;
import static backend.BackendServer.rota;
import static backend.RotasCidadao.texto;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST /rest/pontosdeminas/recuperarobjetoporexemplo: os objetos geográficos (tabela pontosdeminas/objetos)
 * pedidos de um de dois jeitos: listaDeCamadas + raio (metros) + localizacaoVO = os pontos dessas camadas a
 * até raio metros da posição, do mais perto ao mais longe; listaDeObjetosGeograficos = os que casam com
 * algum dos exemplos (município, camada, nome com %). Avaliações (classe AvaliacaoVO do gravarEgov): cada
 * pergunta precisa de uma nota de 1 a 5; a data de criação, que o app manda como yyyy-MM-dd, é guardada
 * (e devolvida) em milissegundos, como o servidor real devolve datas.
 */
final class RotasPontosdeminas {

    static final String AVALIACAO = "br.gov.branotor.egov.entidades.avalie.AvaliacaoVO";
    private static final double RAIO_TERRA_METROS = 6371000.0;

    static void registra() {
        rota("POST", "/rest/pontosdeminas/recuperarobjetoporexemplo", OPCIONAL, RotasPontosdeminas::objetos);
        RotasEgov.comando("gravarEgov", AVALIACAO, RotasPontosdeminas::gravarAvaliacao);
    }

    private static Resposta objetos(Pedido p) {
        JsonObject corpo = p.objeto();
        List<JsonObject> dados = Store.tabela("pontosdeminas/objetos");
        JsonArray saida = new JsonArray();
        if (corpo.get("listaDeObjetosGeograficos") instanceof JsonArray) {
            for (JsonObject o : dados) {
                for (JsonElement exemplo : corpo.getAsJsonArray("listaDeObjetosGeograficos")) {
                    if (Store.casa(exemplo, o)) {
                        saida.add(o.deepCopy());
                        break;
                    }
                }
            }
            return Resposta.ok(saida, null);
        }
        JsonObject local = corpo.get("localizacaoVO") instanceof JsonObject ? corpo.getAsJsonObject("localizacaoVO") : null;
        if (local == null || texto(local, "latitude") == null || texto(local, "longitude") == null || texto(corpo, "raio") == null) {
            return Resposta.erro(ERRO, "Informe a localização e o raio da busca.");
        }
        double lat = Double.parseDouble(texto(local, "latitude")), lng = Double.parseDouble(texto(local, "longitude"));
        double raio = Double.parseDouble(texto(corpo, "raio"));
        List<String> camadas = new ArrayList<>();
        if (corpo.get("listaDeCamadas") instanceof JsonArray) {
            for (JsonElement c : corpo.getAsJsonArray("listaDeCamadas")) {
                if (c.isJsonObject() && texto(c.getAsJsonObject(), "codigo") != null) camadas.add(texto(c.getAsJsonObject(), "codigo"));
            }
        }
        List<JsonObject> perto = new ArrayList<>();
        List<Double> distancias = new ArrayList<>();
        for (JsonObject o : dados) {
            JsonObject camada = o.getAsJsonObject("camadaVO");
            if (camada == null || !camadas.contains(texto(camada, "codigo"))) continue;
            double d = distancia(lat, lng, o);
            if (d > raio) continue;
            int i = 0;
            while (i < distancias.size() && distancias.get(i) <= d) i++;
            perto.add(i, o);
            distancias.add(i, d);
        }
        for (JsonObject o : perto) saida.add(o.deepCopy());
        return Resposta.ok(saida, null);
    }

    /** Distância em metros da posição ao primeiro ponto da geometria do objeto (haversine). */
    private static double distancia(double lat, double lng, JsonObject o) {
        JsonObject ponto = o.getAsJsonObject("geometry").getAsJsonArray("coordinates").get(0).getAsJsonObject();
        double lat2 = Double.parseDouble(texto(ponto, "latitude")), lng2 = Double.parseDouble(texto(ponto, "longitude"));
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * RAIO_TERRA_METROS * Math.asin(Math.sqrt(a));
    }

    private static Resposta gravarAvaliacao(Pedido p) throws ParseException {
        JsonElement e = p.objeto().get("objeto");
        JsonObject avaliacao = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        JsonElement respostas = avaliacao.get("perguntaRespostaVO");
        if (respostas != null && respostas.isJsonArray()) {
            for (JsonElement r : respostas.getAsJsonArray()) {
                String nota = r.isJsonObject() ? texto(r.getAsJsonObject(), "resposta") : null;
                if (nota == null || Long.parseLong(nota) < 1 || Long.parseLong(nota) > 5) {
                    return Resposta.erro(ERRO, "Dê de 1 a 5 estrelas a cada pergunta da avaliação.");
                }
            }
        }
        JsonObject nova = new JsonObject();
        for (Map.Entry<String, JsonElement> campo : avaliacao.entrySet()) {
            if (!campo.getKey().equals("id")) nova.add(campo.getKey(), campo.getValue().deepCopy());
        }
        String data = texto(avaliacao, "dataCriacao");
        if (data != null && data.matches("\\d{4}-\\d{2}-\\d{2}")) {
            nova.addProperty("dataCriacao", new SimpleDateFormat("yyyy-MM-dd").parse(data).getTime());
        }
        String tabela = "egov/" + AVALIACAO;
        nova.addProperty("id", Store.novoId(tabela));
        Store.tabela(tabela).add(nova);
        return Resposta.ok(nova.deepCopy(), "Registro gravado com sucesso.");
    }

    private RotasPontosdeminas() { }
}
