// Servidor substituto do back end do app, para execuções locais e testes: serviços de energia
// (/rest/cemig/...), o aviso de falta de energia (recuperarObjetoEgov) e os clientes de energia do cidadão.
package backend;

import static backend.BackendServer.Acesso.LOGIN;
import static backend.BackendServer.Acesso.OPCIONAL;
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

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Dados em data/cemig: parceiros (clientes), instalações e faturas. Cada consulta de instalações abre um
 * protocolo; débitos são as faturas "A Vencer"/"Vencido"; o PDF da segunda via é gerado aqui a partir da fatura.
 */
final class RotasCemig {

    static final String FALTA_ENERGIA = "br.gov.branotor.egov.cemig.entidades.FaltaEnergiaComercialVO";
    private static final String STATUS_ABERTO = "(A Vencer|Vencido)";

    static void registra() {
        rota("POST", "/rest/cemig/listarInstalacoesPorParceiroNegocio/?", OPCIONAL, RotasCemig::instalacoesDoParceiro);
        rota("POST", "/rest/cemig/consultaInstalacaoPorParceiroNegocio/?", OPCIONAL, RotasCemig::instalacao);
        rota("POST", "/rest/cemig/listarDebitos/?", OPCIONAL, RotasCemig::debitos);
        rota("POST", "/rest/cemig/segundaVia/?", OPCIONAL, p -> segundaVia(p, false));
        rota("POST", "/rest/cemig/sengundaViaPdf/?", OPCIONAL, p -> segundaVia(p, true));
        rota("POST", "/rest/cemig/listarHistoricoFaturas/?", OPCIONAL, RotasCemig::historico);
        rota("POST", "/rest/cemig/leitura/?", OPCIONAL, RotasCemig::leitura);
        rota("POST", "/rest/cemig/?", LOGIN, p -> gravarCliente(p, null));
        rota("PUT", "/rest/cemig/(\\d+)", LOGIN, p -> gravarCliente(p, p.idGrupo(1)));
        rota("DELETE", "/rest/cemig/(\\d+)", LOGIN, p -> excluirCliente(p, "energia"));
        RotasEgov.comando("recuperarObjetoEgov", FALTA_ENERGIA, RotasCemig::faltaEnergia);
    }

    // ---- instalações ----
    private static Resposta instalacoesDoParceiro(Pedido p) {
        JsonObject req = p.objeto();
        String id = texto(req, "identificadorParceiroNegocio");
        String cpf = digitos(texto(req, "CPF")), cnpj = digitos(texto(req, "CNPJ"));
        if (id == null || (cpf == null && cnpj == null)) return Resposta.erro(ERRO, "Informe o número do cliente e o CPF ou CNPJ.");
        JsonObject parceiro = acha("cemig/parceiros", "identificador", id);
        boolean confere = parceiro != null && (cpf != null ? cpf.equals(texto(parceiro, "cpf")) : cnpj.equals(texto(parceiro, "cnpj")));
        if (!confere) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Cliente não encontrado para o documento informado.");
        List<JsonObject> lista = new ArrayList<>();
        for (JsonObject i : Store.tabela("cemig/instalacoes")) if (id.equals(texto(i, "identificadorParceiroDeNegocio"))) lista.add(i);
        return Resposta.ok(resposta(parceiro, lista), null);
    }

    private static Resposta instalacao(Pedido p) {
        JsonObject inst = acha("cemig/instalacoes", "identificadorInstalacao", texto(p.objeto(), "identificadorInstalacao"));
        if (inst == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Instalação não encontrada.");
        return Resposta.ok(resposta(acha("cemig/parceiros", "identificador", texto(inst, "identificadorParceiroDeNegocio")), List.of(inst)), null);
    }

    /** ListaInstalacoesResponse: as instalações e o parceiro com o protocolo aberto para esta consulta. */
    private static JsonObject resposta(JsonObject parceiro, List<JsonObject> instalacoes) {
        List<JsonObject> protocolos = Store.tabela("cemig/protocolos");
        long n = Store.novoId("cemig/protocolos");
        String protocolo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", n);
        JsonObject reg = new JsonObject();
        reg.addProperty("id", n);
        reg.addProperty("protocolo", protocolo);
        reg.addProperty("identificadorParceiroNegocio", texto(parceiro, "identificador"));
        protocolos.add(reg);
        JsonObject pn = new JsonObject();
        pn.addProperty("protocolo", protocolo);
        pn.addProperty("protocoloId", String.valueOf(n));
        pn.addProperty("nome", texto(parceiro, "nome"));
        pn.addProperty("identificador", texto(parceiro, "identificador"));
        JsonArray lista = new JsonArray();
        for (JsonObject i : instalacoes) {
            JsonObject o = new JsonObject();
            for (String c : new String[] { "identificadorInstalacao", "descricao", "classeSubClasse", "enderecoCompleto", "identificadorContrato", "identificadorParceiroDeNegocio" }) {
                if (i.has(c)) o.add(c, i.get(c).deepCopy());
            }
            lista.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("instalacao", lista);
        r.add("parceiroNegocio", pn);
        return r;
    }

    // ---- débitos, segunda via e histórico ----
    private static Resposta debitos(Pedido p) {
        JsonObject inst = instalacaoDoPedido(p.objeto());
        if (inst == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Instalação não encontrada.");
        JsonArray lista = new JsonArray();
        for (JsonObject f : faturas(texto(inst, "identificadorInstalacao"))) {
            if (!texto(f, "status").matches(STATUS_ABERTO)) continue;
            JsonObject d = new JsonObject();
            d.addProperty("dataVencimento", texto(f, "dataVencimento"));
            d.addProperty("valor", texto(f, "valorTotal"));
            d.addProperty("documentoImpressao", texto(f, "documentoImpressao"));
            lista.add(d);
        }
        return Resposta.ok(lista, null);
    }

    /** Fatura do documento pedido, do parceiro do pedido; com pdf = só o PDF em Base64. */
    private static Resposta segundaVia(Pedido p, boolean pdf) {
        JsonObject req = p.objeto();
        JsonObject f = acha("cemig/faturas", "documentoImpressao", texto(req, "documentoImpressao"));
        JsonObject inst = f == null ? null : acha("cemig/instalacoes", "identificadorInstalacao", texto(f, "identificadorInstalacao"));
        String parceiro = texto(req, "identificadorParceiroNegocio");
        if (inst == null || (parceiro != null && !parceiro.equals(texto(inst, "identificadorParceiroDeNegocio")))) {
            return Resposta.erro(ITEM_NAO_ENCONTRADO, "Fatura não encontrada.");
        }
        JsonObject r = new JsonObject();
        if (pdf) {
            JsonObject dono = acha("cemig/parceiros", "identificador", texto(inst, "identificadorParceiroDeNegocio"));
            r.addProperty("pdfBase64", pdfBase64("Segunda via da conta de energia", List.of(
                    "Cliente: " + texto(dono, "nome") + " (" + texto(dono, "identificador") + ")",
                    "Instalação: " + texto(inst, "identificadorInstalacao") + " - " + texto(inst, "enderecoCompleto"),
                    "Documento: " + texto(f, "documentoImpressao") + "   Referência: " + texto(f, "mesAno"),
                    "Consumo: " + texto(f, "consumo") + " kWh   Valor: R$ " + texto(f, "valorTotal"),
                    "Vencimento: " + texto(f, "dataVencimento") + "   Situação: " + texto(f, "status"),
                    "Código de barras: " + codigoBarras(f))));
            return Resposta.ok(r, null);
        }
        r.addProperty("dataVencimento", texto(f, "dataVencimento"));
        r.addProperty("valor", texto(f, "valorTotal"));
        r.addProperty("mesConta", texto(f, "mesAno"));
        r.addProperty("dataLeituraAtual", texto(f, "dataLeituraAtual"));
        r.addProperty("proximaLeitura", texto(f, "proximaLeitura"));
        r.addProperty("codigoBarra", codigoBarras(f));
        return Resposta.ok(r, null);
    }

    /** Linha digitável de arrecadação montada do valor e do documento da fatura. */
    static String codigoBarras(JsonObject f) {
        long centavos = Math.round(Double.parseDouble(texto(f, "valorTotal").replace(".", "").replace(",", ".")) * 100);
        String s = "836" + String.format("%011d", centavos) + "0138" + String.format("%026d", Long.parseLong(texto(f, "documentoImpressao")));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 44; i += 11) b.append(i == 0 ? "" : " ").append(s, i, i + 11);
        return b.toString();
    }

    private static Resposta historico(Pedido p) {
        JsonObject inst = instalacaoDoPedido(p.objeto());
        String contrato = texto(p.objeto(), "identificadorContrato");
        if (inst == null || (contrato != null && !contrato.equals(texto(inst, "identificadorContrato")))) {
            return Resposta.erro(ITEM_NAO_ENCONTRADO, "Instalação não encontrada.");
        }
        List<JsonObject> lista = faturas(texto(inst, "identificadorInstalacao"));
        lista.sort(Comparator.comparing((JsonObject f) -> anoMes(texto(f, "mesAno"))).reversed());
        JsonArray r = new JsonArray();
        for (JsonObject f : lista) {
            JsonObject h = new JsonObject();
            for (String c : new String[] { "documentoImpressao", "mesAno", "consumo", "dataVencimento", "valorTotal", "valorKwPuro", "status" }) h.addProperty(c, texto(f, c));
            h.addProperty("identificadorContaContrato", texto(inst, "identificadorContrato"));
            r.add(h);
        }
        return Resposta.ok(r, null);
    }

    // ---- leitura informada pelo cliente ----
    /** informarLeitura false: só confere e mostra; true: registra a leitura na instalação. */
    private static Resposta leitura(Pedido p) {
        JsonObject req = p.objeto();
        JsonObject inst = instalacaoDoPedido(req);
        if (inst == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Instalação não encontrada.");
        String valor = digitos(texto(req, "valorLeitura"));
        if (valor == null || !valor.equals(texto(req, "valorLeitura"))) return Resposta.erro(ERRO, "Informe a leitura do medidor só com números.");
        long ultima = Long.parseLong(texto(inst, "ultimaLeitura"));
        if (Long.parseLong(valor) < ultima) return Resposta.erro(ERRO, "A leitura informada é menor que a última leitura registrada (" + ultima + " kWh).");
        JsonObject vo = new JsonObject();
        vo.addProperty("dataLeitura", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        vo.addProperty("numeroMedidor", texto(inst, "numeroMedidor"));
        vo.addProperty("valor", valor);
        boolean informar = req.get("informarLeitura") != null && req.get("informarLeitura").isJsonPrimitive() && req.get("informarLeitura").getAsBoolean();
        if (!informar) return Resposta.ok(vo, null);
        inst.addProperty("ultimaLeitura", valor);
        JsonObject reg = vo.deepCopy();
        reg.addProperty("id", Store.novoId("cemig/leituras"));
        reg.addProperty("identificadorInstalacao", texto(inst, "identificadorInstalacao"));
        Store.tabela("cemig/leituras").add(reg);
        return Resposta.ok(vo, "Leitura registrada.");
    }

    // ---- aviso de falta de energia ----
    private static Resposta faltaEnergia(Pedido p) {
        JsonElement e = p.objeto().get("objeto");
        JsonObject falta = e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
        JsonObject inst = acha("cemig/instalacoes", "identificadorInstalacao", texto(falta, "identificadorInstalacao"));
        String parceiro = texto(falta, "identificadorParceiroNegocio");
        if (inst == null || (parceiro != null && !parceiro.equals(texto(inst, "identificadorParceiroDeNegocio")))) {
            return Resposta.erro(ITEM_NAO_ENCONTRADO, "Instalação não encontrada.");
        }
        String tabela = "egov/" + FALTA_ENERGIA;
        falta.addProperty("id", Store.novoId(tabela));
        falta.addProperty("dataHora", BackendServer.formata(new Date()));
        falta.addProperty("situacao", "REGISTRADA");
        Store.tabela(tabela).add(falta);
        return Resposta.ok(falta.deepCopy(), "Falta de energia registrada.");
    }

    // ---- clientes de energia do cidadão (lista "energia" da sincronização) ----
    private static Resposta gravarCliente(Pedido p, Long id) {
        return gravarCliente(p, id, "energia", "idCemig");
    }

    /** Cadastro de cliente de energia ou água do cidadão: documento válido e sem repetir número ou documento. */
    static Resposta gravarCliente(Pedido p, Long id, String tabela, String campoId) {
        JsonObject c = p.objeto();
        String numero = texto(c, campoId), descricao = texto(c, "descricao"), tipo = texto(c, "tipoPessoa");
        String doc = digitos(texto(c, "cpfCnpj"));
        if (numero == null || descricao == null) return Resposta.erro(ERRO, "Informe o número do cliente e a descrição.");
        boolean fisica = !"J".equals(tipo);
        if (doc == null || (fisica ? !RotasCidadao.cpfValido(doc) : !RotasCidadao.cnpjValido(doc))) {
            return Resposta.erro(ERRO, fisica ? "CPF inválido." : "CNPJ inválido.");
        }
        JsonObject atual = id == null ? null : Store.porId(tabela, id);
        if (id != null && (atual == null || !p.idCidadao().equals(Store.dono(atual)))) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Cadastro não encontrado.");
        for (JsonObject o : Store.doCidadao(tabela, p.idCidadao())) {
            if (Store.id(o).equals(id)) continue;
            if (numero.equals(texto(o, campoId)) || doc.equals(texto(o, "cpfCnpj"))) return Resposta.erro(ITEM_DUPLICADO, "Cliente já cadastrado.");
        }
        if (atual == null) {
            atual = new JsonObject();
            atual.addProperty("id", Store.novoId(tabela));
            Store.tabela(tabela).add(atual);
        }
        JsonObject dono = new JsonObject();
        dono.addProperty("id", p.idCidadao());
        atual.add("cidadao", dono);
        atual.addProperty("descricao", descricao);
        atual.addProperty("cpfCnpj", doc);
        atual.addProperty(campoId, numero);
        atual.addProperty("tipoPessoa", fisica ? "F" : "J");
        Store.mudou(tabela, p.idCidadao());
        return Resposta.ok(atual.deepCopy(), id == null ? "Cliente cadastrado com sucesso." : "Cliente alterado com sucesso.");
    }

    static Resposta excluirCliente(Pedido p, String tabela) {
        JsonObject o = Store.porId(tabela, p.idGrupo(1));
        if (o == null || !p.idCidadao().equals(Store.dono(o))) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Cadastro não encontrado.");
        Store.tabela(tabela).remove(o);
        Store.mudou(tabela, p.idCidadao());
        return Resposta.ok(o, "Cliente excluído com sucesso.");
    }

    // ---- apoio ----
    private static JsonObject instalacaoDoPedido(JsonObject req) {
        JsonObject inst = acha("cemig/instalacoes", "identificadorInstalacao", texto(req, "identificadorInstalacao"));
        String parceiro = texto(req, "identificadorParceiroNegocio");
        return inst != null && (parceiro == null || parceiro.equals(texto(inst, "identificadorParceiroDeNegocio"))) ? inst : null;
    }

    private static List<JsonObject> faturas(String instalacao) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject f : Store.tabela("cemig/faturas")) if (instalacao.equals(texto(f, "identificadorInstalacao"))) r.add(f);
        return r;
    }

    /** "MM/yyyy" -> "yyyyMM", para ordenar. */
    static String anoMes(String mesAno) { return mesAno.substring(3) + mesAno.substring(0, 2); }

    static JsonObject acha(String tabela, String campo, String valor) {
        if (valor == null) return null;
        for (JsonObject o : Store.tabela(tabela)) if (valor.equals(texto(o, campo))) return o;
        return null;
    }

    static String digitos(String s) {
        if (s == null) return null;
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? null : d;
    }

    /** PDF de uma página (Helvetica) com o título e as linhas, em Base64; texto em Latin-1. */
    static String pdfBase64(String titulo, List<String> linhas) {
        StringBuilder conteudo = new StringBuilder("BT /F1 16 Tf 50 780 Td (").append(escapa(titulo)).append(") Tj /F1 11 Tf");
        for (String l : linhas) conteudo.append(" 0 -22 Td (").append(escapa(l)).append(") Tj");
        conteudo.append(" ET");
        byte[] fluxo = conteudo.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objetos = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
            "<< /Length " + fluxo.length + " >>\nstream\n" + new String(fluxo, StandardCharsets.ISO_8859_1) + "\nendstream"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] posicoes = new int[objetos.length];
        for (int i = 0; i < objetos.length; i++) {
            posicoes[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objetos.length + 1).append("\n0000000000 65535 f \n");
        for (int pos : posicoes) pdf.append(String.format("%010d 00000 n \n", pos));
        pdf.append("trailer\n<< /Size ").append(objetos.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return Base64.getEncoder().encodeToString(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String escapa(String s) { return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"); }

    private RotasCemig() { }
}
