// Servidor substituto do back end do app, para execuções locais e testes: saúde (cartão e calendário de
// vacinação, medicamentos e onde obtê-los, processos de medicamentos de alto custo, pacientes do cidadão).
package backend;

import static backend.BackendServer.Acesso.LOGIN;
import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_DUPLICADO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;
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
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Classes do egov de saúde cujas respostas são calculadas aqui (as demais usam o depósito genérico de
 * RotasEgov com os arquivos data/egov/&lt;classe&gt;.json): dependentes e cartão de vacina do cidadão, calendários
 * pela idade, busca de medicamentos por parte do nome (paginada), programa e regional de um medicamento numa
 * cidade, processos por CPF/CNS e data de nascimento, parecer e disponibilidade. Pacientes do cidadão:
 * /rest/paciente (tabela pacientes, a mesma de sincronizarPacientes).
 */
final class RotasSaude {

    static final String VACINA = "br.gov.branotor.egov.saude.entidades.vacina.";
    static final String MEDICAMENTO = "br.gov.branotor.egov.saude.entidades.medicamento.";
    static final String PROCESSO = "br.gov.branotor.egov.saude.entidades.processo.";
    static final String FIM_MEDICAMENTOS = "Não existem mais medicamentos com essa descrição";
    /** Datas do cartão de vacina trafegam neste formato. */
    static final String DATA_VACINA = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    static void registra() {
        RotasEgov.comando("recuperarObjetoEgov", VACINA + "comandos.BuscarCidadaoDependentesVO", RotasSaude::dependentes);
        RotasEgov.comando("recuperarObjetoEgov", VACINA + "comandos.BuscarVacinasCidadaoVO", RotasSaude::cartaoVacina);
        RotasEgov.comando("listarBaseadoExemploEgov", VACINA + "CalendarioVO", RotasSaude::calendarios);
        RotasEgov.comando("listarBaseadoExemploEgov", MEDICAMENTO + "MedicamentoBaseVO", p -> medicamentos(p, true));
        RotasEgov.comando("listarBaseadoExemploEgov", MEDICAMENTO + "MedicamentoVO", p -> medicamentos(p, false));
        RotasEgov.comando("listarBaseadoExemploEgov", MEDICAMENTO + "ProgramaMedicamentoVO", RotasSaude::programa);
        RotasEgov.comando("listarBaseadoExemploEgov", PROCESSO + "ProcessoVO", RotasSaude::processos);
        RotasEgov.comando("recuperarObjetoEgov", PROCESSO + "ProcedimentoVO", RotasSaude::procedimento);
        RotasEgov.comando("recuperarObjetoEgov", PROCESSO + "DisponibilidadeVO", RotasSaude::disponibilidade);
        rota("POST", "/rest/paciente/?", LOGIN, p -> gravarPaciente(p, null));
        rota("PUT", "/rest/paciente/(\\d+)", LOGIN, p -> gravarPaciente(p, p.idGrupo(1)));
        rota("DELETE", "/rest/paciente/(\\d+)", LOGIN, RotasSaude::excluirPaciente);
    }

    // ---- vacinação ----
    /** O titular (achado pelo CPF; criado na primeira consulta) com ele mesmo e seus dependentes em "cidadaos". */
    private static Resposta dependentes(Pedido p) {
        JsonObject req = objeto(p);
        String cpf = digitos(texto(req, "cpf"));
        if (cpf == null) return Resposta.erro(ERRO, "Informe o CPF do titular.");
        List<JsonObject> cidadaos = Store.tabela(tabela(VACINA + "CidadaoVO"));
        JsonObject titular = null;
        for (JsonObject c : cidadaos) if (cpf.equals(texto(c, "cpf")) && texto(c, "responsavel") == null) titular = c;
        if (titular == null) {
            titular = new JsonObject();
            titular.addProperty("id", Store.novoId(tabela(VACINA + "CidadaoVO")));
            titular.addProperty("cpf", cpf);
            titular.addProperty("nome", texto(req, "nome"));
            titular.addProperty("dataNascimento", texto(req, "dataNascimento"));
            cidadaos.add(titular);
        }
        JsonArray lista = new JsonArray();
        lista.add(titular.deepCopy());
        for (JsonObject c : cidadaos) if (Store.id(titular).toString().equals(texto(c, "responsavel"))) lista.add(c.deepCopy());
        JsonObject r = titular.deepCopy();
        r.add("cidadaos", lista);
        return Resposta.ok(r, null);
    }

    /**
     * Cartão do cidadão: doses aplicadas (VacinaCidadaoVO dele) e, das vacinas do catálogo ainda não aplicadas,
     * as próximas (data prevista = nascimento + mesesIdade, ainda por vir) e as pendentes (data já passada).
     */
    private static Resposta cartaoVacina(Pedido p) {
        JsonObject req = objeto(p);
        Long id = numero(req.get("idCidadao"));
        JsonObject cidadao = id == null ? null : Store.porId(tabela(VACINA + "CidadaoVO"), id);
        if (cidadao == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Cidadão não encontrado.");
        JsonArray aplicadas = new JsonArray(), proximas = new JsonArray(), pendentes = new JsonArray();
        List<Long> vacinasAplicadas = new ArrayList<>();
        for (JsonObject d : Store.doCidadao(tabela(VACINA + "VacinaCidadaoVO"), id)) {
            aplicadas.add(d.deepCopy());
            if (d.get("vacina") != null && d.get("vacina").isJsonObject()) vacinasAplicadas.add(Store.id(d.getAsJsonObject("vacina")));
        }
        Date nascimento = data(texto(cidadao, "dataNascimento"), DATA_VACINA);
        for (JsonObject v : Store.tabela(tabela(VACINA + "VacinaVO"))) {
            if (vacinasAplicadas.contains(Store.id(v)) || nascimento == null || v.get("mesesIdade") == null) continue;
            Calendar prevista = Calendar.getInstance();
            prevista.setTime(nascimento);
            prevista.add(Calendar.MONTH, v.get("mesesIdade").getAsInt());
            JsonObject vacina = v.deepCopy();
            vacina.remove("mesesIdade");
            vacina.addProperty("aprazamento", new SimpleDateFormat(DATA_VACINA, Locale.US).format(prevista.getTime()));
            (prevista.getTime().before(new Date()) ? pendentes : proximas).add(vacina);
        }
        JsonObject r = new JsonObject();
        r.addProperty("cpf", texto(cidadao, "cpf"));
        r.addProperty("idCidadao", id);
        r.add("vacinasAplicadas", aplicadas);
        r.add("vacinasProximas", proximas);
        r.add("vacinasPendentes", pendentes);
        return Resposta.ok(r, null);
    }

    /** Os calendários em ordem de código; o da faixa de idade de quem nasceu em dataNascimento vem com suas vacinas. */
    private static Resposta calendarios(Pedido p) {
        JsonObject exemplo = exemplo(p);
        Date nascimento = data(texto(exemplo, "dataNascimento"), "yyyy-MM-dd");
        Integer idade = null;
        if (nascimento != null) {
            Calendar n = Calendar.getInstance(), hoje = Calendar.getInstance();
            n.setTime(nascimento);
            idade = hoje.get(Calendar.YEAR) - n.get(Calendar.YEAR) - (hoje.get(Calendar.DAY_OF_YEAR) < n.get(Calendar.DAY_OF_YEAR) ? 1 : 0);
        }
        List<JsonObject> lista = new ArrayList<>(Store.tabela(tabela(VACINA + "CalendarioVO")));
        lista.sort(Comparator.comparing(c -> texto(c, "codigo")));
        JsonArray r = new JsonArray();
        for (JsonObject c : lista) {
            JsonObject saida = c.deepCopy();
            Integer min = inteiro(c.get("idadeMinima")), max = inteiro(c.get("idadeMaxima"));
            boolean pertence = idade != null && (min == null || idade >= min) && (max == null || idade <= max);
            if (!pertence) saida.remove("calendariosVacina");
            saida.addProperty("pertence", pertence ? "S" : "N");
            r.add(saida);
        }
        return Resposta.ok(r, null);
    }

    // ---- medicamentos ----
    /**
     * Medicamentos por parte da descrição (sem caixa e acento), em páginas. MedicamentoBaseVO: os medicamentos
     * avulsos (tipo "2") e os itens financeiros que agrupam medicamentos (tipo "1"). MedicamentoVO: filtra também
     * por altoCusto e pelo código do item financeiro. A última página leva a mensagem de fim da lista.
     */
    private static Resposta medicamentos(Pedido p, boolean base) {
        JsonObject cmd = objeto(p), exemplo = exemplo(p);
        String descricao = texto(exemplo, "descricao");
        List<JsonObject> achados = new ArrayList<>();
        Map<String, JsonObject> itens = new LinkedHashMap<>();
        for (JsonObject m : Store.tabela(tabela(MEDICAMENTO + "MedicamentoVO"))) {
            JsonObject item = m.get("itemFinanceiroVO") != null && m.get("itemFinanceiroVO").isJsonObject() ? m.getAsJsonObject("itemFinanceiroVO") : null;
            if (base) {
                JsonObject vo = new JsonObject();
                vo.addProperty("codigo", texto(item != null ? item : m, "codigo"));
                vo.addProperty("descricao", texto(item != null ? item : m, "descricao"));
                vo.addProperty("tipoMedicamento", item != null ? "1" : "2");
                if (item == null) achados.add(vo); else itens.putIfAbsent(texto(item, "codigo"), vo);
                continue;
            }
            if (exemplo.get("altoCusto") != null && exemplo.get("altoCusto").getAsBoolean() != (m.get("altoCusto") != null && m.get("altoCusto").getAsBoolean())) continue;
            JsonElement itemPedido = exemplo.get("itemFinanceiroVO");
            if (itemPedido != null && itemPedido.isJsonObject() && (item == null || !Store.casa(itemPedido, item))) continue;
            JsonObject vo = m.deepCopy();
            vo.remove("programa");
            achados.add(vo);
        }
        achados.addAll(itens.values());
        achados.removeIf(m -> descricao != null && !Store.normaliza(texto(m, "descricao")).contains(Store.normaliza(descricao)));
        achados.sort(Comparator.comparing(m -> Store.normaliza(texto(m, "descricao"))));
        int primeiro = Math.max(0, inteiroOu(cmd.get("primeiroRegistro"), 0)), quantidade = inteiroOu(cmd.get("quantidadeRegistros"), 0);
        int fim = quantidade <= 0 ? achados.size() : Math.min(achados.size(), primeiro + quantidade);
        JsonArray pagina = new JsonArray();
        for (int i = primeiro; i < fim; i++) pagina.add(achados.get(i));
        return Resposta.ok(pagina, fim >= achados.size() ? FIM_MEDICAMENTOS : "Consulta realizada com sucesso.");
    }

    /** Onde obter o medicamento na cidade: o programa do medicamento e a regional que atende a cidade. */
    private static Resposta programa(Pedido p) {
        JsonObject exemplo = exemplo(p);
        JsonObject cidadePedida = exemplo.get("cidadeVO") != null && exemplo.get("cidadeVO").isJsonObject() ? exemplo.getAsJsonObject("cidadeVO") : new JsonObject();
        JsonObject medPedido = exemplo.get("medicamentoVO") != null && exemplo.get("medicamentoVO").isJsonObject() ? exemplo.getAsJsonObject("medicamentoVO") : new JsonObject();
        JsonObject cidade = Store.id(cidadePedida) == null ? null : Store.porId("egov/br.gov.branotor.egov.entidades.CidadeVO", Store.id(cidadePedida));
        JsonObject medicamento = acha(tabela(MEDICAMENTO + "MedicamentoVO"), "codigo", texto(medPedido, "codigo"));
        if (cidade == null || medicamento == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Informe uma cidade e um medicamento da lista.");
        JsonObject programa = acha(tabela(MEDICAMENTO + "ProgramaMedicamentoVO"), "codigo", texto(medicamento, "programa"));
        JsonObject regional = regionalDaCidade(Store.id(cidade));
        if (programa == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "O medicamento não é fornecido pelos programas do SUS.");
        JsonObject r = programa.deepCopy();
        r.add("medicamentoVO", Store.projeta(medicamento, List.of("codigo", "descricao")));
        r.add("cidadeVO", cidade.deepCopy());
        if (regional != null) r.add("regionalVO", regional);
        JsonArray lista = new JsonArray();
        lista.add(r);
        return Resposta.ok(lista, null);
    }

    // ---- processos de medicamentos de alto custo ----
    /** Processos do paciente: pelo CPF (ou, sem CPF, pelo CNS) e a data de nascimento. */
    private static Resposta processos(Pedido p) {
        JsonObject exemplo = exemplo(p);
        String cpf = digitos(texto(exemplo, "cpf")), cns = digitos(texto(exemplo, "cns")), nascimento = texto(exemplo, "dataNascimento");
        if ((cpf == null && cns == null) || nascimento == null) return Resposta.erro(ERRO, "Informe o CPF ou o CNS e a data de nascimento.");
        JsonArray r = new JsonArray();
        for (JsonObject proc : Store.tabela(tabela(PROCESSO + "ProcessoVO"))) {
            boolean doc = cpf != null ? cpf.equals(texto(proc, "cpf")) : cns.equals(texto(proc, "cns"));
            if (doc && nascimento.equals(texto(proc, "dataNascimento"))) r.add(comRegional(proc));
        }
        if (r.size() == 0) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Nenhum processo encontrado para o paciente informado.");
        return Resposta.ok(r, null);
    }

    /** Parecer de um procedimento (medicamento) de um processo, com a regional do processo. */
    private static Resposta procedimento(Pedido p) {
        JsonObject req = objeto(p);
        JsonObject proc = acha(tabela(PROCESSO + "ProcessoVO"), "codProcesso", texto(req, "codProcesso"));
        if (proc != null && proc.get("vetProcedimentoApac") != null) {
            for (JsonElement e : proc.getAsJsonArray("vetProcedimentoApac")) {
                JsonObject pr = e.getAsJsonObject();
                if (!String.valueOf(texto(pr, "codProcedimentoApac")).equals(texto(req, "codProcedimentoApac"))) continue;
                JsonObject r = pr.deepCopy();
                r.addProperty("codProcesso", texto(proc, "codProcesso"));
                r.addProperty("dthAbertura", texto(proc, "dthAbertura"));
                if (comRegional(proc).get("regionalVO") != null) r.add("regionalVO", comRegional(proc).get("regionalVO"));
                return Resposta.ok(r, null);
            }
        }
        return Resposta.erro(ITEM_NAO_ENCONTRADO, "Procedimento não encontrado no processo.");
    }

    /** Disponibilidade do medicamento (código do procedimento) na regional, com os dados da regional. */
    private static Resposta disponibilidade(Pedido p) {
        JsonObject req = objeto(p);
        for (JsonObject d : Store.tabela(tabela(PROCESSO + "DisponibilidadeVO"))) {
            if (!String.valueOf(texto(d, "codigoProcedimento")).equals(texto(req, "codigoProcedimento"))
                    || !String.valueOf(texto(d, "codigoRegional")).equals(texto(req, "codigoRegional"))) continue;
            JsonObject r = d.deepCopy();
            JsonObject regional = acha(tabela(MEDICAMENTO + "RegionalVO"), "codigo", texto(d, "codigoRegional"));
            if (regional != null) r.add("regionalVO", semMunicipios(regional));
            return Resposta.ok(r, null);
        }
        return Resposta.erro(ITEM_NAO_ENCONTRADO, "Não há informação de disponibilidade deste medicamento na regional.");
    }

    // ---- pacientes do cidadão ----
    /** Paciente (CPF = tipo "1", CNS = tipo "2") do cidadão logado, sem repetir o documento. */
    private static Resposta gravarPaciente(Pedido p, Long id) {
        JsonObject s = p.objeto();
        String doc = digitos(texto(s, "cpfCns")), tipo = texto(s, "tipoDocumento"), nome = texto(s, "nome");
        if (doc == null || tipo == null || nome == null) return Resposta.erro(ERRO, "Informe o nome, o tipo e o número do documento.");
        if ("1".equals(tipo) && !RotasCidadao.cpfValido(doc)) return Resposta.erro(ERRO, "CPF inválido.");
        JsonObject atual = id == null ? null : Store.porId("pacientes", id);
        if (id != null && (atual == null || !p.idCidadao().equals(Store.dono(atual)))) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Paciente não encontrado.");
        for (JsonObject o : Store.doCidadao("pacientes", p.idCidadao())) {
            if (!Store.id(o).equals(id) && doc.equals(texto(o, "cpfCns"))) return Resposta.erro(ITEM_DUPLICADO, "Paciente já cadastrado.");
        }
        if (atual == null) {
            atual = new JsonObject();
            atual.addProperty("id", Store.novoId("pacientes"));
            Store.tabela("pacientes").add(atual);
        }
        JsonObject dono = new JsonObject();
        dono.addProperty("id", p.idCidadao());
        atual.add("cidadao", dono);
        atual.addProperty("nome", nome);
        atual.addProperty("cpfCns", doc);
        atual.addProperty("tipoDocumento", tipo);
        atual.add("dataNascimento", s.get("dataNascimento") == null ? null : s.get("dataNascimento").deepCopy());
        Store.mudou("pacientes", p.idCidadao());
        return Resposta.ok(atual.deepCopy(), id == null ? "Paciente cadastrado com sucesso." : "Paciente alterado com sucesso.");
    }

    private static Resposta excluirPaciente(Pedido p) {
        JsonObject o = Store.porId("pacientes", p.idGrupo(1));
        if (o == null || !p.idCidadao().equals(Store.dono(o))) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Paciente não encontrado.");
        Store.tabela("pacientes").remove(o);
        Store.mudou("pacientes", p.idCidadao());
        return Resposta.ok(o, "Paciente excluído com sucesso.");
    }

    // ---- apoio ----
    static String tabela(String classe) { return "egov/" + classe; }

    /** O "objeto" da Entrada. */
    static JsonObject objeto(Pedido p) {
        JsonElement o = p.objeto().get("objeto");
        return o != null && o.isJsonObject() ? o.getAsJsonObject() : new JsonObject();
    }

    /** O exemplo do comando de listagem (ListarObjetoBaseadoNoExemploCMDVO) da Entrada. */
    static JsonObject exemplo(Pedido p) {
        JsonElement e = objeto(p).get("exemplo");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Primeira linha da tabela com o campo igual ao valor (null se o valor for null). */
    static JsonObject acha(String tabela, String campo, String valor) {
        if (valor == null) return null;
        for (JsonObject o : Store.tabela(tabela)) if (valor.equals(texto(o, campo))) return o;
        return null;
    }

    private static JsonObject regionalDaCidade(Long idCidade) {
        for (JsonObject r : Store.tabela(tabela(MEDICAMENTO + "RegionalVO"))) {
            if (r.get("listaDeMunicipiosAtendidos") == null) continue;
            for (JsonElement c : r.getAsJsonArray("listaDeMunicipiosAtendidos")) {
                if (idCidade.equals(Store.id(c.getAsJsonObject()))) return semMunicipios(r);
            }
        }
        return null;
    }

    /** Processo como vai ao app: a regional completa no lugar do seu código. */
    private static JsonObject comRegional(JsonObject proc) {
        JsonObject r = proc.deepCopy();
        JsonObject regional = acha(tabela(MEDICAMENTO + "RegionalVO"), "codigo", texto(proc, "codigoRegional"));
        r.remove("codigoRegional");
        if (regional != null) r.add("regionalVO", semMunicipios(regional));
        return r;
    }

    private static JsonObject semMunicipios(JsonObject regional) {
        JsonObject r = regional.deepCopy();
        r.remove("listaDeMunicipiosAtendidos");
        return r;
    }

    static String digitos(String s) {
        if (s == null) return null;
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? null : d;
    }

    private static Long numero(JsonElement e) { return e == null || e.isJsonNull() ? null : e.getAsLong(); }

    private static Integer inteiro(JsonElement e) { return e == null || e.isJsonNull() ? null : e.getAsInt(); }

    private static int inteiroOu(JsonElement e, int padrao) { return e == null || e.isJsonNull() ? padrao : e.getAsInt(); }

    static Date data(String texto, String formato) {
        if (texto == null) return null;
        try {
            return new SimpleDateFormat(formato, Locale.US).parse(texto);
        } catch (ParseException e) {
            return null;
        }
    }

    private RotasSaude() { }
}
