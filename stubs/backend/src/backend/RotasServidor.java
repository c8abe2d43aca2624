// Servidor substituto do back end do app, para execuções locais e testes: contracheques dos servidores do
// Estado (por MASP e senha, ou pelo CPF do cidadão logado) e o PDF de um contracheque, de data/servidor.
package backend;

import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * listarBaseadoExemploEgov das classes ServidorVO (MASP e senha), ServidorCpfVO (CPF do cidadão logado; com
 * mais de um MASP e nenhum escolhido, responde só a lista de MASPs), ServidorPdfVO e ServidorCpfPdfVO (o
 * contracheque do mês e do tipo de folha pedidos, com o PDF em objContraCheque). O exemplo é um Servidor
 * com folhasDePagamento[0].mesAno = "MM.yyyy".
 */
final class RotasServidor {

    private static final String PACOTE = "br.gov.branotor.egov.entidades.folhapagamento.";
    private static final String TABELA = "servidor/servidores";

    static void registra() {
        RotasEgov.comando("listarBaseadoExemploEgov", PACOTE + "ServidorVO", p -> consulta(p, false, false));
        RotasEgov.comando("listarBaseadoExemploEgov", PACOTE + "ServidorCpfVO", p -> consulta(p, true, false));
        RotasEgov.comando("listarBaseadoExemploEgov", PACOTE + "ServidorPdfVO", p -> consulta(p, false, true));
        RotasEgov.comando("listarBaseadoExemploEgov", PACOTE + "ServidorCpfPdfVO", p -> consulta(p, true, true));
    }

    private static Resposta consulta(Pedido p, boolean porCpf, boolean pdf) {
        JsonObject exemplo = objeto(objeto(p.objeto(), "objeto"), "exemplo");
        JsonObject folhaPedida = new JsonObject();
        JsonElement folhas = exemplo.get("folhasDePagamento");
        if (folhas != null && folhas.isJsonArray() && folhas.getAsJsonArray().size() > 0) folhaPedida = folhas.getAsJsonArray().get(0).getAsJsonObject();
        String mesAno = RotasCidadao.texto(folhaPedida, "mesAno"), masp = RotasCidadao.texto(exemplo, "masp");
        if (mesAno == null) return Resposta.erro(ERRO, "Informe o mês e o ano do contracheque.");

        List<JsonObject> servidores = new ArrayList<>();
        if (porCpf) {
            String cpf = RotasCemig.digitos(RotasCidadao.texto(exemplo, "cpf"));
            JsonObject cidadao = p.idCidadao() == null ? null : Store.porId("cidadaos", p.idCidadao());
            if (cpf == null || cidadao == null || !cpf.equals(RotasCidadao.texto(cidadao, "cpf"))) {
                return Resposta.erro(ERRO, "A consulta pelo CPF é só para o CPF do usuário logado.");
            }
            for (JsonObject s : Store.tabela(TABELA)) {
                if (cpf.equals(RotasCidadao.texto(s, "cpf")) && (masp == null || masp.equals(RotasCidadao.texto(s, "masp")))) servidores.add(s);
            }
            if (servidores.isEmpty()) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Nenhum servidor encontrado para o CPF informado.");
        } else {
            String senha = RotasCidadao.texto(exemplo, "senha");
            if (masp == null || senha == null) return Resposta.erro(ERRO, "Informe o MASP e a senha.");
            for (JsonObject s : Store.tabela(TABELA)) {
                if (masp.equals(RotasCidadao.texto(s, "masp")) && senha.equals(RotasCidadao.texto(s, "senha"))) servidores.add(s);
            }
            if (servidores.isEmpty()) return Resposta.erro(ERRO, "MASP ou senha inválidos.");
        }

        JsonArray resposta = new JsonArray();
        if (!pdf && servidores.size() > 1) {
            JsonObject r = new JsonObject();
            r.addProperty("cpf", RotasCidadao.texto(servidores.get(0), "cpf"));
            JsonArray masps = new JsonArray();
            for (JsonObject s : servidores) masps.add(RotasCidadao.texto(s, "masp"));
            r.add("masps", masps);
            r.add("folhasDePagamento", new JsonArray());
            resposta.add(r);
            return Resposta.ok(resposta, null);
        }

        JsonObject servidor = servidores.get(0);
        JsonArray doMes = new JsonArray();
        for (JsonElement e : servidor.getAsJsonArray("folhas")) {
            JsonObject f = e.getAsJsonObject();
            if (!mesAno.equals(RotasCidadao.texto(f, "mesAno"))) continue;
            if (pdf && folhaPedida.has("tipoFolha") && !folhaPedida.get("tipoFolha").isJsonNull()
                    && folhaPedida.get("tipoFolha").getAsInt() != f.get("tipoFolha").getAsInt()) continue;
            doMes.add(f.deepCopy());
        }
        if (doMes.size() == 0) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Não há contracheque de " + mesAno.replace('.', '/') + ".");

        JsonObject r = new JsonObject();
        r.addProperty("masp", RotasCidadao.texto(servidor, "masp"));
        r.addProperty("cpf", RotasCidadao.texto(servidor, "cpf"));
        if (pdf) {
            JsonObject folha = doMes.get(0).getAsJsonObject();
            JsonArray bytes = new JsonArray();
            for (byte b : Base64.getDecoder().decode(RotasCemig.pdfBase64("Contracheque " + mesAno.replace('.', '/'), linhas(servidor, folha)))) bytes.add(b);
            folha.add("objContraCheque", bytes);
            JsonArray uma = new JsonArray();
            uma.add(folha);
            r.add("folhasDePagamento", uma);
        } else {
            r.add("folhasDePagamento", doMes);
        }
        resposta.add(r);
        return Resposta.ok(resposta, null);
    }

    /** Linhas do PDF: servidor, folha, cargos, itens e totais. */
    private static List<String> linhas(JsonObject servidor, JsonObject folha) {
        List<String> l = new ArrayList<>();
        l.add("Servidor: " + RotasCidadao.texto(servidor, "nome") + " - MASP " + RotasCidadao.texto(servidor, "masp"));
        l.add(RotasCidadao.texto(folha, "descricao"));
        if (folha.has("cargos")) {
            for (JsonElement c : folha.getAsJsonArray("cargos")) {
                l.add("Cargo: " + RotasCidadao.texto(c.getAsJsonObject(), "codigo") + "-" + RotasCidadao.texto(c.getAsJsonObject(), "descricao"));
            }
        }
        for (JsonElement e : folha.getAsJsonArray("itensFolha")) {
            JsonObject i = e.getAsJsonObject();
            l.add(RotasCidadao.texto(i, "tipoDaVerba") + "  " + RotasCidadao.texto(i, "descricao") + "  "
                    + ("D".equals(RotasCidadao.texto(i, "tipo")) ? "-" : "") + RotasCidadao.texto(i, "valor"));
        }
        l.add("Vantagens: " + RotasCidadao.texto(folha, "totalVantagens") + "   Descontos: " + RotasCidadao.texto(folha, "totalDescontos")
                + "   Líquido: " + RotasCidadao.texto(folha, "total"));
        return l;
    }

    private static JsonObject objeto(JsonObject o, String campo) {
        JsonElement e = o == null ? null : o.get(campo);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private RotasServidor() { }
}
