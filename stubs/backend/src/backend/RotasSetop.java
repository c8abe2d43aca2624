// Servidor substituto do back end do app, para execuções locais e testes: transporte (SETOP/DER) — registro e
// consulta de ocorrências (rodovias, ônibus metropolitano e intermunicipal, táxi), respostas e anexos, e os
// quadros de horário das linhas metropolitanas e intermunicipais, de data/setop e dos depósitos egov.
package backend;

import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Comandos egov das classes de transporte. Os depósitos egov comuns servem o resto: municípios
 * (satu.MunicipioVO), rodovias (satu.RodoviaVO), trechos (satu.TrechoResponsavelVO), linhas metropolitanas
 * (sgtm.AtendimentoVO) e pontos intermunicipais (sgti.PontoSecaoVO).
 */
final class RotasSetop {

    private static final String SATU = "br.gov.branotor.egov.setop.entidades.satu.";
    private static final String SGTM = "br.gov.branotor.egov.deer.entidades.grgx.sgtm.";
    private static final String SGTI = "br.gov.branotor.egov.deer.entidades.grgx.sgti.";
    private static final String OCORRENCIAS = "egov/" + SATU + "OcorrenciaVO";
    private static final String RESPOSTAS = "egov/" + SATU + "RespostaVO";
    /** Sigla do tipo de viagem -> id (1 = PD, a viagem padrão). */
    private static final Map<String, Long> TIPOS_VIAGEM = Map.of("PD", 1L, "PI", 2L, "AL", 3L, "NT", 4L, "RI", 5L, "PC", 6L, "PF", 7L);
    private static final SecureRandom ALEATORIO = new SecureRandom();

    static void registra() {
        RotasEgov.comando("recuperarObjetoEgov", SATU + "comandos.LocalizarTrechoVO", RotasSetop::localizarTrecho);
        RotasEgov.comando("listarBaseadoExemploEgov", SATU + "comandos.ConsultarLinhasVO", RotasSetop::linhasDoAssunto);
        RotasEgov.comando("listarBaseadoExemploEgov", SATU + "FichaCadVeiculoRmbhDerVO", p -> veiculos(p, SATU + "FichaCadVeiculoRmbhDerVO"));
        RotasEgov.comando("listarBaseadoExemploEgov", SATU + "FichaCadVeiculoInterVO", p -> veiculos(p, SATU + "FichaCadVeiculoInterVO"));
        RotasEgov.comando("gravarEgov", SATU + "OcorrenciaVO", RotasSetop::registrarOcorrencia);
        RotasEgov.comando("listarBaseadoExemploEgov", SATU + "OcorrenciaVO", RotasSetop::ocorrencias);
        RotasEgov.comando("listarBaseadoExemploEgov", SATU + "RespostaVO", RotasSetop::respostas);
        RotasEgov.comando("listarBaseadoExemploEgov", SATU + "AnexoRespostaVO", RotasSetop::anexoResposta);
        RotasEgov.comando("recuperarObjetoEgov", SGTM + "RecuperarAtendimentoVO", RotasSetop::quadroHorarioRmbh);
        RotasEgov.comando("listarBaseadoExemploEgov", SGTI + "LinhaVO", RotasSetop::linhasIntermunicipais);
        RotasEgov.comando("recuperarObjetoEgov", SGTI + "comandos.RecuperarLinhaVO", RotasSetop::linhaIntermunicipal);
    }

    // ---- ocorrências ----

    /** Rodovia, trecho e município mais próximos da posição (dentro do raio de algum trecho); fora de todos, só a posição. */
    private static Resposta localizarTrecho(Pedido p) {
        JsonObject pedido = objeto(p.objeto(), "objeto");
        double lat, lon;
        try {
            lat = Double.parseDouble(RotasCidadao.texto(pedido, "latitude"));
            lon = Double.parseDouble(RotasCidadao.texto(pedido, "longitude"));
        } catch (RuntimeException e) {
            return Resposta.erro(ERRO, "Informe a latitude e a longitude.");
        }
        JsonObject r = new JsonObject();
        r.addProperty("latitude", pedido.get("latitude").getAsString());
        r.addProperty("longitude", pedido.get("longitude").getAsString());
        JsonObject melhor = null;
        double menor = Double.MAX_VALUE;
        for (JsonObject t : Store.tabela("setop/trechos_gps")) {
            double d = distanciaKm(lat, lon, t.get("latitude").getAsDouble(), t.get("longitude").getAsDouble());
            if (d <= t.get("raioKm").getAsDouble() && d < menor) { menor = d; melhor = t; }
        }
        if (melhor != null) {
            JsonObject trecho = primeiro("egov/" + SATU + "TrechoResponsavelVO", "sgPre", RotasCidadao.texto(melhor, "sgPre"));
            JsonObject rodovia = primeiro("egov/" + SATU + "RodoviaVO", "idRodovia", RotasCidadao.texto(trecho, "sgRodovia"));
            JsonObject municipio = Store.porId("egov/" + SATU + "MunicipioVO", melhor.get("idMunicipio").getAsLong());
            r.add("trecho", trecho.deepCopy());
            r.add("rodovia", Store.projeta(rodovia, List.of("idRodovia", "descricao")));
            r.add("municipio", Store.projeta(municipio, List.of("descricao")));
        }
        return Resposta.ok(r, null);
    }

    /** Linhas que podem ser citadas numa ocorrência do assunto (2 = RMBH, 3 = intermunicipal). */
    private static Resposta linhasDoAssunto(Pedido p) {
        JsonObject cmd = objeto(p.objeto(), "objeto"), exemplo = objeto(cmd, "exemplo");
        if (!exemplo.has("idAssunto")) return Resposta.erro(ERRO, "Informe o assunto da ocorrência.");
        long assunto = exemplo.get("idAssunto").getAsLong();
        JsonArray r = new JsonArray();
        for (JsonObject l : Store.tabela("egov/" + SATU + "comandos.ConsultarLinhasVO")) {
            if (l.get("idAssunto").getAsLong() == assunto) r.add(Store.projeta(l, projecoes(cmd)));
        }
        return Resposta.ok(r, null);
    }

    /** Veículo cadastrado pela placa e/ou pelo número externo (os campos vazios não contam). */
    private static Resposta veiculos(Pedido p, String classe) {
        JsonObject exemplo = objeto(objeto(p.objeto(), "objeto"), "exemplo");
        String placa = placa(RotasCidadao.texto(exemplo, "placa")), numero = RotasCidadao.texto(exemplo, "nroExterno");
        if (placa == null && numero == null) return Resposta.erro(ERRO, "Informe a placa ou o número do veículo.");
        JsonArray r = new JsonArray();
        for (JsonObject v : Store.tabela("egov/" + classe)) {
            if ((placa == null || placa.equals(placa(RotasCidadao.texto(v, "placa"))))
                    && (numero == null || numero.equals(RotasCidadao.texto(v, "nroExterno")))) r.add(v.deepCopy());
        }
        return Resposta.ok(r, null);
    }

    /**
     * Registra a ocorrência enviada pelo app: dá o número (1000 + id), o ano, o código de acesso do solicitante,
     * a situação "registrada" e o município; guarda as fotos (Base64) como vieram.
     */
    private static Resposta registrarOcorrencia(Pedido p) {
        JsonObject o = objeto(p.objeto(), "objeto").deepCopy();
        JsonObject solicitante = objeto(o, "solicitante");
        if (RotasCidadao.texto(solicitante, "email") == null) return Resposta.erro(ERRO, "Informe o solicitante da ocorrência.");
        long assunto = o.has("idAssunto") && !o.get("idAssunto").isJsonNull() ? o.get("idAssunto").getAsLong() : 0;
        if (assunto < 1 || assunto > 4) return Resposta.erro(ERRO, "Assunto da ocorrência inválido.");
        if (!o.has("tipoDemandas") || !o.get("tipoDemandas").isJsonArray() || o.getAsJsonArray("tipoDemandas").size() == 0) {
            return Resposta.erro(ERRO, "Informe o tipo de demanda.");
        }
        if (RotasCidadao.texto(o, "dataHoraOcorrencia") == null) return Resposta.erro(ERRO, "Informe a data e a hora da ocorrência.");
        long id = Store.novoId(OCORRENCIAS);
        o.addProperty("id", id);
        o.addProperty("numOcorrencia", String.valueOf(1000 + id));
        o.addProperty("anoOcorrencia", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        o.addProperty("dataHoraInclusao", BackendServer.formata(new Date()));
        o.addProperty("statusOcorrencia", 1);
        o.addProperty("idTipoOcorrencia", 1);
        StringBuilder codigo = new StringBuilder();
        for (int i = 0; i < 6; i++) codigo.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(ALEATORIO.nextInt(32)));
        solicitante.addProperty("codigoAcesso", codigo.toString());
        o.add("solicitante", solicitante);
        if (o.has("idMunicipioOcor") && !o.get("idMunicipioOcor").isJsonNull()) {
            JsonObject m = new JsonObject();
            m.add("id", o.get("idMunicipioOcor"));
            m.addProperty("descricao", RotasCidadao.texto(o, "nomeMunicipio"));
            o.add("municipioOcor", m);
        }
        o.add("tramitacoes", new JsonArray());
        Store.tabela(OCORRENCIAS).add(o);
        JsonObject r = o.deepCopy();
        if (r.has("anexos") && r.get("anexos").isJsonArray()) {
            for (JsonElement a : r.getAsJsonArray("anexos")) a.getAsJsonObject().remove("conteudo");
        }
        return Resposta.ok(r, "Ocorrência registrada.");
    }

    /** Ocorrências que casam com o exemplo (e-mail do solicitante, número), da inclusão mais recente à mais antiga. */
    private static Resposta ocorrencias(Pedido p) {
        JsonObject cmd = objeto(p.objeto(), "objeto");
        List<JsonObject> achadas = RotasEgov.busca(Store.tabela(OCORRENCIAS), cmd.get("exemplo"));
        achadas.sort((a, b) -> String.valueOf(RotasCidadao.texto(b, "dataHoraInclusao")).compareTo(String.valueOf(RotasCidadao.texto(a, "dataHoraInclusao"))));
        JsonArray r = new JsonArray();
        for (JsonObject o : achadas) r.add(Store.projeta(o, projecoes(cmd)));
        return Resposta.ok(r, null);
    }

    /** Respostas pelo id; os anexos vão só com id e nome (o conteúdo vem de AnexoRespostaVO). */
    private static Resposta respostas(Pedido p) {
        JsonObject cmd = objeto(p.objeto(), "objeto");
        JsonArray r = new JsonArray();
        for (JsonObject o : RotasEgov.busca(Store.tabela(RESPOSTAS), cmd.get("exemplo"))) {
            JsonObject x = Store.projeta(o, projecoes(cmd));
            if (x.has("anexosResposta")) {
                JsonArray anexos = new JsonArray();
                for (JsonElement a : x.getAsJsonArray("anexosResposta")) anexos.add(Store.projeta(a.getAsJsonObject(), List.of("nomeArquivo")));
                x.add("anexosResposta", anexos);
            }
            r.add(x);
        }
        return Resposta.ok(r, null);
    }

    /** Um anexo de resposta, pelo id, com o PDF (Base64) gerado do seu texto. */
    private static Resposta anexoResposta(Pedido p) {
        JsonObject exemplo = objeto(objeto(p.objeto(), "objeto"), "exemplo");
        if (!exemplo.has("id")) return Resposta.erro(ERRO, "Informe o anexo.");
        long id = exemplo.get("id").getAsLong();
        for (JsonObject resposta : Store.tabela(RESPOSTAS)) {
            if (!resposta.has("anexosResposta")) continue;
            for (JsonElement e : resposta.getAsJsonArray("anexosResposta")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("id").getAsLong() != id) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", id);
                r.addProperty("nomeArquivo", RotasCidadao.texto(a, "nomeArquivo"));
                r.addProperty("conteudo", RotasCemig.pdfBase64(RotasCidadao.texto(a, "nomeArquivo"), List.of(RotasCidadao.texto(a, "texto").split("\n"))));
                JsonArray lista = new JsonArray();
                lista.add(r);
                return Resposta.ok(lista, null);
            }
        }
        return Resposta.erro(ITEM_NAO_ENCONTRADO, "Anexo não encontrado.");
    }

    // ---- quadro de horário metropolitano ----

    /** Dados da linha, os quadros de horário válidos no dia pesquisado (yyyy-MM-dd) e, se pedidos, os itinerários. */
    private static Resposta quadroHorarioRmbh(Pedido p) {
        JsonObject pedido = objeto(p.objeto(), "objeto");
        Long id = Store.id(pedido);
        JsonObject linha = id == null ? null : Store.porId("egov/" + SGTM + "AtendimentoVO", id);
        JsonObject quadro = id == null ? null : Store.porId("setop/quadros_rmbh", id);
        if (linha == null || quadro == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Linha não encontrada.");
        String data = RotasCidadao.texto(pedido, "dataPesquisa");
        Calendar dia = Calendar.getInstance();
        try {
            if (data != null) dia.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(data));
        } catch (ParseException e) {
            return Resposta.erro(ERRO, "Data da pesquisa inválida.");
        }
        JsonObject r = new JsonObject();
        for (String campo : new String[] { "id", "nome", "nroComunicacao", "numeroNomeLinha", "origem" }) r.add(campo, linha.get(campo).deepCopy());
        for (String campo : new String[] { "valorTarifa", "mensagens", "delegatariaNome", "delegatariaId" }) r.add(campo, quadro.get(campo).deepCopy());
        r.addProperty("dataPesquisa", data);
        JsonArray quadros = new JsonArray();
        for (JsonElement e : quadro.getAsJsonArray("quadros")) {
            JsonObject q = e.getAsJsonObject();
            boolean vale = false;
            for (JsonElement d : q.getAsJsonArray("dias")) vale |= d.getAsInt() == dia.get(Calendar.DAY_OF_WEEK);
            if (!vale) continue;
            JsonObject qh = new JsonObject();
            qh.add("nome", q.get("nome"));
            JsonObject qhQco = new JsonObject(), tipoDia = new JsonObject();
            tipoDia.add("nome", q.get("tipoDia"));
            qhQco.add("tipoDia", tipoDia);
            qhQco.add("numeroPc", q.get("numeroPc"));
            JsonArray qhQcos = new JsonArray();
            qhQcos.add(qhQco);
            qh.add("qhQcos", qhQcos);
            JsonArray horas = new JsonArray();
            for (JsonElement h : q.getAsJsonArray("horarios")) {
                JsonObject hp = new JsonObject();
                hp.add("horaPartidaProgramada", h.getAsJsonArray().get(0));
                hp.add("tipoViagem", tipoViagem(h.getAsJsonArray().get(1).getAsString()));
                horas.add(hp);
            }
            qh.add("horaProgramadas", horas);
            quadros.add(qh);
        }
        r.add("quadroHorarios", quadros);
        if (pedido.has("buscarItinerario") && pedido.get("buscarItinerario").getAsBoolean()) {
            JsonArray itinerarios = new JsonArray();
            for (JsonElement e : quadro.getAsJsonArray("itinerarios")) {
                JsonObject it = e.getAsJsonObject().deepCopy();
                it.add("tipoViagem", tipoViagem(it.get("tipoViagem").getAsString()));
                itinerarios.add(it);
            }
            r.add("itinerarios", itinerarios);
        }
        return Resposta.ok(r, null);
    }

    private static JsonObject tipoViagem(String sigla) {
        JsonObject t = new JsonObject();
        t.addProperty("id", TIPOS_VIAGEM.getOrDefault(sigla, 0L));
        t.addProperty("sigla", sigla);
        return t;
    }

    // ---- linhas intermunicipais ----

    /** Linhas que passam pela origem e depois pelo destino (um município casa com as suas localidades). */
    private static Resposta linhasIntermunicipais(Pedido p) {
        JsonObject cmd = objeto(p.objeto(), "objeto"), exemplo = objeto(cmd, "exemplo");
        Long origem = Store.id(objeto(exemplo, "pontoOrigem")), destino = Store.id(objeto(exemplo, "pontoDestino"));
        if (origem == null || destino == null) return Resposta.erro(ERRO, "Informe a origem e o destino.");
        JsonArray r = new JsonArray();
        for (JsonObject l : Store.tabela("setop/linhas_intermunicipais")) {
            int[] trecho = trecho(l, origem, destino);
            if (trecho == null) continue;
            JsonObject x = new JsonObject();
            for (String campo : new String[] { "id", "idLinha", "numeroLinha", "empresa", "nomeServico" }) x.add(campo, l.get(campo));
            x.addProperty("trajeto", "I");
            r.add(Store.projeta(x, projecoes(cmd)));
        }
        return Resposta.ok(r, null);
    }

    /** A linha entre a origem e o destino: percurso, extensão, partidas (horários, tarifa, dias), paradas e restrição de venda. */
    private static Resposta linhaIntermunicipal(Pedido p) {
        JsonObject pedido = objeto(p.objeto(), "objeto");
        Long id = Store.id(pedido), origem = Store.id(objeto(pedido, "pontoOrigem")), destino = Store.id(objeto(pedido, "pontoDestino"));
        JsonObject l = id == null ? null : Store.porId("setop/linhas_intermunicipais", id);
        if (l == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Linha não encontrada.");
        int[] t = origem == null || destino == null ? null : trecho(l, origem, destino);
        if (t == null) return Resposta.erro(ERRO, "A linha não atende a origem e o destino informados.");
        JsonArray pontos = l.getAsJsonArray("pontos");
        JsonObject r = new JsonObject();
        for (String campo : new String[] { "id", "idLinha", "numeroLinha", "nomeServico", "empresa", "informacoesComplementares" }) r.add(campo, l.get(campo));
        r.addProperty("trajeto", "I");
        r.add("pontoOrigem", ponto(pontos.get(t[0]).getAsJsonObject()));
        r.add("pontoDestino", ponto(pontos.get(t[1]).getAsJsonObject()));
        double extensao = km(pontos, t[1]) - km(pontos, t[0]);
        r.addProperty("extensao", Math.round(extensao * 10) / 10.0);
        String tarifa = String.format(new Locale("pt", "BR"), "R$ %.2f", extensao * l.get("tarifaKm").getAsDouble());
        r.addProperty("valorTarifa", tarifa);

        JsonArray percurso = new JsonArray(), paradas = new JsonArray();
        for (int i = t[0]; i <= t[1]; i++) {
            JsonObject pt = pontos.get(i).getAsJsonObject();
            JsonObject parada = new JsonObject();
            parada.add("pontoSecao", ponto(pt));
            parada.add("tipoPontoParada", pt.get("parada"));
            parada.addProperty("tempoParada", minutos(pontos, i) - minutos(pontos, t[0]));
            parada.addProperty("tempoParadaFormatado", duracao(minutos(pontos, i) - minutos(pontos, t[0])));
            parada.addProperty("sequencia", i - t[0] + 1);
            paradas.add(parada);
            if (i == t[1]) break;
            JsonObject proximo = pontos.get(i + 1).getAsJsonObject(), rota = new JsonObject();
            rota.addProperty("idRota", i + 1);
            rota.add("pontoInicial", ponto(pt));
            rota.add("pontoFinal", ponto(proximo));
            rota.addProperty("kmPiso1", (float) (Math.round((km(pontos, i + 1) - km(pontos, i)) * 10) / 10.0));
            rota.addProperty("tempoFormatado", duracao(minutos(pontos, i + 1) - minutos(pontos, i)));
            rota.addProperty("sequencia", i - t[0] + 1);
            percurso.add(rota);
        }
        r.add("percurso", percurso);
        r.add("pontosParada", paradas);

        JsonObject restricao = null;
        if (l.has("restricoes")) {
            for (JsonElement e : l.getAsJsonArray("restricoes")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("origem").getAsLong() == pontos.get(t[0]).getAsJsonObject().get("id").getAsLong()
                        && x.get("destino").getAsLong() == pontos.get(t[1]).getAsJsonObject().get("id").getAsLong()) restricao = x;
            }
        }
        r.addProperty("possuiRestricao", restricao != null);
        if (restricao != null) {
            JsonObject rv = new JsonObject();
            rv.addProperty("idServicoLinha", l.get("idLinha").getAsLong());
            rv.addProperty("trajeto", "I");
            rv.add("pontoRestricaoInicial", r.get("pontoOrigem"));
            rv.add("pontoRestricaoFinal", r.get("pontoDestino"));
            rv.add("tipoRestricaoVenda", restricao.get("tipo"));
            rv.add("mensagem", restricao.get("mensagem"));
            r.add("restricaoVenda", rv);
        }

        JsonArray partidas = new JsonArray();
        String[] nomesDias = { "domingo", "segunda", "terca", "quarta", "quinta", "sexta", "sabado", "feriado" };
        for (JsonElement e : l.getAsJsonArray("partidas")) {
            JsonObject pa = e.getAsJsonObject(), h = new JsonObject();
            String hora = pa.get("hora").getAsString();
            h.addProperty("partidaPrevista", soma(hora, minutos(pontos, t[0])));
            h.addProperty("chegadaPrevista", soma(hora, minutos(pontos, t[1])));
            h.addProperty("tarifaConsulta", tarifa);
            boolean restrito = false;
            if (restricao != null && restricao.has("partidas")) {
                for (JsonElement x : restricao.getAsJsonArray("partidas")) restrito |= x.getAsString().equals(hora);
            }
            h.addProperty("restrito", restrito);
            String dias = pa.get("dias").getAsString();
            for (int i = 0; i < nomesDias.length; i++) h.addProperty(nomesDias[i], String.valueOf(dias.charAt(i)));
            partidas.add(h);
        }
        r.add("horaPartida", partidas);
        return Resposta.ok(r, null);
    }

    /** Índices do ponto de origem e do de destino na linha (origem antes do destino), ou null. */
    private static int[] trecho(JsonObject linha, long origem, long destino) {
        JsonArray pontos = linha.getAsJsonArray("pontos");
        int o = indice(pontos, origem, 0);
        if (o < 0) return null;
        int d = indice(pontos, destino, o + 1);
        return d < 0 ? null : new int[] { o, d };
    }

    /** A partir de "desde": o próprio ponto pedido; se a linha não passa nele, a primeira localidade do município pedido. */
    private static int indice(JsonArray pontos, long ponto, int desde) {
        for (int i = desde; i < pontos.size(); i++) {
            if (pontos.get(i).getAsJsonObject().get("id").getAsLong() == ponto) return i;
        }
        for (int i = desde; i < pontos.size(); i++) {
            JsonObject secao = Store.porId("egov/" + SGTI + "PontoSecaoVO", pontos.get(i).getAsJsonObject().get("id").getAsLong());
            if (secao != null && secao.has("idMunicipio") && secao.get("idMunicipio").getAsLong() == ponto) return i;
        }
        return -1;
    }

    private static JsonObject ponto(JsonObject pontoDaLinha) {
        return Store.projeta(Store.porId("egov/" + SGTI + "PontoSecaoVO", pontoDaLinha.get("id").getAsLong()), List.of("nome", "tipo", "idMunicipio"));
    }

    private static double km(JsonArray pontos, int i) { return pontos.get(i).getAsJsonObject().get("km").getAsDouble(); }

    private static int minutos(JsonArray pontos, int i) { return pontos.get(i).getAsJsonObject().get("min").getAsInt(); }

    private static String duracao(int minutos) { return String.format("%dh%02d", minutos / 60, minutos % 60); }

    /** "HH:mm" mais minutos, no mesmo formato (volta a 00:00 depois da meia-noite). */
    private static String soma(String hora, int minutos) {
        int total = (Integer.parseInt(hora.substring(0, 2)) * 60 + Integer.parseInt(hora.substring(3, 5)) + minutos) % (24 * 60);
        return String.format("%02d:%02d", total / 60, total % 60);
    }

    // ---- auxiliares ----

    /** Projeções pedidas, sem a ordenação (" DESC") e com os nomes dos campos como o app os lê (…Aux). */
    private static List<String> projecoes(JsonObject cmd) {
        List<String> r = new ArrayList<>();
        if (cmd.get("projecoes") == null || !cmd.get("projecoes").isJsonArray()) return r;
        for (JsonElement e : cmd.getAsJsonArray("projecoes")) {
            String campo = e.getAsString().replaceAll("(?i)\\s+(asc|desc)$", "").trim();
            r.add(campo.equals("informacoesComplementares") || campo.equals("textoResposta") ? campo + "Aux" : campo);
        }
        return r;
    }

    private static JsonObject primeiro(String tabela, String campo, String valor) {
        for (JsonObject o : Store.tabela(tabela)) if (valor != null && valor.equals(RotasCidadao.texto(o, campo))) return o;
        return new JsonObject();
    }

    private static String placa(String s) {
        if (s == null) return null;
        String p = s.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
        return p.isEmpty() ? null : p;
    }

    private static double distanciaKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject objeto(JsonObject o, String campo) {
        JsonElement e = o == null ? null : o.get(campo);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private RotasSetop() { }
}
