// Servidor substituto do back end do app, para execuções locais e testes: serviços de água e esgoto
// (/rest/copasa/...), as buscas e o registro de vazamento pelo egov e os clientes de água do cidadão.
package backend;

import static backend.BackendServer.Acesso.LOGIN;
import static backend.BackendServer.Acesso.OPCIONAL;
import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;
import static backend.BackendServer.rota;
import static backend.RotasCemig.acha;
import static backend.RotasCemig.digitos;
import static backend.RotasCidadao.texto;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * Dados em data/copasa: clientes, imóveis (matrículas), faturas (dataPagamento null = em aberto) e os
 * lançamentos e parcelamentos da certidão. Localidades e logradouros ficam no depósito egov.
 */
final class RotasCopasa {

    static final String LOCALIDADE = "br.gov.branotor.egov.copasa.entidades.LocalidadeVO";
    static final String LOGRADOURO = "br.gov.branotor.egov.copasa.entidades.LogradouroVO";
    static final String VAZAMENTO = "br.gov.branotor.egov.copasa.entidades.InformarVazamentoVO";

    static void registra() {
        rota("GET", "/rest/copasa/consultaimoveis/([^/]*)/([^/]*)/?", OPCIONAL, RotasCopasa::imoveis);
        rota("GET", "/rest/copasa/consultafaturasemaberto/([^/]*)/([^/]*)/?", OPCIONAL, RotasCopasa::faturasEmAberto);
        rota("GET", "/rest/copasa/consultacontaspagaspormatricula/([^/]*)/([^/]*)/?", OPCIONAL, RotasCopasa::contasPagas);
        rota("GET", "/rest/copasa/consultahistoricopormatricula/([^/]*)/?", OPCIONAL, RotasCopasa::historico);
        rota("GET", "/rest/copasa/obtemcertidaonegativadebito/([^/]*)/([^/]*)/?", OPCIONAL, RotasCopasa::certidao);
        rota("GET", "/rest/copasa/faturaPdf/([^/]*)/([^/]*)/?", OPCIONAL, RotasCopasa::pdf);
        rota("POST", "/rest/copasa/?", LOGIN, p -> RotasCemig.gravarCliente(p, null, "agua", "idCopasa"));
        rota("PUT", "/rest/copasa/(\\d+)", LOGIN, p -> RotasCemig.gravarCliente(p, p.idGrupo(1), "agua", "idCopasa"));
        rota("DELETE", "/rest/copasa/(\\d+)", LOGIN, p -> RotasCemig.excluirCliente(p, "agua"));
        RotasEgov.comando("listarEgov", LOCALIDADE, RotasCopasa::localidades);
        RotasEgov.comando("listarBaseadoExemploEgov", LOGRADOURO, RotasCopasa::logradouros);
        RotasEgov.comando("gravarEgov", VAZAMENTO, RotasCopasa::vazamento);
    }

    // ---- imóveis e faturas ----
    /** /consultaimoveis/{cpfCnpj ou " "}/{identificador ou " "}/: o identificador, se houver, decide. */
    private static Resposta imoveis(Pedido p) {
        String doc = digitos(p.grupo(1)), identificador = digitos(p.grupo(2));
        List<String> clientes = new ArrayList<>();
        for (JsonObject c : Store.tabela("copasa/clientes")) {
            if (identificador != null ? identificador.equals(texto(c, "identificadorCliente")) : doc != null && doc.equals(texto(c, "cpfCnpj"))) {
                clientes.add(texto(c, "identificadorCliente"));
            }
        }
        JsonArray lista = new JsonArray();
        for (JsonObject i : Store.tabela("copasa/imoveis")) if (clientes.contains(texto(i, "identificadorCliente"))) lista.add(i.deepCopy());
        if (lista.isEmpty()) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Nenhum imóvel encontrado para o cliente informado.");
        JsonObject cl = new JsonObject();
        cl.add("dcclienteImovel", lista);
        JsonObject r = new JsonObject();
        r.add("clientes", cl);
        r.addProperty("codigoRetorno", "0");
        r.addProperty("totalClientes", String.valueOf(clientes.size()));
        return Resposta.ok(r, null);
    }

    private static Resposta faturasEmAberto(Pedido p) {
        JsonObject imovel = imovel(p.grupo(2), p.grupo(1));
        if (imovel == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Imóvel não encontrado para o cliente informado.");
        JsonArray lista = new JsonArray();
        for (JsonObject f : faturas(p.grupo(2))) {
            if (!aberta(f)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("numeroFatura", texto(f, "numeroFatura"));
            o.addProperty("dataReferencia", referencia(f));
            o.addProperty("valorTotalFatura", texto(f, "valorFaturado"));
            o.addProperty("dataVencimento", texto(f, "dataVencimento"));
            o.addProperty("codigoDeBarras", codigoBarras(f));
            o.addProperty("copasaUrlPdf", urlPdf(f));
            lista.add(o);
        }
        if (lista.isEmpty()) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Não há faturas em aberto para este imóvel.");
        JsonObject fs = new JsonObject();
        fs.add("dcfaturasEmAbertoFatura", lista);
        JsonObject r = new JsonObject();
        r.add("faturas", fs);
        r.addProperty("codigoRetorno", "0");
        return Resposta.ok(r, null);
    }

    private static Resposta contasPagas(Pedido p) {
        JsonObject imovel = imovel(p.grupo(1), p.grupo(2));
        if (imovel == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Imóvel não encontrado para o cliente informado.");
        JsonArray lista = new JsonArray();
        for (JsonObject f : faturas(p.grupo(1))) {
            if (aberta(f)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("referencia", referencia(f));
            o.addProperty("numeroFatura", texto(f, "numeroFatura"));
            o.addProperty("valorTotalFatura", texto(f, "valorFaturado"));
            o.addProperty("dataVencimento", texto(f, "dataVencimento"));
            o.addProperty("dataPagamento", texto(f, "dataPagamento"));
            o.addProperty("codBanco", texto(f, "codBanco"));
            o.addProperty("copasaUrlPdf", urlPdf(f));
            lista.add(o);
        }
        if (lista.isEmpty()) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Não há contas pagas para este imóvel.");
        JsonObject contas = new JsonObject();
        contas.add("dccontasPagasConta", lista);
        JsonObject r = new JsonObject();
        r.add("contas", contas);
        r.addProperty("codigoRetorno", "0");
        r.addProperty("numCpfCnpj", texto(cliente(texto(imovel, "identificadorCliente")), "cpfCnpj"));
        return Resposta.ok(r, null);
    }

    /** Histórico da matrícula, do mês mais recente ao mais antigo; a média é a dos 6 meses até o mês. */
    private static Resposta historico(Pedido p) {
        JsonObject imovel = acha("copasa/imoveis", "matriculaCliente", digitos(p.grupo(1)));
        if (imovel == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Matrícula não encontrada.");
        List<JsonObject> lista = faturas(texto(imovel, "matriculaCliente"));
        JsonArray registros = new JsonArray();
        for (int i = lista.size() - 1; i >= 0; i--) {
            JsonObject f = lista.get(i);
            long soma = 0;
            int n = 0;
            for (int j = Math.max(0, i - 5); j <= i; j++, n++) soma += Long.parseLong(texto(lista.get(j), "volumeFaturado"));
            JsonObject r = new JsonObject();
            for (String c : new String[] { "mesReferencia", "anoReferencia", "volumeFaturado", "valorFaturado", "dataLeitura", "dataVencimento" }) r.addProperty(c, texto(f, c));
            r.addProperty("numFatura", texto(f, "numeroFatura"));
            r.addProperty("mediaConsumo06Meses", String.valueOf(Math.round((double) soma / n)));
            r.addProperty("copasaUrlPdf", urlPdf(f));
            registros.add(r);
        }
        JsonObject regs = new JsonObject();
        regs.add("dchistoricoRegistro", registros);
        JsonObject r = new JsonObject();
        r.addProperty("codigoRetorno", "0");
        r.addProperty("nomeCliente", texto(cliente(texto(imovel, "identificadorCliente")), "nome"));
        r.addProperty("nomeLogradouro", texto(imovel, "enderecoCliente"));
        r.add("registros", regs);
        return Resposta.ok(r, null);
    }

    /** Certidão: faturas em aberto, financiamentos, lançamentos e parcelas; cada bloco só quando não vazio. */
    private static Resposta certidao(Pedido p) {
        JsonObject imovel = imovel(p.grupo(1), p.grupo(2));
        if (imovel == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Imóvel não encontrado para o cliente informado.");
        JsonObject cliente = cliente(texto(imovel, "identificadorCliente"));
        JsonArray faturas = new JsonArray();
        for (JsonObject f : faturas(texto(imovel, "matriculaCliente"))) {
            if (!aberta(f)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("valorTotal", texto(f, "valorFaturado"));
            o.addProperty("dataVencimento", texto(f, "dataVencimento"));
            faturas.add(o);
        }
        JsonObject extras = acha("copasa/certidoes", "matricula", texto(imovel, "matriculaCliente"));
        JsonObject r = new JsonObject();
        r.addProperty("codigoRetorno", "0");
        r.addProperty("nomeUsuario", texto(cliente, "nome"));
        r.addProperty("cpfCnpjUsuario", texto(cliente, "cpfCnpj"));
        r.addProperty("nomeLocalidade", texto(imovel, "localidadeCliente"));
        r.addProperty("nomeBairroLogradouro", texto(imovel, "bairroCliente"));
        r.addProperty("nomeLogradouro", texto(imovel, "enderecoCliente"));
        r.addProperty("siglaUF", "MG");
        bloco(r, "faturas", "dccertidaoNegativaFatura", faturas);
        boolean debitos = faturas.size() > 0;
        for (String[] b : new String[][] { { "financiamentos", "dccertidaoNegativaFinanciamento" },
                { "lancamentos", "dccertidaoNegativaLancamento" }, { "parcelas", "dccertidaoNegativaParcela" } }) {
            JsonElement itens = extras == null ? null : extras.get(b[0]);
            if (itens != null && itens.isJsonArray()) {
                bloco(r, b[0], b[1], itens.getAsJsonArray());
                debitos |= itens.getAsJsonArray().size() > 0;
            }
        }
        r.addProperty("mensagemRetorno", debitos
                ? "Constam débitos para o imóvel de matrícula " + texto(imovel, "matriculaCliente") + ", relacionados abaixo. Esta certidão não é negativa."
                : "Certificamos que não constam débitos para o imóvel de matrícula " + texto(imovel, "matriculaCliente") + " até esta data.");
        return Resposta.ok(r, null);
    }

    private static void bloco(JsonObject r, String nome, String lista, JsonArray itens) {
        if (itens.size() == 0) return;
        JsonObject b = new JsonObject();
        b.add(lista, itens.deepCopy());
        r.add(nome, b);
    }

    /** O PDF da fatura que a URL copasaUrlPdf das listas aponta (o app a passa ao navegador). */
    private static Resposta pdf(Pedido p) {
        JsonObject f = null;
        for (JsonObject o : faturas(p.grupo(1))) if (p.grupo(2).equals(texto(o, "numeroFatura"))) f = o;
        if (f == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Fatura não encontrada.");
        JsonObject imovel = acha("copasa/imoveis", "matriculaCliente", texto(f, "matricula"));
        return Resposta.arquivo(Base64.getDecoder().decode(RotasCemig.pdfBase64("Conta de água e esgoto", List.of(
                "Cliente: " + texto(cliente(texto(imovel, "identificadorCliente")), "nome"),
                "Matrícula: " + texto(f, "matricula") + " - " + texto(imovel, "enderecoCliente") + ", " + texto(imovel, "bairroCliente"),
                "Fatura: " + texto(f, "numeroFatura") + "   Referência: " + referencia(f),
                "Volume: " + texto(f, "volumeFaturado") + " m3   Valor: R$ " + texto(f, "valorFaturado"),
                "Vencimento: " + texto(f, "dataVencimento") + (aberta(f) ? "   Em aberto" : "   Paga em " + texto(f, "dataPagamento")),
                "Código de barras: " + codigoBarras(f)))), "application/pdf");
    }

    // ---- vazamento: localidades, logradouros e o registro ----
    /** Localidades; com esgoto = true no exemplo, só as que têm rede de esgoto. */
    private static Resposta localidades(Pedido p) {
        JsonElement e = p.objeto().get("objeto");
        boolean esgoto = e != null && e.isJsonObject() && e.getAsJsonObject().has("esgoto") && e.getAsJsonObject().get("esgoto").isJsonPrimitive()
                && e.getAsJsonObject().get("esgoto").getAsBoolean();
        JsonArray r = new JsonArray();
        for (JsonObject l : Store.tabela("egov/" + LOCALIDADE)) {
            if (!esgoto || (l.has("esgoto") && l.get("esgoto").getAsBoolean())) r.add(l.deepCopy());
        }
        return Resposta.ok(r, null);
    }

    /** Logradouros da localidade pelo CEP (exato) ou pelo nome (contido, sem caixa nem acento). */
    private static Resposta logradouros(Pedido p) {
        JsonElement o = p.objeto().get("objeto");
        JsonElement ex = o != null && o.isJsonObject() ? o.getAsJsonObject().get("exemplo") : null;
        JsonObject exemplo = ex != null && ex.isJsonObject() ? ex.getAsJsonObject() : new JsonObject();
        String localidade = texto(exemplo, "codigoLocalidade"), cep = digitos(texto(exemplo, "cep")), nome = texto(exemplo, "logradouro");
        if (localidade == null || (cep == null && nome == null)) return Resposta.erro(ERRO, "Informe a localidade e o CEP ou o logradouro.");
        JsonArray r = new JsonArray();
        for (JsonObject l : Store.tabela("egov/" + LOGRADOURO)) {
            if (!localidade.equals(texto(l, "codigoLocalidade"))) continue;
            boolean casa = cep != null ? cep.equals(texto(l, "cep")) : Store.normaliza(texto(l, "logradouro")).contains(Store.normaliza(nome));
            if (casa) r.add(l.deepCopy());
        }
        return Resposta.ok(r, null);
    }

    /**
     * Registro de vazamento: 14900/32600 (água/esgoto no imóvel) pedem uma matrícula existente; 14800/31500
     * (na rua) pedem localidade, logradouro e número, e 14800 também a pavimentação. Devolve o número da
     * solicitação e o prazo de atendimento.
     */
    private static Resposta vazamento(Pedido p) {
        JsonElement e = p.objeto().get("objeto");
        JsonObject vo = e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
        String servico = texto(vo, "codigoServico");
        if (texto(vo, "nomeSolicitante") == null || texto(vo, "entreRuas") == null) return Resposta.erro(ERRO, "Informe o nome do solicitante e um ponto de referência.");
        int prazo;
        if ("14900".equals(servico) || "32600".equals(servico)) {
            if (acha("copasa/imoveis", "matriculaCliente", texto(vo, "matricula")) == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Matrícula não encontrada.");
            prazo = servico.equals("14900") ? 1 : 2;
        } else if ("14800".equals(servico) || "31500".equals(servico)) {
            if (acha("egov/" + LOCALIDADE, "codigo", texto(vo, "codigoLocalidade")) == null) return Resposta.erro(ERRO, "Localidade não atendida.");
            if (texto(vo, "descricaoLogradouro") == null || texto(vo, "numeroLogradouro") == null) return Resposta.erro(ERRO, "Informe o logradouro e o número.");
            if (servico.equals("14800") && texto(vo, "codigoPavimentacao") == null) return Resposta.erro(ERRO, "Informe o tipo de pavimentação.");
            prazo = servico.equals("14800") ? 1 : 2;
        } else {
            return Resposta.erro(ERRO, "Serviço inválido.");
        }
        String tabela = "egov/" + VAZAMENTO;
        long id = Store.novoId(tabela);
        Calendar limite = Calendar.getInstance();
        limite.add(Calendar.DAY_OF_MONTH, prazo);
        vo.addProperty("id", id);
        vo.addProperty("numeroSolicitacao", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) + String.format("%06d", id));
        vo.addProperty("dataLimite", new SimpleDateFormat("dd/MM/yyyy").format(limite.getTime()));
        Store.tabela(tabela).add(vo);
        return Resposta.ok(vo.deepCopy(), "Solicitação registrada.");
    }

    // ---- apoio ----
    /** O imóvel da matrícula, se for do cliente de identificador dado. */
    private static JsonObject imovel(String matricula, String identificador) {
        JsonObject i = acha("copasa/imoveis", "matriculaCliente", digitos(matricula));
        return i != null && texto(i, "identificadorCliente").equals(digitos(identificador)) ? i : null;
    }

    private static JsonObject cliente(String identificador) { return acha("copasa/clientes", "identificadorCliente", identificador); }

    /** Faturas da matrícula, da mais antiga à mais recente. */
    private static List<JsonObject> faturas(String matricula) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject f : Store.tabela("copasa/faturas")) if (matricula != null && matricula.equals(texto(f, "matricula"))) r.add(f);
        r.sort(Comparator.comparing(f -> texto(f, "anoReferencia") + texto(f, "mesReferencia")));
        return r;
    }

    private static boolean aberta(JsonObject f) { return f.get("dataPagamento") == null || f.get("dataPagamento") instanceof JsonNull; }

    private static String referencia(JsonObject f) { return texto(f, "mesReferencia") + "/" + texto(f, "anoReferencia"); }

    private static String urlPdf(JsonObject f) {
        return "https://producao.example" + BackendServer.PREFIXO + "/rest/copasa/faturaPdf/" + texto(f, "matricula") + "/" + texto(f, "numeroFatura");
    }

    /** Linha digitável de arrecadação montada do valor e do número da fatura. */
    private static String codigoBarras(JsonObject f) {
        long centavos = Math.round(Double.parseDouble(texto(f, "valorFaturado").replace(".", "").replace(",", ".")) * 100);
        String s = "826" + String.format("%011d", centavos) + "0072" + String.format("%026d", Long.parseLong(texto(f, "numeroFatura")));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 44; i += 11) b.append(i == 0 ? "" : " ").append(s, i, i + 11);
        return b.toString();
    }

    private RotasCopasa() { }
}
