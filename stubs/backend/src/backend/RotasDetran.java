// Servidor substituto do back end do app, para execuções locais e testes: serviços de trânsito (DETRAN)
// calculados a partir de data/detran (veículos, infrações, defesas, recursos, condutores) e os cadastros
// "meus veículos" e "meus condutores" do cidadão (as listas veiculos e condutores da sincronização).
package backend;

import static backend.BackendServer.Acesso.LOGIN;
import static backend.BackendServer.Acesso.OPCIONAL;
import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_DUPLICADO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;
import static backend.BackendServer.rota;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RotasDetran {

    private static final String EGOV = "br.gov.branotor.egov.detran.entidades.";
    /** Endereço dos PDFs dos processos administrativos (o app os abre no navegador). */
    static final String URL_PDF = "https://producao.example" + BackendServer.PREFIXO + "/rest/habilitacao/processo/pdf/";
    private static final int POR_PAGINA = 25;
    private static final String DATA = "(\\d{2}/\\d{2}/\\d{4})";

    static void registra() {
        // ---- veículo ----
        rota("GET", "/rest/veiculos/situacao/([^/]+)/([^/]+)", OPCIONAL, p -> {
            JsonObject v = veiculo(p.grupo(1), p.grupo(2), null);
            return v == null ? naoEncontrado("Veículo não encontrado. Confira a placa e o chassi.") : Resposta.ok(situacao(v), null);
        });
        rota("GET", "/rest/veiculos/impedimentos/([^/]+)/([^/]+)/([^/]+)", OPCIONAL, p -> {
            JsonObject v = veiculo(p.grupo(1), p.grupo(2), p.grupo(3));
            if (v == null) return naoEncontrado("Veículo não encontrado.");
            JsonObject r = v.has("impedimento") ? v.getAsJsonObject("impedimento").deepCopy() : new JsonObject();
            r.addProperty("placa", texto(v, "placa"));
            return Resposta.ok(r, null);
        });
        rota("GET", "/rest/veiculos/autuacoes/der/([^/]+)/([^/]+)/(\\d+)/([^/]+)/([^/]+)/([^/]+)", OPCIONAL,
                p -> detalheAutuacao(p.grupo(2), p.grupo(6), porNome(p.grupo(1)), Integer.parseInt(p.grupo(3))));
        rota("GET", "/rest/veiculos/autuacoes/outros/outros/([^/]+)/([^/]+)/(\\d+)/([^/]+)/([^/]+)/([^/]+)/([^/]+)", OPCIONAL,
                p -> detalheAutuacao(p.grupo(1), p.grupo(7), porCodigo(p.grupo(2)), Integer.parseInt(p.grupo(3))));
        rota("GET", "/rest/veiculos/multas/(outros/[^/]+|der/outros)/([^/]+)/([^/]+)/(\\d+)/([^/]+)/([^/]+)/([^/]+)", OPCIONAL, p -> {
            // "outros/<órgão>" = as multas do DETRAN ou do DER; "der/outros" = as de outro órgão, pelo código
            String tipo = p.grupo(1);
            Filtro orgao = tipo.startsWith("outros/") ? porNome(tipo.substring(7)) : porCodigo(p.grupo(3));
            return detalheMulta(p.grupo(2), p.grupo(7), orgao, Integer.parseInt(p.grupo(4)));
        });
        rota("GET", "/rest/veiculos/licenciamento/([^/]+)/([^/]+)/([^/]+)", OPCIONAL, p -> {
            JsonObject v = veiculo(p.grupo(1), p.grupo(2), p.grupo(3));
            return v == null ? naoEncontrado("Veículo não encontrado. Confira a placa, o chassi e o RENAVAM.") : Resposta.ok(motivoNaoLicenciamento(v), null);
        });
        rota("GET", "/rest/veiculos/consultaipva/([^/]+)", OPCIONAL, p -> {
            JsonObject v = null;
            for (JsonObject o : Store.tabela("detran/veiculos")) if (mesmoRenavam(texto(o, "renavam"), p.grupo(1))) v = o;
            return v == null ? naoEncontrado("RENAVAM não encontrado.") : Resposta.ok(ipva(v), null);
        });

        // ---- defesas e recursos ----
        rota("GET", "/rest/infracoes/(defesa|recurso)/(veiculo|cpfCnpj|numeroProcesso)/([^/]+)", OPCIONAL, RotasDetran::defesaOuRecurso);

        // ---- habilitação ----
        rota("GET", "/rest/habilitacao/situacao/(cpf|cnh)/([^/]+)/([^/]+)/([^/]+)/" + DATA, OPCIONAL, p -> {
            JsonObject c = p.grupo(1).equals("cpf") ? condutorPorCpf(p.grupo(2), p.grupo(5)) : condutorPorCnh(p.grupo(4), p.grupo(3), p.grupo(5), null);
            return c == null ? naoEncontrado("Condutor não encontrado. Confira os dados informados.") : Resposta.ok(situacaoCnh(c), null);
        });
        rota("GET", "/rest/habilitacao/pontuacao/([^/]+)/([^/]+)/" + DATA + "/" + DATA + "/0000/0000/0000", OPCIONAL, p -> {
            JsonObject c = condutorPorCnh(p.grupo(2), p.grupo(1), p.grupo(3), p.grupo(4));
            return c == null ? naoEncontrado("Condutor não encontrado. Confira os dados informados.") : Resposta.ok(pontuacao(c), null);
        });
        rota("GET", "/rest/habilitacao/processo/consultar/([^/]+)/0/0/0/" + DATA + "/" + DATA + "\\.xml", OPCIONAL, p -> {
            JsonObject c = condutorPorCnh(p.grupo(1), null, p.grupo(2), p.grupo(3));
            return c == null ? naoEncontrado("Condutor não encontrado. Confira os dados informados.") : Resposta.ok(processos(c), null);
        });
        rota("GET", "/rest/habilitacao/processo/exibirDetalhes/([^/]+)/([^/]+)/([^/]+)/([^/]+)/" + DATA + "/" + DATA + "\\.xml", OPCIONAL, p -> {
            JsonObject c = condutorPorCnh(p.grupo(1), null, p.grupo(5), p.grupo(6));
            JsonObject proc = c == null ? null : processo(c, p.grupo(3));
            return proc == null ? naoEncontrado("Processo não encontrado.") : Resposta.ok(detalheProcesso(proc), null);
        });
        // PDFs da notificação e das portarias, feitos dos dados do processo (o app os abre no navegador)
        rota("GET", "/rest/habilitacao/processo/pdf/(notificacao|portaria)/(\\d+)(?:/(\\d+))?", OPCIONAL, p -> {
            for (JsonObject c : Store.tabela("detran/condutores")) {
                JsonObject proc = processo(c, p.grupo(2));
                if (proc != null) return Resposta.arquivo(pdfProcesso(c, proc, p.grupo(1), p.grupo(3)), "application/pdf");
            }
            return naoEncontrado("Processo não encontrado.");
        });

        // ---- comandos egov (recuperarObjetoEgov) ----
        RotasEgov.comando("recuperarObjetoEgov", EGOV + "infracoes.TipoDeInfracaoVO", RotasDetran::tiposDeInfracao);
        RotasEgov.comando("recuperarObjetoEgov", EGOV + "infracoes.ExtratoInfracoesPorTipoVO", RotasDetran::extratoPorTipo);
        RotasEgov.comando("recuperarObjetoEgov", EGOV + "infracoes.DetalheInfracaoExtratoVO", RotasDetran::detalheInfracaoExtrato);
        RotasEgov.comando("recuperarObjetoEgov", EGOV + "veiculos.EmitirSeguroObrigatorioVO", RotasDetran::seguroObrigatorio);
        RotasEgov.comando("recuperarObjetoEgov", EGOV + "habilitacao.Solicitacao2aViaCnhOuPpdVO", RotasDetran::solicitacaoSegundaVia);
        RotasEgov.comando("recuperarObjetoEgov", EGOV + "habilitacao.GuiaSolicitacao2aViaCnhOuPpdVO", RotasDetran::guiaSegundaVia);

        // ---- meus veículos e meus condutores ----
        rota("POST", "/rest/veiculos/?", LOGIN, p -> gravar("veiculos", p, null));
        rota("PUT", "/rest/veiculos/(\\d+)", LOGIN, p -> gravar("veiculos", p, p.idGrupo(1)));
        rota("DELETE", "/rest/veiculos/(\\d+)", LOGIN, p -> excluir("veiculos", p, "Veículo não encontrado.", "Veículo excluído."));
        rota("POST", "/rest/condutores/?", LOGIN, p -> gravar("condutores", p, null));
        rota("PUT", "/rest/condutores/(\\d+)", LOGIN, p -> gravar("condutores", p, p.idGrupo(1)));
        rota("DELETE", "/rest/condutores/(\\d+)", LOGIN, p -> excluir("condutores", p, "Condutor não encontrado.", "Condutor excluído."));
    }

    // =====================================================================================
    // veículos e infrações
    // =====================================================================================

    /** Veículo do cadastro pela placa (sem hífen, sem caixa) e, quando dados, chassi e RENAVAM. */
    static JsonObject veiculo(String placa, String chassi, String renavam) {
        for (JsonObject v : Store.tabela("detran/veiculos")) {
            if (!placa(texto(v, "placa")).equals(placa(placa))) continue;
            if (chassi != null && !texto(v, "chassi").equalsIgnoreCase(chassi.trim())) continue;
            if (renavam != null && !mesmoRenavam(texto(v, "renavam"), renavam)) continue;
            return v;
        }
        return null;
    }

    private static String placa(String s) { return s == null ? "" : s.replace("-", "").trim().toUpperCase(Locale.ROOT); }

    /** RENAVAM com ou sem os zeros à esquerda. */
    private static boolean mesmoRenavam(String a, String b) {
        return a != null && b != null && a.replaceFirst("^0+", "").equals(b.trim().replaceFirst("^0+", ""));
    }

    private interface Filtro { boolean casa(JsonObject infracao); }

    /** DETRAN ou DER, pelo nome que a tela mostra (em minúsculas na URL). */
    private static Filtro porNome(String orgao) { return i -> texto(i, "orgao").equalsIgnoreCase(orgao); }

    private static Filtro porCodigo(String codigo) { return i -> texto(i, "codigoOrgao").equals(codigo); }

    private static boolean detranOuDer(JsonObject i) { return texto(i, "orgao").equals("DETRAN") || texto(i, "orgao").equals("DER"); }

    /** Infrações do veículo numa fase ("autuacao" ou "multa"), na ordem dos dados. */
    static List<JsonObject> infracoes(String placa, String fase) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject i : Store.tabela("detran/infracoes")) {
            if (placa(texto(i, "placa")).equals(placa(placa)) && fase.equals(texto(i, "fase"))) r.add(i);
        }
        return r;
    }

    private static List<JsonObject> filtra(List<JsonObject> lista, Filtro f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : lista) if (f.casa(o)) r.add(o);
        return r;
    }

    /** SituacaoVeiculo: dados do cadastro mais as quantidades e resumos por órgão das autuações e multas. */
    static JsonObject situacao(JsonObject v) {
        JsonObject r = v.has("situacao") ? v.getAsJsonObject("situacao").deepCopy() : new JsonObject();
        String placa = texto(v, "placa");
        r.addProperty("placa", placa);
        r.addProperty("chassi", texto(v, "chassi"));
        r.addProperty("renavam", texto(v, "renavam"));
        r.addProperty("municipio", texto(v, "municipio"));
        r.addProperty("marca_modelo", texto(v, "marca") + "/" + texto(v, "modelo"));
        r.addProperty("ano_fabricacao", texto(v, "ano_fabricacao"));
        r.addProperty("ano_modelo", texto(v, "ano_modelo"));
        List<JsonObject> autuacoes = infracoes(placa, "autuacao"), multas = infracoes(placa, "multa");
        r.addProperty("quantidade_defesa", String.valueOf(autuacoes.size()));
        r.addProperty("quantidade_multa", String.valueOf(multas.size()));
        for (String orgao : new String[] { "DETRAN", "DER" }) {
            JsonObject d = new JsonObject();
            d.addProperty("orgao_defesa", orgao);
            d.addProperty("quantidade_defesas", String.valueOf(filtra(autuacoes, porNome(orgao)).size()));
            r.add("defesas_" + orgao.toLowerCase(Locale.ROOT), d);
            List<JsonObject> doOrgao = filtra(multas, porNome(orgao));
            JsonObject m = new JsonObject();
            m.addProperty("orgao_multa", orgao);
            m.addProperty("quantidade_multas", String.valueOf(doOrgao.size()));
            m.addProperty("valor_multas", reais(soma(doOrgao)));
            r.add("multas_" + orgao.toLowerCase(Locale.ROOT), m);
        }
        JsonArray outrasAutuacoes = new JsonArray();
        for (List<JsonObject> grupo : porOrgao(autuacoes).values()) {
            JsonObject i = grupo.get(0), o = new JsonObject();
            o.addProperty("descricao_orgao_defesa", texto(i, "orgao"));
            o.addProperty("quantidade_defesa_oo", String.valueOf(grupo.size()));
            o.addProperty("codigo_orgao_defesa", texto(i, "codigoOrgao"));
            o.addProperty("flag_orgao_notificacao", texto(i, "notificacao"));
            o.addProperty("recibo_defesa_oo", texto(i, "numero_processamento"));
            outrasAutuacoes.add(o);
        }
        JsonArray outrasMultas = new JsonArray();
        for (List<JsonObject> grupo : porOrgao(multas).values()) {
            JsonObject i = grupo.get(0), o = new JsonObject();
            o.addProperty("descricao_orgao_multa", texto(i, "orgao"));
            o.addProperty("quantidade_multa_oo", String.valueOf(grupo.size()));
            o.addProperty("valor_multa_oo", reais(soma(grupo)));
            o.addProperty("codigo_orgao_multa", texto(i, "codigoOrgao"));
            o.addProperty("recibo_multa_oo", texto(i, "numero_processamento"));
            outrasMultas.add(o);
        }
        r.add("autuacoes_outros_orgaos", lista(outrasAutuacoes));
        r.add("multas_outros_orgaos", lista(outrasMultas));
        r.addProperty("mensagem_multas", autuacoes.isEmpty() && multas.isEmpty() ? "Não constam autuações nem multas para este veículo."
                : "Constam " + autuacoes.size() + " autuação(ões) e " + multas.size() + " multa(s) para este veículo.");
        r.addProperty("flag_impedimento", temTexto(v.get("impedimento")) ? "1" : "0");
        return r;
    }

    private static JsonObject lista(JsonArray ocorrencias) {
        JsonObject o = new JsonObject();
        o.add("ocorrencias", ocorrencias);
        return o;
    }

    /** Infrações de órgãos que não são DETRAN nem DER, agrupadas pelo código do órgão. */
    private static Map<String, List<JsonObject>> porOrgao(List<JsonObject> infracoes) {
        Map<String, List<JsonObject>> r = new LinkedHashMap<>();
        for (JsonObject i : infracoes) if (!detranOuDer(i)) r.computeIfAbsent(texto(i, "codigoOrgao"), k -> new ArrayList<>()).add(i);
        return r;
    }

    /** Algum campo de texto não vazio no objeto? */
    private static boolean temTexto(JsonElement e) {
        if (e == null || !e.isJsonObject()) return false;
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
            if (c.getValue().isJsonPrimitive() && !c.getValue().getAsString().trim().isEmpty()) return true;
        }
        return false;
    }

    /** A autuação de posição seq (0 = primeira) do órgão, com o total do órgão. */
    private static Resposta detalheAutuacao(String placa, String chassi, Filtro orgao, int seq) {
        JsonObject v = veiculo(placa, chassi, null);
        if (v == null) return naoEncontrado("Veículo não encontrado.");
        List<JsonObject> lista = filtra(infracoes(placa, "autuacao"), orgao);
        if (seq >= lista.size()) return naoEncontrado("Autuação não encontrada.");
        JsonObject i = lista.get(seq), r = comuns(v, i, seq);
        r.addProperty("quantidade_total_autuacao", String.valueOf(lista.size()));
        Date limite = data(texto(i, "data_limite_defesa"));
        r.addProperty("descricao_situacao", limite != null && limite.before(hoje()) ? "PRAZO DE DEFESA ENCERRADO" : "EM PRAZO DE DEFESA");
        r.addProperty("data_limite_defesa", texto(i, "data_limite_defesa"));
        r.addProperty("numero_serie_ait", texto(i, "ait"));
        return Resposta.ok(r, null);
    }

    /** A multa de posição seq (0 = primeira) do órgão, com o total do órgão. */
    private static Resposta detalheMulta(String placa, String chassi, Filtro orgao, int seq) {
        JsonObject v = veiculo(placa, chassi, null);
        if (v == null) return naoEncontrado("Veículo não encontrado.");
        List<JsonObject> lista = filtra(infracoes(placa, "multa"), orgao);
        if (seq >= lista.size()) return naoEncontrado("Multa não encontrada.");
        JsonObject i = lista.get(seq), r = comuns(v, i, seq);
        r.addProperty("quantidade_total_multas", String.valueOf(lista.size()));
        r.addProperty("descricao_situacao", situacaoMulta(i));
        r.addProperty("ait_notificacao", texto(i, "ait"));
        r.addProperty("codigo_infracao", texto(i, "codigo"));
        r.addProperty("valor", texto(i, "valor"));
        return Resposta.ok(r, null);
    }

    private static JsonObject comuns(JsonObject v, JsonObject i, int seq) {
        JsonObject r = new JsonObject();
        r.addProperty("placa", texto(v, "placa"));
        r.addProperty("chassi", texto(v, "chassi"));
        r.addProperty("marca", texto(v, "marca") + "/" + texto(v, "modelo"));
        r.addProperty("codigo", texto(i, "codigo"));
        r.addProperty("descricao_infracao", texto(i, "descricao"));
        r.addProperty("data", texto(i, "data"));
        r.addProperty("hora", texto(i, "hora"));
        r.addProperty("endereco", texto(i, "endereco"));
        r.addProperty("municipio", texto(i, "municipio"));
        r.addProperty("data_inclusao_infracao", texto(i, "data_inclusao"));
        r.addProperty("numero_processamento", texto(i, "numero_processamento"));
        r.addProperty("orgao_autuador", texto(i, "codigoOrgao"));
        r.addProperty("sequencial", String.format("%03d", seq));
        return r;
    }

    /** Tipo do extrato de uma multa: 4 suspensa, 3 vencida (vencimento antes de hoje), 2 a vencer. */
    static int tipoExtrato(JsonObject multa) {
        if (multa.has("suspensa") && multa.get("suspensa").getAsBoolean()) return 4;
        Date venc = data(texto(multa, "data_vencimento"));
        return venc != null && venc.before(hoje()) ? 3 : 2;
    }

    private static String situacaoMulta(JsonObject multa) {
        switch (tipoExtrato(multa)) {
            case 4: return "MULTA SUSPENSA (RECURSO EM ANDAMENTO)";
            case 3: return "MULTA VENCIDA";
            default: return "MULTA A VENCER";
        }
    }

    static JsonObject motivoNaoLicenciamento(JsonObject v) {
        JsonObject r = v.has("licenciamento") ? v.getAsJsonObject("licenciamento").deepCopy() : new JsonObject();
        int vencidas = 0;
        for (JsonObject m : infracoes(texto(v, "placa"), "multa")) if (tipoExtrato(m) == 3) vencidas++;
        r.addProperty("mensagem_multa", vencidas == 0 ? "" : "Existe(m) " + vencidas + " multa(s) vencida(s) para este veículo.");
        for (String campo : new String[] { "mensagem_ipva", "mensagem_dpvat", "mensagem_impedimento", "mensagem_trlav", "mensagem_reserva_finaciamento",
                "mensagem_comunicacao_venda", "mensagem_csv", "mensagem_licenciamento", "sigla_ar", "numero_ar", "descricao_situacao_licenciamento" }) {
            if (!r.has(campo)) r.addProperty(campo, "");
        }
        return r;
    }

    static JsonObject ipva(JsonObject v) {
        JsonObject r = v.has("ipva") ? v.getAsJsonObject("ipva").deepCopy() : new JsonObject();
        r.addProperty("placa", texto(v, "placa"));
        r.addProperty("chassi", texto(v, "chassi"));
        r.addProperty("marca", texto(v, "marca"));
        r.addProperty("modelo", texto(v, "modelo"));
        r.addProperty("ano", texto(v, "ano_modelo"));
        r.addProperty("municipio", texto(v, "municipio"));
        JsonArray pagamentos = r.has("pagamentos") ? r.getAsJsonArray("pagamentos") : new JsonArray();
        int n = 0;
        for (JsonElement e : pagamentos) {
            JsonObject pg = e.getAsJsonObject();
            // linhas digitáveis só das parcelas em aberto, feitas do RENAVAM, do exercício e do valor
            String[][] parcelas = { { "Unica", "parcelaUnica", "situacaoParcelaUnica" }, { "1", "parcela1", "situacaoP1" },
                    { "2", "parcela2", "situacaoP2" }, { "3", "parcela3", "situacaoP3" } };
            for (String[] pc : parcelas) {
                if ("Em Aberto".equalsIgnoreCase(texto(pg, pc[2])) && tem(pg, pc[1])) {
                    pg.addProperty("linhaDigitavelIpva" + pc[0], linhaDigitavel("856" + texto(v, "renavam") + texto(pg, "exercicio") + (n++), texto(pg, pc[1])));
                }
            }
        }
        r.add("pagamentos", pagamentos);
        return r;
    }

    // =====================================================================================
    // comandos egov: extrato de multas, seguro obrigatório, segunda via da CNH
    // =====================================================================================

    private static JsonObject objeto(Pedido p) {
        JsonElement o = p.objeto().get("objeto");
        return o != null && o.isJsonObject() ? o.getAsJsonObject() : new JsonObject();
    }

    /** Veículo pela placa e RENAVAM do objeto do pedido. */
    private static JsonObject veiculoDoPedido(JsonObject o) {
        return tem(o, "placa") && tem(o, "renavam") ? veiculo(texto(o, "placa"), null, texto(o, "renavam")) : null;
    }

    private static Resposta tiposDeInfracao(Pedido p) {
        JsonObject o = objeto(p), v = veiculoDoPedido(o);
        if (v == null) return naoEncontrado("Veículo não encontrado. Confira a placa e o RENAVAM.");
        long[] qtd = new long[5];
        for (JsonObject m : infracoes(texto(v, "placa"), "multa")) qtd[tipoExtrato(m)]++;
        JsonObject r = new JsonObject();
        r.addProperty("placa", texto(v, "placa"));
        r.addProperty("renavam", texto(v, "renavam"));
        r.addProperty("qtdePenalidadesAVencer", qtd[2]);
        r.addProperty("qtdePenalidadesVencidas", qtd[3]);
        r.addProperty("qtdePenalidadesSuspensas", qtd[4]);
        return Resposta.ok(r, null);
    }

    /** Uma página (25 por página, "pagina" a partir de 0) das multas do tipo pedido. */
    private static Resposta extratoPorTipo(Pedido p) {
        JsonObject o = objeto(p), v = veiculoDoPedido(o);
        if (v == null) return naoEncontrado("Veículo não encontrado. Confira a placa e o RENAVAM.");
        int tipo = o.has("tipoExtrato") ? o.get("tipoExtrato").getAsInt() : 0;
        int pagina = tem(o, "pagina") ? Integer.parseInt(texto(o, "pagina")) : 0;
        List<JsonObject> doTipo = new ArrayList<>();
        for (JsonObject m : infracoes(texto(v, "placa"), "multa")) if (tipoExtrato(m) == tipo) doTipo.add(m);
        JsonArray ocorrencias = new JsonArray();
        for (int k = pagina * POR_PAGINA; k < Math.min(doTipo.size(), (pagina + 1) * POR_PAGINA); k++) {
            ocorrencias.add(ocorrenciaExtrato(v, doTipo.get(k), k));
        }
        JsonObject r = new JsonObject();
        r.addProperty("placa", texto(v, "placa"));
        r.addProperty("renavam", texto(v, "renavam"));
        r.addProperty("tipoExtrato", tipo);
        r.addProperty("pagina", String.valueOf(pagina));
        r.addProperty("quantidadeMultas", String.valueOf(doTipo.size()));
        r.addProperty("quantidadeOcorrencias", String.valueOf(ocorrencias.size()));
        r.addProperty("orgaoAutuador", ocorrencias.isEmpty() ? "0" : texto(ocorrencias.get(ocorrencias.size() - 1).getAsJsonObject(), "orgaoAutuador"));
        r.add("ocorrencias", ocorrencias);
        return Resposta.ok(r, null);
    }

    private static JsonObject ocorrenciaExtrato(JsonObject v, JsonObject m, int sequencia) {
        JsonObject r = new JsonObject();
        r.addProperty("placa", texto(v, "placa"));
        r.addProperty("renavam", texto(v, "renavam"));
        r.addProperty("processamento", texto(m, "numero_processamento"));
        r.addProperty("sequenciaInfracao", String.format("%03d", sequencia));
        r.addProperty("orgaoAutuador", texto(m, "codigoOrgao"));
        r.addProperty("descricaoOrgaoAutuador", texto(m, "orgao"));
        r.addProperty("codigoInfracao", texto(m, "codigo"));
        r.addProperty("descricao", texto(m, "descricao"));
        r.addProperty("descricaoCompletaInfracao", texto(m, "codigo") + " - " + texto(m, "descricao"));
        r.addProperty("dataInfracao", texto(m, "data"));
        r.addProperty("horaInfracao", texto(m, "hora"));
        r.addProperty("localInfracao", texto(m, "endereco") + " - " + texto(m, "municipio"));
        r.addProperty("valorInfracao", texto(m, "valor"));
        r.addProperty("dataVencimento", texto(m, "data_vencimento"));
        return r;
    }

    /** Detalhe de uma multa do extrato (placa, RENAVAM e nº de processamento); com exibirPdf, também o PDF. */
    private static Resposta detalheInfracaoExtrato(Pedido p) {
        JsonObject o = objeto(p), v = veiculoDoPedido(o);
        if (v == null) return naoEncontrado("Veículo não encontrado. Confira a placa e o RENAVAM.");
        List<JsonObject> multas = infracoes(texto(v, "placa"), "multa");
        for (int k = 0; k < multas.size(); k++) {
            JsonObject m = multas.get(k);
            if (!texto(m, "numero_processamento").equals(texto(o, "processamento"))) continue;
            JsonObject r = ocorrenciaExtrato(v, m, k);
            r.addProperty("nomeProprietario", texto(v.getAsJsonObject("proprietario"), "nome"));
            int tipo = tipoExtrato(m);
            r.addProperty("linhaDigitavel", tipo == 4 ? "" : linhaDigitavel("816" + texto(m, "numero_processamento"), texto(m, "valor")));
            r.addProperty("mensagem", tipo == 4 ? "Multa suspensa até o julgamento do recurso." : tipo == 3
                    ? "Multa vencida: o pagamento após o vencimento não dá direito ao desconto." : "Pague até o vencimento.");
            if (o.has("exibirPdf") && !o.get("exibirPdf").isJsonNull() && o.get("exibirPdf").getAsBoolean()) {
                List<String> linhas = new ArrayList<>(List.of("DETRAN - Notificação de penalidade de multa",
                        "Proprietário: " + texto(r, "nomeProprietario"), "Placa: " + texto(v, "placa") + "   RENAVAM: " + texto(v, "renavam"),
                        "Órgão autuador: " + texto(m, "orgao") + "   Processamento: " + texto(m, "numero_processamento"),
                        "Infração: " + texto(r, "descricaoCompletaInfracao"), "Data/hora: " + texto(m, "data") + " " + texto(m, "hora"),
                        "Local: " + texto(r, "localInfracao"), "Valor: R$ " + texto(m, "valor") + "   Vencimento: " + texto(m, "data_vencimento")));
                if (!texto(r, "linhaDigitavel").isEmpty()) linhas.add("Linha digitável: " + texto(r, "linhaDigitavel"));
                r.addProperty("pdfBase64", Base64.getEncoder().encodeToString(pdf(linhas)));
            }
            return Resposta.ok(r, null);
        }
        return naoEncontrado("Multa não encontrada.");
    }

    /** Guias do seguro obrigatório em aberto do veículo (uma ou duas). */
    private static Resposta seguroObrigatorio(Pedido p) {
        JsonObject v = veiculoDoPedido(objeto(p));
        if (v == null) return naoEncontrado("Veículo não encontrado. Confira a placa e o RENAVAM.");
        JsonArray guias = v.has("dpvat") ? v.getAsJsonArray("dpvat") : new JsonArray();
        if (guias.isEmpty()) return naoEncontrado("Não há seguro obrigatório em aberto para este veículo.");
        JsonObject r = new JsonObject(), dono = v.getAsJsonObject("proprietario");
        r.addProperty("placa", texto(v, "placa"));
        r.addProperty("renavam", texto(v, "renavam"));
        r.addProperty("chassi", texto(v, "chassi"));
        r.addProperty("ufEmplacamento", texto(v, "uf"));
        r.addProperty("marca", texto(v, "marca") + "/" + texto(v, "modelo"));
        r.addProperty("anoFabricacacao", Short.parseShort(texto(v, "ano_fabricacao")));
        r.addProperty("codigoCategoria", texto(v, "categoria_seguro"));
        r.addProperty("nomeProprietario", texto(dono, "nome"));
        if (tem(dono, "cpf")) r.addProperty("cpfProprietario", texto(dono, "cpf"));
        if (tem(dono, "cnpj")) r.addProperty("cnpjProprietario", texto(dono, "cnpj"));
        r.addProperty("quantidadeGuias", Math.min(guias.size(), 2));
        for (int k = 0; k < Math.min(guias.size(), 2); k++) {
            JsonObject g = guias.get(k).getAsJsonObject();
            String n = String.valueOf(k + 1);
            r.addProperty("anoExercicio" + n, g.get("anoExercicio").getAsInt());
            for (String campo : new String[] { "valorPremio", "valorBilhete", "valorIOF", "valorTotal" }) r.addProperty(campo + n, texto(g, campo));
            String linha = linhaDigitavel("858" + texto(v, "renavam") + texto(g, "anoExercicio"), texto(g, "valorTotal"));
            r.addProperty("linhaDigitavel" + n, linha);
            r.addProperty("codigoBarras" + n, linha.replaceAll("\\D", ""));
        }
        return Resposta.ok(r, null);
    }

    /** Condutor cujos CPF, nome, nome da mãe e data de nascimento conferem com o pedido. */
    private static JsonObject condutorDaSolicitacao(JsonObject o) {
        for (JsonObject c : Store.tabela("detran/condutores")) {
            if (soDigitos(texto(c, "cpf")).equals(soDigitos(texto(o, "cpf"))) && mesmoNome(texto(c, "nome"), texto(o, "nome"))
                    && mesmoNome(texto(c, "nome_mae"), texto(o, "nomeMae")) && texto(c, "data_nascimento").equals(texto(o, "dataNascimento"))) return c;
        }
        return null;
    }

    private static Resposta solicitacaoSegundaVia(Pedido p) {
        JsonObject o = objeto(p), c = condutorDaSolicitacao(o);
        if (c == null) return naoEncontrado("Os dados informados não conferem com o cadastro de condutores.");
        JsonObject r = c.getAsJsonObject("segunda_via").deepCopy();
        r.addProperty("cpf", texto(c, "cpf"));
        r.addProperty("nome", texto(c, "nome"));
        r.addProperty("dataNascimento", texto(c, "data_nascimento"));
        r.addProperty("numeroCnh", texto(c, "numero_cnh"));
        if (!r.has("flagEscolheEntrega")) r.addProperty("flagEscolheEntrega", "");
        return Resposta.ok(r, null);
    }

    /** Guia (DAE) da segunda via: taxa fixa mais a postagem quando a entrega é pelos Correios ("1"). */
    private static Resposta guiaSegundaVia(Pedido p) {
        JsonObject o = objeto(p);
        JsonObject c = null;
        for (JsonObject x : Store.tabela("detran/condutores")) {
            if (soDigitos(texto(x, "cpf")).equals(soDigitos(texto(o, "cpfCondutor"))) && texto(x, "numero_cnh").equals(texto(o, "numeroCnh"))) c = x;
        }
        if (c == null) return naoEncontrado("Condutor não encontrado.");
        boolean correios = !"2".equals(texto(o, "flagEscolheEntrega"));
        BigDecimal valor = new BigDecimal(correios ? "120.54" : "104.24");
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dia = new SimpleDateFormat("dd/MM/yyyy"), mes = new SimpleDateFormat("MM/yyyy");
        JsonObject r = new JsonObject();
        r.addProperty("cpfCondutor", texto(c, "cpf"));
        r.addProperty("nomeCondutor", texto(c, "nome"));
        r.addProperty("numeroCnh", texto(c, "numero_cnh"));
        r.addProperty("codigoTaxa", texto(o, "codigoTaxa"));
        r.addProperty("codigoServico", texto(o, "codigoServico"));
        r.addProperty("flagEscolheEntrega", correios ? "1" : "2");
        r.addProperty("mesAnoDae", mes.format(cal.getTime()));
        r.addProperty("dataEmissaoDae", dia.format(cal.getTime()));
        cal.add(Calendar.DAY_OF_MONTH, 10);
        r.addProperty("dataVencimentoDae", dia.format(cal.getTime()));
        String nossoNumero = texto(o, "codigoTaxa") + texto(c, "numero_cnh").substring(texto(c, "numero_cnh").length() - 6) + (correios ? "1" : "2");
        r.addProperty("nossoNumeroDae", nossoNumero);
        r.addProperty("valorServico", "R$ " + reais(valor));
        r.addProperty("linhaDigitavelDae", linhaDigitavel("856" + nossoNumero, reais(valor)));
        r.addProperty("mensagem", "EXPEDIÇÃO DA 2ª VIA DA HABILITAÇÃO\n- A segunda via da CNH será emitida após a confirmação do pagamento do DAE"
                + (correios ? " e enviada ao endereço do condutor pelos Correios." : " e ficará disponível para retirada no posto UAI escolhido."));
        return Resposta.ok(r, null);
    }

    // =====================================================================================
    // defesas e recursos
    // =====================================================================================

    private static Resposta defesaOuRecurso(Pedido p) {
        boolean defesa = p.grupo(1).equals("defesa");
        String tipo = p.grupo(2), valor = p.grupo(3);
        List<JsonObject> achados = new ArrayList<>();
        for (JsonObject o : Store.tabela(defesa ? "detran/defesas" : "detran/recursos")) {
            boolean casa = switch (tipo) {
                case "veiculo" -> placa(texto(o, "placa")).equals(placa(valor));
                case "cpfCnpj" -> soDigitos(texto(o, "cpf_cnpj")).equals(soDigitos(valor));
                default -> texto(o, defesa ? "numero_defesa" : "numero_processo").equals(valor.trim());
            };
            if (casa) achados.add(o);
        }
        if (achados.isEmpty()) return naoEncontrado(defesa ? "Nenhuma defesa de autuação encontrada." : "Nenhum recurso de infração encontrado.");
        if (tipo.equals("numeroProcesso")) {
            JsonObject r = achados.get(0).deepCopy();
            if (!defesa) {
                r.addProperty("infracoes_numero_processamento", texto(r, "numero_processamento"));
                r.addProperty("infracoes_cetran_numero_processamento", texto(r, "numero_cetran"));
            }
            return Resposta.ok(r, null);
        }
        JsonArray lista = new JsonArray();
        for (JsonObject o : achados) {
            if (defesa) {
                lista.add(o.deepCopy());
            } else {
                JsonObject i = new JsonObject();
                for (String campo : new String[] { "numero_processo", "numero_processamento", "data_recurso", "status", "decisao" }) i.add(campo, o.get(campo));
                lista.add(i);
            }
        }
        JsonObject r = new JsonObject();
        r.add(defesa ? "defesa" : "recurso", lista);
        return Resposta.ok(r, null);
    }

    // =====================================================================================
    // habilitação
    // =====================================================================================

    private static JsonObject condutorPorCpf(String cpf, String nascimento) {
        for (JsonObject c : Store.tabela("detran/condutores")) {
            if (soDigitos(texto(c, "cpf")).equals(soDigitos(cpf)) && texto(c, "data_nascimento").equals(nascimento)) return c;
        }
        return null;
    }

    /** Pelo nº de registro e data de nascimento e, quando dados, o modelo da CNH e a 1ª habilitação. */
    private static JsonObject condutorPorCnh(String cnh, String tipo, String nascimento, String primeiraHabilitacao) {
        for (JsonObject c : Store.tabela("detran/condutores")) {
            if (!texto(c, "numero_cnh").replaceFirst("^0+", "").equals(cnh.trim().replaceFirst("^0+", ""))) continue;
            if (!texto(c, "data_nascimento").equals(nascimento)) continue;
            if (tipo != null && !texto(c, "tipo_cnh").equals(tipo)) continue;
            if (primeiraHabilitacao != null && !texto(c, "data_primeira_habilitacao").equals(primeiraHabilitacao)) continue;
            return c;
        }
        return null;
    }

    static JsonObject situacaoCnh(JsonObject c) {
        JsonObject r = c.getAsJsonObject("situacao").deepCopy();
        r.addProperty("cpf", texto(c, "cpf"));
        r.addProperty("nome_condutor", texto(c, "nome"));
        r.addProperty("data_nascimento", texto(c, "data_nascimento"));
        if (!r.has("ocorrencias")) r.add("ocorrencias", new JsonArray());
        return r;
    }

    /** Infrações com pontos do condutor (multas não suspensas em que ele foi o condutor). */
    static JsonObject pontuacao(JsonObject c) {
        JsonArray ocorrencias = new JsonArray();
        int total = 0;
        for (JsonObject i : Store.tabela("detran/infracoes")) {
            if (!"multa".equals(texto(i, "fase")) || !texto(c, "numero_cnh").equals(texto(i, "cnh_condutor")) || tipoExtrato(i) == 4) continue;
            JsonObject o = new JsonObject();
            o.addProperty("placa_infracao", texto(i, "placa"));
            o.addProperty("codigo_infracao", texto(i, "codigo"));
            o.addProperty("descricao_infracao", texto(i, "descricao"));
            o.addProperty("data_infracao", texto(i, "data"));
            o.addProperty("hora_infracao", texto(i, "hora"));
            o.addProperty("localizacao_infracao", texto(i, "endereco") + " - " + texto(i, "municipio"));
            o.addProperty("numeros_pontos_infracao", texto(i, "pontos"));
            total += Integer.parseInt(texto(i, "pontos"));
            ocorrencias.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("nome_condutor", texto(c, "nome"));
        r.addProperty("numero_cnh", texto(c, "numero_cnh"));
        r.addProperty("tipo_cnh", texto(c, "tipo_cnh"));
        r.addProperty("data_nascimento", texto(c, "data_nascimento"));
        r.addProperty("data_primeira_habilitacao", texto(c, "data_primeira_habilitacao"));
        r.addProperty("uf_infracao", texto(c, "uf"));
        r.addProperty("total_pontos", String.valueOf(total));
        r.addProperty("total_infracoes", String.valueOf(ocorrencias.size()));
        r.addProperty("quantidade_infracao", String.valueOf(ocorrencias.size()));
        r.add("ocorrencias", ocorrencias);
        return r;
    }

    static JsonObject processos(JsonObject c) {
        JsonArray ocorrencias = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("processos")) {
            JsonObject pr = e.getAsJsonObject(), o = new JsonObject();
            for (String campo : new String[] { "numero_processo", "numero_processo_pcnet", "tipo_processo", "situacao_processo", "data_instauracao" }) {
                o.add(campo, pr.get(campo));
            }
            ocorrencias.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("cpf_condutor", texto(c, "cpf"));
        r.addProperty("nome_condutor", texto(c, "nome"));
        r.addProperty("numero_cnh", texto(c, "numero_cnh"));
        r.addProperty("data_nascimento", texto(c, "data_nascimento"));
        r.addProperty("data_primeira_habilitacao", texto(c, "data_primeira_habilitacao"));
        r.addProperty("quantidade_processos", String.valueOf(ocorrencias.size()));
        r.add("ocorrencias", ocorrencias);
        return r;
    }

    private static JsonObject processo(JsonObject c, String numero) {
        for (JsonElement e : c.getAsJsonArray("processos")) {
            if (texto(e.getAsJsonObject(), "numero_processo").equals(numero)) return e.getAsJsonObject();
        }
        return null;
    }

    /** ProcessoAdministrativo: dados e fases; os PDFs são endereços deste servidor. */
    static JsonObject detalheProcesso(JsonObject pr) {
        String numero = texto(pr, "numero_processo");
        JsonObject r = new JsonObject();
        r.addProperty("tipoProcesso", texto(pr, "tipo_processo"));
        r.addProperty("situacao_processo", texto(pr, "situacao_processo"));
        r.addProperty("unidade_origem", texto(pr, "unidade_origem"));
        r.addProperty("quantidade_pontos_processo", texto(pr, "quantidade_pontos_processo"));
        r.addProperty("data_emissao_notificacao", texto(pr, "data_emissao_notificacao"));
        r.addProperty("pdfNotificacao", URL_PDF + "notificacao/" + numero);
        JsonArray fases = new JsonArray();
        int n = 0;
        for (JsonElement e : pr.getAsJsonArray("fases")) {
            JsonObject f = e.getAsJsonObject(), o = new JsonObject();
            n++;
            o.addProperty("data_movimentacao", texto(f, "data_movimentacao"));
            o.addProperty("descricao_movimentacao", texto(f, "descricao_movimentacao"));
            if (tem(f, "portaria")) {
                o.addProperty("id", String.valueOf(n));
                o.addProperty("pdfPortaria", URL_PDF + "portaria/" + numero + "/" + n);
            }
            fases.add(o);
        }
        r.add("fases", fases);
        return r;
    }

    private static byte[] pdfProcesso(JsonObject c, JsonObject pr, String tipo, String fase) {
        List<String> linhas = new ArrayList<>();
        if (tipo.equals("notificacao")) {
            linhas.add("DETRAN - Notificação de instauração de processo administrativo");
            linhas.add("Emitida em " + texto(pr, "data_emissao_notificacao"));
        } else {
            JsonArray fases = pr.getAsJsonArray("fases");
            int k = fase == null ? 0 : Integer.parseInt(fase) - 1;
            JsonObject f = k >= 0 && k < fases.size() ? fases.get(k).getAsJsonObject() : new JsonObject();
            linhas.add("DETRAN - Portaria: " + texto(f, "descricao_movimentacao"));
            linhas.add("Data: " + texto(f, "data_movimentacao"));
        }
        linhas.add("Condutor: " + texto(c, "nome") + "   CNH: " + texto(c, "numero_cnh"));
        linhas.add("Processo: " + texto(pr, "numero_processo") + "   PCNet: " + texto(pr, "numero_processo_pcnet"));
        linhas.add("Tipo: " + texto(pr, "tipo_processo") + "   Pontos: " + texto(pr, "quantidade_pontos_processo"));
        return pdf(linhas);
    }

    // =====================================================================================
    // meus veículos e meus condutores (tabelas sincronizadas com o app)
    // =====================================================================================

    private static Resposta gravar(String tabela, Pedido p, Long id) {
        JsonObject e = p.objeto().deepCopy();
        e.remove("dataSincronizacao");
        e.remove("id");
        Long dono = Store.dono(e) == null ? p.idCidadao() : Store.dono(e);
        if (!dono.equals(p.idCidadao())) return Resposta.erro(ERRO, "Operação não permitida para este usuário.");
        boolean veiculo = tabela.equals("veiculos");
        String[] obrigatorios = veiculo ? new String[] { "placa", "chassi", "renavam", "descricao" } : new String[] { "nome", "cpf", "cnh", "dataNascimento", "dataPrimeiraHabilitacao" };
        for (String campo : obrigatorios) if (!tem(e, campo)) return Resposta.erro(ERRO, "Informe o campo " + campo + ".");
        if (!veiculo && !RotasCidadao.cpfValido(soDigitos(texto(e, "cpf")))) return Resposta.erro(ERRO, "CPF inválido.");
        JsonObject atual = id == null ? null : Store.porId(tabela, id);
        if (id != null && (atual == null || !dono.equals(Store.dono(atual)))) return naoEncontrado(veiculo ? "Veículo não encontrado." : "Condutor não encontrado.");
        String chave = veiculo ? "placa" : "cpf";
        for (JsonObject o : Store.doCidadao(tabela, dono)) {
            if (texto(o, chave).equalsIgnoreCase(texto(e, chave)) && !Store.id(o).equals(id)) {
                return Resposta.erro(ITEM_DUPLICADO, veiculo ? "Placa já cadastrada." : "CPF já cadastrado.");
            }
        }
        if (atual == null) {
            atual = new JsonObject();
            atual.addProperty("id", Store.novoId(tabela));
            Store.tabela(tabela).add(atual);
        }
        for (Map.Entry<String, JsonElement> campo : e.entrySet()) atual.add(campo.getKey(), campo.getValue());
        JsonObject cidadao = new JsonObject();
        cidadao.addProperty("id", dono);
        atual.add("cidadao", cidadao);
        Store.mudou(tabela, dono);
        return Resposta.ok(atual.deepCopy(), id == null ? "Registro incluído com sucesso." : "Registro alterado com sucesso.");
    }

    private static Resposta excluir(String tabela, Pedido p, String naoEncontrado, String excluido) {
        JsonObject o = Store.porId(tabela, p.idGrupo(1));
        if (o == null || !p.idCidadao().equals(Store.dono(o))) return naoEncontrado(naoEncontrado);
        Store.tabela(tabela).remove(o);
        Store.mudou(tabela, p.idCidadao());
        return Resposta.ok(o, excluido);
    }

    // =====================================================================================
    // utilitários
    // =====================================================================================

    private static Resposta naoEncontrado(String msg) { return Resposta.erro(ITEM_NAO_ENCONTRADO, msg); }

    /** Texto do campo, "" se ausente (os serviços do DETRAN mandam campos vazios, não nulos). */
    static String texto(JsonObject o, String campo) {
        JsonElement e = o == null ? null : o.get(campo);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** O campo tem texto? */
    private static boolean tem(JsonObject o, String campo) { return RotasCidadao.texto(o, campo) != null; }

    private static String soDigitos(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    private static boolean mesmoNome(String a, String b) { return a != null && b != null && Store.normaliza(a).equals(Store.normaliza(b)); }

    /** Valor "1.234,56" (ou "1234.56") como número. */
    private static BigDecimal valor(String s) {
        if (s == null || s.isEmpty()) return BigDecimal.ZERO;
        return s.contains(",") ? new BigDecimal(s.replace(".", "").replace(",", ".")) : new BigDecimal(s);
    }

    private static BigDecimal soma(List<JsonObject> infracoes) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonObject i : infracoes) t = t.add(valor(texto(i, "valor")));
        return t;
    }

    /** 1234.5 -> "1.234,50". */
    private static String reais(BigDecimal v) {
        String s = String.format(Locale.ROOT, "%,.2f", v);
        return s.replace(",", "#").replace(".", ",").replace("#", ".");
    }

    private static Date data(String s) {
        try {
            return s == null || s.isEmpty() ? null : new SimpleDateFormat("dd/MM/yyyy").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date hoje() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Linha digitável: 4 blocos de 11 dígitos (a base, completada com zeros, e o valor em centavos) com o dígito módulo 10 de cada um. */
    static String linhaDigitavel(String base, String valor) {
        String centavos = valor(valor).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString();
        // Unlike a real collection slip, where the fourth of the 44 digits is a general check
        // digit over the whole code and the value sits in positions 5 to 15, this stub puts the
        // value in the last 11 digits and computes no general check digit, so its lines only look
        // like real ones.
        String numeros = (soDigitos(base) + "0".repeat(33)).substring(0, 33) + String.format("%011d", Long.parseLong(centavos));
        StringBuilder r = new StringBuilder();
        for (int b = 0; b < 4; b++) {
            String bloco = numeros.substring(b * 11, b * 11 + 11);
            if (b > 0) r.append(' ');
            r.append(bloco).append('-').append(modulo10(bloco));
        }
        return r.toString();
    }

    private static int modulo10(String s) {
        int soma = 0, peso = 2;
        for (int i = s.length() - 1; i >= 0; i--) {
            int d = (s.charAt(i) - '0') * peso;
            soma += d / 10 + d % 10;
            peso = peso == 2 ? 1 : 2;
        }
        return (10 - soma % 10) % 10;
    }

    /** PDF mínimo válido (uma página A4, Helvetica) com as linhas de texto dadas. */
    static byte[] pdf(List<String> linhas) {
        StringBuilder conteudo = new StringBuilder("BT /F1 11 Tf 50 790 Td 14 TL\n");
        for (String l : linhas) {
            conteudo.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        conteudo.append("ET");
        byte[] fluxo = conteudo.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objetos = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            null,
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>" };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> posicoes = new ArrayList<>();
        escreve(out, "%PDF-1.4\n");
        for (int k = 0; k < objetos.length; k++) {
            posicoes.add(out.size());
            escreve(out, (k + 1) + " 0 obj\n");
            if (objetos[k] == null) {
                escreve(out, "<< /Length " + fluxo.length + " >>\nstream\n");
                out.write(fluxo, 0, fluxo.length);
                escreve(out, "\nendstream\n");
            } else {
                escreve(out, objetos[k] + "\n");
            }
            escreve(out, "endobj\n");
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objetos.length + 1) + "\n0000000000 65535 f \n");
        for (int pos : posicoes) x.append(String.format("%010d 00000 n \n", pos));
        x.append("trailer\n<< /Size ").append(objetos.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        escreve(out, x.toString());
        return out.toByteArray();
    }

    private static void escreve(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    private RotasDetran() { }
}
