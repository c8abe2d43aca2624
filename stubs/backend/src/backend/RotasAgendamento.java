// Servidor substituto do back end do app, para execuções locais e testes: agendamento de atendimentos
// (municípios e unidades que atendem um serviço, datas e horários com vaga, agendar, consultar, cancelar).
package backend;

import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_DUPLICADO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;
import static backend.RotasCidadao.texto;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serviços: depósito genérico data/egov/br.gov.branotor.egov.entidades.ServicoAgendamentoVO.json. Unidades:
 * data/agendamento/unidades.json (cliente, município, serviços atendidos, endereço, dias da semana de
 * atendimento, antecedência máxima em dias e a grade de horários com o número de vagas de cada um).
 * Agendamentos: data/agendamento/agendamentos.json (linhas de exemplo podem trazer "diasAposHoje" no lugar
 * de dataAgendada). Um horário tem vaga numa data enquanto os agendamentos "Agendado" da unidade nessa data
 * e horário forem menos que as vagas; datas vão de amanhã até a antecedência da unidade.
 */
final class RotasAgendamento {

    static final String COMANDOS = "br.gov.branotor.egov.seplag.entidades.agendamento.comandos.";
    static final String SERVICOS = "egov/br.gov.branotor.egov.entidades.ServicoAgendamentoVO";
    static final String UNIDADES = "agendamento/unidades";
    static final String AGENDAMENTOS = "agendamento/agendamentos";
    static final String AGENDADO = "Agendado", CANCELADO = "Cancelado", REAGENDADO = "Reagendado";

    static void registra() {
        RotasEgov.comando("listarBaseadoExemploEgov", COMANDOS + "ConsultarMunicipioPorServicoClienteVO", RotasAgendamento::municipios);
        RotasEgov.comando("listarBaseadoExemploEgov", COMANDOS + "ConsultarUnidadePorMunicipioServicoClienteVO", RotasAgendamento::unidades);
        RotasEgov.comando("recuperarObjetoEgov", COMANDOS + "RecuperarDatasComVagasParaAgendamentoVO", RotasAgendamento::datas);
        RotasEgov.comando("listarBaseadoExemploEgov", COMANDOS + "ConsultarPeriodoAtendimentoVO", RotasAgendamento::periodos);
        RotasEgov.comando("gravarEgov", COMANDOS + "AgendamentoVO", RotasAgendamento::agendar);
        RotasEgov.comando("listarBaseadoExemploEgov", COMANDOS + "ConsultarSituacaoAgendamentoVO", RotasAgendamento::situacao);
        RotasEgov.comando("listarBaseadoExemploEgov", COMANDOS + "ConsultarAgendamentosPorCidadaoOrganizacaoVO", RotasAgendamento::doCidadao);
        RotasEgov.comando("gravarEgov", COMANDOS + "CancelarAgendamentoVO", RotasAgendamento::cancelar);
    }

    // ---- local e horário ----
    /** Municípios (sem repetir) das unidades do cliente que atendem o serviço. */
    private static Resposta municipios(Pedido p) {
        JsonObject ex = RotasSaude.exemplo(p);
        Map<Integer, String> municipios = new LinkedHashMap<>();
        for (JsonObject u : unidadesDo(inteiro(ex, "codigoCliente"), null, inteiro(ex, "codigoServico"))) {
            municipios.putIfAbsent(inteiro(u, "codigoMunicipio"), texto(u, "municipio"));
        }
        JsonArray r = new JsonArray();
        for (Map.Entry<Integer, String> m : municipios.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("codigo", m.getKey());
            o.addProperty("descricao", m.getValue());
            r.add(o);
        }
        return Resposta.ok(r, null);
    }

    /** Unidades do cliente no município que atendem o serviço. */
    private static Resposta unidades(Pedido p) {
        JsonObject ex = RotasSaude.exemplo(p);
        JsonArray r = new JsonArray();
        for (JsonObject u : unidadesDo(inteiro(ex, "codigoCliente"), inteiro(ex, "codigoMunicipio"), inteiro(ex, "codigoServico"))) {
            JsonObject o = new JsonObject();
            o.addProperty("codigo", inteiro(u, "codigo"));
            o.addProperty("descricao", texto(u, "descricao"));
            r.add(o);
        }
        return Resposta.ok(r, null);
    }

    /** O pedido com as datas (dd/MM/yyyy) em que algum horário da unidade ainda tem vaga. */
    private static Resposta datas(Pedido p) {
        JsonObject req = RotasSaude.objeto(p);
        JsonObject unidade = unidadeQueAtende(inteiro(req, "codigoUnidadeAtendimento"), inteiro(req, "codigoServico"));
        if (unidade == null) return Resposta.erro(ERRO, "A unidade escolhida não atende este serviço.");
        JsonArray datas = new JsonArray();
        for (Date d : diasDeAtendimento(unidade)) {
            if (!horariosLivres(unidade, data(d, "yyyy-MM-dd")).isEmpty()) datas.add(data(d, "dd/MM/yyyy"));
        }
        JsonObject r = req.deepCopy();
        r.add("datasDisponiveis", datas);
        return Resposta.ok(r, null);
    }

    /** Horários com vaga da unidade na data pedida (yyyy-MM-dd). */
    private static Resposta periodos(Pedido p) {
        JsonObject ex = RotasSaude.exemplo(p);
        JsonObject unidade = unidadeQueAtende(inteiro(ex, "codigoUnidadeAtendimento"), inteiro(ex, "codigoServico"));
        String data = texto(ex, "dataAgendada");
        if (unidade == null || data == null) return Resposta.erro(ERRO, "Informe a unidade, o serviço e a data.");
        JsonArray r = new JsonArray();
        if (ehDiaDeAtendimento(unidade, data)) {
            for (JsonObject g : horariosLivres(unidade, data)) {
                JsonObject o = new JsonObject();
                o.addProperty("codigoUnidadeAtendimento", inteiro(unidade, "codigo"));
                o.addProperty("codigoServico", inteiro(ex, "codigoServico"));
                o.addProperty("dataAgendada", data);
                o.addProperty("codigoGradeHorarioAtendimento", inteiro(g, "codigo"));
                o.addProperty("descricao", texto(g, "horario"));
                r.add(o);
            }
        }
        return Resposta.ok(r, null);
    }

    // ---- agendar ----
    /**
     * Grava o agendamento se o horário ainda tem vaga. Se o CPF/CNPJ já tem um agendamento ativo do mesmo
     * serviço, responde ITEM_DUPLICADO, salvo com reagendar=true: aí o anterior passa a "Reagendado".
     */
    private static Resposta agendar(Pedido p) {
        JsonObject req = RotasSaude.objeto(p);
        Integer codigoServico = inteiro(req, "codigoServico"), codigoGrade = inteiro(req, "codigoGradeHorarioAtendimento");
        String data = texto(req, "dataAgendada"), cpfCnpj = RotasSaude.digitos(texto(req, "cpfCnpj"));
        if (texto(req, "nomeCidadao") == null || texto(req, "email") == null || cpfCnpj == null || data == null) {
            return Resposta.erro(ERRO, "Informe nome, e-mail, CPF/CNPJ e a data do atendimento.");
        }
        JsonObject servico = servico(codigoServico);
        JsonObject unidade = unidadeQueAtende(inteiro(req, "codigoUnidadeAtendimento"), codigoServico);
        if (servico == null || unidade == null) return Resposta.erro(ERRO, "A unidade escolhida não atende este serviço.");
        JsonObject grade = null;
        if (ehDiaDeAtendimento(unidade, data)) {
            for (JsonObject g : horariosLivres(unidade, data)) if (codigoGrade != null && codigoGrade.equals(inteiro(g, "codigo"))) grade = g;
        }
        if (grade == null) return Resposta.erro(ERRO, "O horário escolhido não está mais disponível. Escolha outro horário.");

        List<JsonObject> agendamentos = agendamentos();
        for (JsonObject a : agendamentos) {
            if (!AGENDADO.equals(texto(a, "status")) || !cpfCnpj.equals(texto(a, "cpfCnpj")) || !codigoServico.equals(inteiro(a, "codigoServico"))) continue;
            if (!Boolean.TRUE.equals(booleano(req, "reagendar"))) {
                return Resposta.erro(ITEM_DUPLICADO, "Já existe um agendamento de " + texto(servico, "descricao") + " para este CPF/CNPJ (protocolo "
                        + texto(a, "protocolo") + ", " + formata(texto(a, "dataAgendada")) + " às " + texto(a, "periodoAgendado").substring(0, 5)
                        + "). Deseja cancelá-lo e agendar neste novo horário?");
            }
            a.addProperty("status", REAGENDADO);
        }

        long codigo = proximoCodigo(agendamentos);
        JsonObject novo = new JsonObject();
        novo.addProperty("codigoAgendamento", codigo);
        novo.addProperty("protocolo", data(new Date(), "yyyy") + String.format("%06d", codigo));
        novo.addProperty("status", AGENDADO);
        novo.addProperty("codigoServico", codigoServico);
        novo.addProperty("codigoUnidadeAtendimento", inteiro(unidade, "codigo"));
        novo.addProperty("codigoGradeHorarioAtendimento", codigoGrade);
        novo.addProperty("dataAgendada", data);
        novo.addProperty("periodoAgendado", texto(grade, "horario") + ":00");
        novo.addProperty("cpfCnpj", cpfCnpj);
        for (String campo : new String[] { "nomeCidadao", "email", "tipoDocumento", "celular", "telefone", "dataNascimento",
                "dadosComplementares", "placa", "chassi", "cpfResponsavel", "codigoSistema", "codigoSubservico" }) {
            if (req.has(campo) && !req.get(campo).isJsonNull()) novo.add(campo, req.get(campo).deepCopy());
        }
        agendamentos.add(novo);

        JsonObject r = req.deepCopy();
        r.addProperty("cpfCnpj", cpfCnpj);
        r.addProperty("protocolo", texto(novo, "protocolo"));
        r.addProperty("periodoAgendado", texto(novo, "periodoAgendado"));
        r.addProperty("descricaoServico", texto(servico, "descricao"));
        r.add("unidadeAtendimento", unidadeAtendimento(unidade));
        return Resposta.ok(r, "Agendamento realizado com sucesso.");
    }

    // ---- consultar e cancelar ----
    /** Agendamentos do CPF/CNPJ e protocolo pedidos. */
    private static Resposta situacao(Pedido p) {
        JsonObject ex = RotasSaude.exemplo(p);
        String cpfCnpj = RotasSaude.digitos(texto(ex, "cpfCnpj")), protocolo = texto(ex, "protocolo");
        if (cpfCnpj == null || protocolo == null) return Resposta.erro(ERRO, "Informe o CPF/CNPJ e o protocolo.");
        JsonArray r = new JsonArray();
        for (JsonObject a : agendamentos()) {
            if (cpfCnpj.equals(texto(a, "cpfCnpj")) && protocolo.equals(texto(a, "protocolo"))) r.add(situacao(a));
        }
        return r.isEmpty() ? Resposta.erro(ITEM_NAO_ENCONTRADO, "Agendamento não encontrado.") : Resposta.ok(r, null);
    }

    /** Agendamentos feitos com o e-mail pedido. */
    private static Resposta doCidadao(Pedido p) {
        String email = texto(RotasSaude.exemplo(p), "email");
        if (email == null) return Resposta.erro(ERRO, "Informe o e-mail.");
        JsonArray r = new JsonArray();
        for (JsonObject a : agendamentos()) if (email.equalsIgnoreCase(texto(a, "email"))) r.add(situacao(a));
        return Resposta.ok(r, null);
    }

    /** Cancela o agendamento (achado pelo código, protocolo e CPF/CNPJ) se ainda está agendado e não passou. */
    private static Resposta cancelar(Pedido p) {
        JsonObject req = RotasSaude.objeto(p);
        Integer codigo = inteiro(req, "codigoAgendamento");
        String protocolo = texto(req, "protocolo"), cpfCnpj = RotasSaude.digitos(texto(req, "cpfCnpj"));
        JsonObject agendamento = null;
        for (JsonObject a : agendamentos()) {
            if (codigo != null && codigo.equals(inteiro(a, "codigoAgendamento")) && texto(a, "protocolo").equals(protocolo)
                    && texto(a, "cpfCnpj").equals(cpfCnpj)) agendamento = a;
        }
        if (agendamento == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Agendamento não encontrado.");
        if (!AGENDADO.equals(texto(agendamento, "status")) || texto(agendamento, "dataAgendada").compareTo(data(new Date(), "yyyy-MM-dd")) < 0) {
            return Resposta.erro(ERRO, "Este agendamento não pode mais ser cancelado (situação: " + texto(agendamento, "status") + ").");
        }
        agendamento.addProperty("status", CANCELADO);
        JsonObject r = req.deepCopy();
        r.addProperty("status", CANCELADO);
        return Resposta.ok(r, "Agendamento cancelado.");
    }

    /** Um agendamento como o app o lê (ConsultarSituacaoAgendamentoVO). */
    private static JsonObject situacao(JsonObject a) {
        JsonObject r = new JsonObject();
        for (String campo : new String[] { "codigoAgendamento", "status", "protocolo", "nomeCidadao", "cpfCnpj", "email", "dataAgendada",
                "periodoAgendado", "dadosComplementares", "codigoSistema" }) {
            if (a.has(campo)) r.add(campo, a.get(campo).deepCopy());
        }
        JsonObject servico = servico(inteiro(a, "codigoServico"));
        if (servico != null) {
            JsonObject s = new JsonObject();
            s.addProperty("codigo", inteiro(servico, "codigo"));
            s.addProperty("descricao", texto(servico, "descricao"));
            r.add("servico", s);
        }
        JsonObject unidade = porCodigo(Store.tabela(UNIDADES), inteiro(a, "codigoUnidadeAtendimento"));
        if (unidade != null) r.add("unidadeAtendimento", unidadeAtendimento(unidade));
        return r;
    }

    private static JsonObject unidadeAtendimento(JsonObject u) {
        JsonObject r = new JsonObject();
        r.addProperty("nome", texto(u, "descricao"));
        for (String campo : new String[] { "logradouro", "numero", "complemento", "bairro", "cep", "telefone" }) {
            if (u.has(campo)) r.add(campo, u.get(campo).deepCopy());
        }
        return r;
    }

    // ---- auxiliares ----
    /** Os agendamentos, com a data das linhas de exemplo que a dão relativa a hoje ("diasAposHoje"). */
    private static List<JsonObject> agendamentos() {
        List<JsonObject> lista = Store.tabela(AGENDAMENTOS);
        for (JsonObject a : lista) {
            if (a.has("diasAposHoje") && !a.has("dataAgendada")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, a.get("diasAposHoje").getAsInt());
                a.addProperty("dataAgendada", data(c.getTime(), "yyyy-MM-dd"));
            }
        }
        return lista;
    }

    private static long proximoCodigo(List<JsonObject> agendamentos) {
        long max = 0;
        for (JsonObject a : agendamentos) max = Math.max(max, inteiro(a, "codigoAgendamento"));
        return max + 1;
    }

    private static JsonObject servico(Integer codigo) { return porCodigo(Store.tabela(SERVICOS), codigo); }

    private static JsonObject porCodigo(List<JsonObject> lista, Integer codigo) {
        for (JsonObject o : lista) if (codigo != null && codigo.equals(inteiro(o, "codigo"))) return o;
        return null;
    }

    /** Unidades do cliente (e do município, se dado) que atendem o serviço. */
    private static List<JsonObject> unidadesDo(Integer cliente, Integer municipio, Integer servico) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject u : Store.tabela(UNIDADES)) {
            if (cliente != null && !cliente.equals(inteiro(u, "codigoCliente"))) continue;
            if (municipio != null && !municipio.equals(inteiro(u, "codigoMunicipio"))) continue;
            if (atende(u, servico)) r.add(u);
        }
        return r;
    }

    private static JsonObject unidadeQueAtende(Integer unidade, Integer servico) {
        JsonObject u = porCodigo(Store.tabela(UNIDADES), unidade);
        return u != null && atende(u, servico) ? u : null;
    }

    private static boolean atende(JsonObject unidade, Integer servico) {
        for (JsonElement e : unidade.getAsJsonArray("servicos")) if (servico != null && servico == e.getAsInt()) return true;
        return false;
    }

    /** De amanhã até a antecedência da unidade, os dias da semana em que ela atende. */
    private static List<Date> diasDeAtendimento(JsonObject unidade) {
        List<Date> r = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 1; i <= unidade.get("antecedenciaDias").getAsInt(); i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            if (atendeNoDia(unidade, c.get(Calendar.DAY_OF_WEEK))) r.add(c.getTime());
        }
        return r;
    }

    private static boolean ehDiaDeAtendimento(JsonObject unidade, String data) {
        for (Date d : diasDeAtendimento(unidade)) if (data(d, "yyyy-MM-dd").equals(data)) return true;
        return false;
    }

    private static boolean atendeNoDia(JsonObject unidade, int diaDaSemana) {
        for (JsonElement e : unidade.getAsJsonArray("diasSemana")) if (e.getAsInt() == diaDaSemana) return true;
        return false;
    }

    /** Horários da grade da unidade com menos agendamentos ativos na data (yyyy-MM-dd) que vagas. */
    private static List<JsonObject> horariosLivres(JsonObject unidade, String data) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : unidade.getAsJsonArray("grade")) {
            JsonObject g = e.getAsJsonObject();
            int ocupadas = 0;
            for (JsonObject a : agendamentos()) {
                if (AGENDADO.equals(texto(a, "status")) && data.equals(texto(a, "dataAgendada"))
                        && inteiro(g, "codigo").equals(inteiro(a, "codigoGradeHorarioAtendimento"))) ocupadas++;
            }
            if (ocupadas < g.get("vagas").getAsInt()) r.add(g);
        }
        return r;
    }

    private static Integer inteiro(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static Boolean booleano(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    private static String data(Date d, String formato) { return new SimpleDateFormat(formato, Locale.US).format(d); }

    /** yyyy-MM-dd -> dd/MM/yyyy. */
    private static String formata(String data) { return data.substring(8, 10) + "/" + data.substring(5, 7) + "/" + data.substring(0, 4); }

    private RotasAgendamento() { }
}
