// Servidor substituto do back end do app, para execuções locais e testes: Delegacia Virtual — perguntas
// iniciais, logradouros e busca de endereço, dono de e-mail, veículo pela placa, CNH, duplicidades,
// registro dos boletins (acidente, furto, perda) e das fotos, e o atestado de antecedentes.
package backend;

import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;
import static backend.BackendServer.rota;

import backend.BackendServer.Acesso;
import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * Comandos egov das classes da Delegacia Virtual (egov/&lt;classe&gt; guarda perguntas, logradouros, veículos,
 * CNHs e os boletins registrados) e a rota do atestado de antecedentes (data/delegaciavirtual/antecedentes.json).
 */
final class RotasDelegaciaVirtual {

    private static final String DV = "br.gov.branotor.egov.entidades.delegaciavirtual.";
    private static final String CMD = DV + "comandos.";
    private static final String ACIDENTES = "egov/" + DV + "OcorrenciaVO";
    private static final String FURTOS = "egov/" + DV + "furto.FurtoVO";
    private static final String PERDAS = "egov/" + DV + "PerdaDocumentoVO";
    private static final String IMAGENS = "egov/" + CMD + "EnviarImagemOcorrenciaVO";
    private static final String PREFIXO_IMAGEM = "data:image/jpeg;base64,";

    static void registra() {
        RotasEgov.comando("listarBaseadoExemploEgov", CMD + "ConsultarPerguntaVO", RotasDelegaciaVirtual::perguntas);
        RotasEgov.comando("listarBaseadoExemploEgov", CMD + "ConsultarEnderecoVO", RotasDelegaciaVirtual::logradouros);
        RotasEgov.comando("recuperarObjetoEgov", CMD + "ConsultarEnderecoNovoVO", RotasDelegaciaVirtual::buscaEndereco);
        RotasEgov.comando("recuperarObjetoEgov", CMD + "ConsultarPessoaComMesmoEmailVO", RotasDelegaciaVirtual::emailDeOutraPessoa);
        RotasEgov.comando("recuperarObjetoEgov", CMD + "ConsultarDadosVeiculoVO", RotasDelegaciaVirtual::veiculo);
        RotasEgov.comando("recuperarObjetoEgov", CMD + "ValidarDadosCNHVO", RotasDelegaciaVirtual::cnh);
        RotasEgov.comando("recuperarObjetoEgov", CMD + "ConsultarDuplicidadeOcorrenciaVO", RotasDelegaciaVirtual::acidentesDuplicados);
        RotasEgov.comando("recuperarObjetoEgov", CMD + "ConsultarItemDuplicadoVO", RotasDelegaciaVirtual::itensDuplicados);
        RotasEgov.comando("recuperarObjetoEgov", DV + "furto.ConsultaDuplicidadeFurtoVO", RotasDelegaciaVirtual::furtoDuplicado);
        RotasEgov.comando("gravarEgov", DV + "OcorrenciaVO", p -> registraBoletim(p, ACIDENTES));
        RotasEgov.comando("gravarEgov", DV + "furto.FurtoVO", p -> registraBoletim(p, FURTOS));
        RotasEgov.comando("gravarEgov", DV + "PerdaDocumentoVO", p -> registraBoletim(p, PERDAS));
        RotasEgov.comando("gravarEgov", CMD + "EnviarImagemOcorrenciaVO", RotasDelegaciaVirtual::imagem);
        rota("POST", "/rest/cidadaos/consultaatestado", Acesso.OPCIONAL, RotasDelegaciaVirtual::atestado);
    }

    // ---- perguntas, endereços ----

    /** Perguntas de restrição da natureza pedida (1 acidente, 7 furto, 2 perda). */
    private static Resposta perguntas(Pedido p) {
        String natureza = texto(exemplo(p), "codigoNatureza");
        JsonArray r = new JsonArray();
        for (JsonObject o : Store.tabela("egov/" + CMD + "ConsultarPerguntaVO")) {
            if (natureza != null && natureza.equals(texto(o, "codigoNatureza"))) r.add(o.deepCopy());
        }
        return Resposta.ok(r, null);
    }

    /**
     * Logradouros do município cujo nome contém o texto digitado; com número, só os trechos que o
     * contêm (o número vai na resposta). Autocomplete devolve um nome por logradouro.
     */
    private static Resposta logradouros(Pedido p) {
        JsonObject ex = exemplo(p);
        String municipio = texto(ex, "codigoMunicipio"), nome = texto(ex, "logradouro"), numero = texto(ex, "numero");
        boolean autoComplete = ex.has("autoComplete") && ex.get("autoComplete").getAsBoolean();
        JsonArray r = new JsonArray();
        Set<String> nomes = new HashSet<>();
        for (JsonObject o : trechos(municipio, nome, numero)) {
            if (autoComplete && !nomes.add(Store.normaliza(texto(o, "logradouro")))) continue;
            r.add(endereco(o, numero));
        }
        return Resposta.ok(r, null);
    }

    /** Busca da tela de endereço: o logradouro (e o do cruzamento), com o número quando dado. */
    private static Resposta buscaEndereco(Pedido p) {
        JsonObject ex = objeto(p);
        String municipio = texto(ex, "codigoMunicipio"), numero = texto(ex, "numero");
        JsonArray enderecos = new JsonArray(), enderecos2 = new JsonArray();
        for (JsonObject o : trechos(municipio, texto(ex, "logradouro"), numero)) enderecos.add(endereco(o, numero));
        String cruzamento = texto(ex, "logradouroCruzamento");
        if (cruzamento != null) for (JsonObject o : trechos(municipio, cruzamento, null)) enderecos2.add(endereco(o, null));
        JsonObject r = new JsonObject();
        r.add("enderecos", enderecos);
        r.add("enderecos2", enderecos2);
        r.addProperty("mensagemRetorno", enderecos.size() == 0 ? "Nenhum endereço encontrado. Confira os dados ou insira o endereço manualmente."
                : enderecos.size() + " endereço(s) encontrado(s). Toque no endereço do fato.");
        return Resposta.ok(r, null);
    }

    private static List<JsonObject> trechos(String municipio, String nome, String numero) {
        List<JsonObject> r = new ArrayList<>();
        if (municipio == null || nome == null) return r;
        String procura = Store.normaliza(nome);
        Long n = numero == null || !numero.matches("\\d+") ? null : Long.valueOf(numero);
        for (JsonObject o : Store.tabela("egov/" + CMD + "ConsultarEnderecoVO")) {
            if (!municipio.equals(texto(o, "codigoMunicipio")) || !Store.normaliza(texto(o, "logradouro")).contains(procura)) continue;
            if (n != null && (n < o.get("numeroInicial").getAsLong() || n > o.get("numeroFinal").getAsLong())) continue;
            r.add(o);
        }
        return r;
    }

    private static JsonObject endereco(JsonObject trecho, String numero) {
        JsonObject e = new JsonObject();
        for (String campo : new String[] { "codigoLocal", "codigoMunicipio", "municipioDescricao", "tipoLogradouro", "logradouro", "bairro" }) {
            e.add(campo, trecho.get(campo).deepCopy());
        }
        if (numero != null) e.addProperty("numero", numero);
        e.addProperty("enderecoConcatenado", texto(trecho, "logradouro") + " - " + texto(trecho, "municipioDescricao"));
        return e;
    }

    // ---- pessoas, veículos, CNH ----

    /** resultado = o e-mail é de outra pessoa (cidadão ou pessoa conhecida de outro documento). */
    private static Resposta emailDeOutraPessoa(Pedido p) {
        JsonObject pedido = objeto(p);
        String email = texto(pedido, "email"), documento = digitos(texto(pedido, "numeroDocumento"));
        boolean deOutra = false;
        List<JsonObject> pessoas = new ArrayList<>(Store.tabela("cidadaos"));
        pessoas.addAll(Store.tabela("delegaciavirtual/pessoas"));
        for (JsonObject o : pessoas) {
            String dono = digitos(texto(o, "cpf") != null ? texto(o, "cpf") : texto(o, "cnpj"));
            if (email != null && email.equalsIgnoreCase(texto(o, "email")) && !dono.equals(documento)) deOutra = true;
        }
        JsonObject r = pedido.deepCopy();
        r.addProperty("resultado", deOutra);
        return Resposta.ok(r, null);
    }

    /** Veículo pela placa; com RENAVAM, os dois precisam conferir. */
    private static Resposta veiculo(Pedido p) {
        JsonObject pedido = objeto(p);
        String placa = texto(pedido, "placa"), renavam = texto(pedido, "renavam");
        for (JsonObject o : Store.tabela("egov/" + CMD + "ConsultarDadosVeiculoVO")) {
            if (placa == null || !placa.equalsIgnoreCase(texto(o, "placa"))) continue;
            if (renavam != null && !renavam.equals(texto(o, "renavam"))) return Resposta.erro(ERRO, "O RENAVAM não confere com a placa " + placa + ".");
            return Resposta.ok(o.deepCopy(), null);
        }
        return Resposta.erro(ITEM_NAO_ENCONTRADO, "Veículo de placa " + placa + " não encontrado.");
    }

    /** A CNH do CPF precisa existir, conferir tipo, UF, categoria e validade, e estar válida. */
    private static Resposta cnh(Pedido p) {
        JsonObject pedido = objeto(p);
        String cpf = digitos(texto(pedido, "cpf")), numero = digitos(texto(pedido, "cnh"));
        for (JsonObject o : Store.tabela("egov/" + CMD + "ValidarDadosCNHVO")) {
            if (!cpf.equals(digitos(texto(o, "cpf"))) || !numero.equals(digitos(texto(o, "cnh")))) continue;
            String validade = texto(pedido, "dataValidadeCnh");
            boolean confere = igual(o, pedido, "codigoTipoCnh") && igual(o, pedido, "codigoUfCnh") && igual(o, pedido, "codigoCategoriaCnh")
                    && validade != null && validade.startsWith(texto(o, "dataValidadeCnh"));
            if (!confere) return Resposta.erro(ERRO, "Os dados informados não conferem com a CNH do condutor.");
            if (texto(o, "dataValidadeCnh").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
                return Resposta.erro(ERRO, "A CNH do condutor está vencida.");
            }
            return Resposta.ok(pedido.deepCopy(), null);
        }
        return Resposta.erro(ITEM_NAO_ENCONTRADO, "CNH não encontrada para o CPF informado.");
    }

    // ---- duplicidades ----

    /** Acidentes registrados no mesmo dia com alguma placa em comum. */
    private static Resposta acidentesDuplicados(Pedido p) {
        JsonObject pedido = objeto(p);
        String dia = texto(pedido, "dataHoraFato") == null ? "" : texto(pedido, "dataHoraFato").substring(0, 10);
        Set<String> placas = new HashSet<>();
        if (texto(pedido, "placaVeiculoPrincipal") != null) placas.add(texto(pedido, "placaVeiculoPrincipal"));
        if (pedido.get("placaVeiculosEnvolvidos") instanceof JsonArray a) for (JsonElement e : a) placas.add(e.getAsString());
        JsonArray achadas = new JsonArray();
        for (JsonObject o : Store.tabela(ACIDENTES)) {
            String data = texto(objeto(o, "dadosAcidente"), "dataHoraFato");
            if (data == null || !data.startsWith(dia)) continue;
            JsonArray veiculos = new JsonArray();
            boolean comum = false;
            List<JsonObject> todos = new ArrayList<>();
            if (o.get("veiculoPrincipal") instanceof JsonObject v) todos.add(v);
            if (o.get("veiculosEnvolvidos") instanceof JsonArray a) for (JsonElement e : a) todos.add(e.getAsJsonObject());
            for (JsonObject v : todos) {
                JsonObject dados = objeto(v, "dadosAutomovel");
                String placa = texto(dados, "placa");
                comum |= placa != null && placas.contains(placa);
                JsonObject vo = new JsonObject();
                vo.addProperty("placa", placa);
                vo.addProperty("modelo", texto(dados, "descricaoMarcaModelo"));
                veiculos.add(vo);
            }
            if (!comum) continue;
            JsonObject local = objeto(o, "enderecoAcidente");
            JsonObject d = new JsonObject();
            d.addProperty("codigo", texto(o, "numeroSolicitacao"));
            d.addProperty("dataHora", data);
            d.addProperty("local", String.join(", ", naoNulos(texto(local, "logradouro"), texto(local, "numero"), texto(local, "municipioDescricao"))));
            d.add("veiculos", veiculos);
            achadas.add(d);
        }
        JsonObject r = pedido.deepCopy();
        r.add("ocorrencias", achadas);
        return Resposta.ok(r, null);
    }

    /**
     * Furto já registrado pelo mesmo declarante (CPF ou CNPJ) para o mesmo fato (data e hora): responde
     * ITEM_DUPLICADO com o protocolo existente; sem duplicidade, devolve o pedido.
     */
    private static Resposta furtoDuplicado(Pedido p) {
        JsonObject pedido = objeto(p);
        String documento = documento(objeto(pedido, "declarante")), fato = texto(objeto(pedido, "ocorrencia"), "dataHoraFato");
        for (JsonObject o : Store.tabela(FURTOS)) {
            if (!documento.isEmpty() && documento.equals(documento(objeto(o, "declarante")))
                    && fato != null && fato.equals(texto(objeto(o, "ocorrencia"), "dataHoraFato"))) {
                return Resposta.erro(BackendServer.ITEM_DUPLICADO, "Este furto já foi registrado pelo declarante sob o protocolo "
                        + texto(o, "numeroSolicitacao") + ".");
            }
        }
        return Resposta.ok(pedido.deepCopy(), null);
    }

    private static String documento(JsonObject pessoa) {
        JsonObject doc = objeto(pessoa, "documento");
        return digitos(texto(doc, "cpf") != null ? texto(doc, "cpf") : texto(doc, "cnpj"));
    }

    /** Itens pedidos que já constam (mesma classe, tipo e identificação) em uma perda já registrada. */
    private static Resposta itensDuplicados(Pedido p) {
        JsonObject pedido = objeto(p);
        Set<String> registrados = new HashSet<>();
        for (JsonObject o : Store.tabela(PERDAS)) {
            juntaItens(registrados, "OBJETO", o.get("objetosPerdidos"), "tipoObjetoId", "serieIdentificacao");
            juntaItens(registrados, "DOCUMENTO", o.get("documentosPerdidos"), "tipoDocumentoId", "numeroDocumento");
            juntaItens(registrados, "DOC_BANCARIO", o.get("documentosBancariosPerdidos"), "tipoDocumentoBancarioId", null);
        }
        JsonArray duplicados = new JsonArray();
        if (pedido.get("itensDuplicados") instanceof JsonArray a) {
            for (JsonElement e : a) {
                JsonObject item = e.getAsJsonObject();
                if (registrados.contains(chave(texto(item, "classeItem"), texto(item, "tipoItemId"), texto(item, "identificacaoItem")))) duplicados.add(item.deepCopy());
            }
        }
        JsonObject r = pedido.deepCopy();
        r.add("itensDuplicados", duplicados);
        return Resposta.ok(r, null);
    }

    private static void juntaItens(Set<String> chaves, String classe, JsonElement lista, String campoTipo, String campoIdentificacao) {
        if (!(lista instanceof JsonArray a)) return;
        for (JsonElement e : a) {
            JsonObject item = e.getAsJsonObject();
            String identificacao = campoIdentificacao != null ? texto(item, campoIdentificacao)
                    : Boolean.TRUE.equals(bool(item, "talaoCheque")) ? texto(item, "numeroInicial") : texto(item, "numeroDocumento");
            if (identificacao != null) chaves.add(chave(classe, texto(item, campoTipo), identificacao));
        }
    }

    private static String chave(String classe, String tipo, String identificacao) {
        return classe + "|" + tipo + "|" + (identificacao == null ? "" : Store.normaliza(identificacao).replaceAll("[^a-z0-9]", ""));
    }

    // ---- registro ----

    /** Guarda o boletim do cidadão e responde o número de protocolo (DV + ano + sequência). */
    private static Resposta registraBoletim(Pedido p, String tabela) {
        JsonObject boletim = objeto(p).deepCopy();
        List<String> erros = new ArrayList<>();
        JsonObject declarante = objeto(boletim, "declarante");
        if (texto(declarante, "email") == null) erros.add("Informe o e-mail do declarante.");
        JsonObject r = new JsonObject();
        if (!erros.isEmpty()) {
            JsonArray a = new JsonArray();
            erros.forEach(a::add);
            r.addProperty("mensagemRetorno", "Não foi possível registrar a ocorrência.");
            r.add("erros", a);
            return Resposta.ok(r, null);
        }
        long id = Store.novoId(tabela);
        String protocolo = String.format("DV%d%06d", Calendar.getInstance().get(Calendar.YEAR), id);
        boletim.addProperty("id", id);
        boletim.addProperty("numeroSolicitacao", protocolo);
        boletim.add("idCidadao", p.idCidadao() == null ? JsonNull.INSTANCE : new JsonPrimitive(p.idCidadao()));
        boletim.addProperty("dataRegistro", BackendServer.formata(new Date()));
        Store.tabela(tabela).add(boletim);
        r.addProperty("mensagemRetorno", "Ocorrência registrada sob o protocolo " + protocolo + ". ");
        r.addProperty("numeroSolicitacao", protocolo);
        r.addProperty("idSolicitacao", id);
        return Resposta.ok(r, null);
    }

    /** Foto de um acidente já registrado: guarda a imagem (base64 após o prefixo) com o boletim e a placa. */
    private static Resposta imagem(Pedido p) {
        JsonObject pedido = objeto(p);
        Long codigo = pedido.get("codigoOcorrencia") == null || pedido.get("codigoOcorrencia").isJsonNull() ? null : pedido.get("codigoOcorrencia").getAsLong();
        JsonObject boletim = codigo == null ? null : Store.porId(ACIDENTES, codigo);
        if (boletim == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Ocorrência da imagem não encontrada.");
        String imagem = texto(pedido, "imagemOcorrencia");
        if (imagem == null || !imagem.startsWith(PREFIXO_IMAGEM)) return Resposta.erro(ERRO, "Imagem em formato inválido.");
        byte[] bytes = Base64.getMimeDecoder().decode(imagem.substring(PREFIXO_IMAGEM.length()));
        JsonObject guardada = new JsonObject();
        guardada.addProperty("id", Store.novoId(IMAGENS));
        guardada.addProperty("codigoOcorrencia", codigo);
        guardada.add("tipoImagem", pedido.get("tipoImagem"));
        guardada.add("placaVeiculoRelacionado", pedido.get("placaVeiculoRelacionado") == null ? JsonNull.INSTANCE : pedido.get("placaVeiculoRelacionado"));
        guardada.add("identificadorImagem", pedido.get("identificadorImagem"));
        guardada.addProperty("tamanho", bytes.length);
        guardada.addProperty("imagem", Base64.getEncoder().encodeToString(bytes));
        Store.tabela(IMAGENS).add(guardada);
        JsonObject r = new JsonObject();
        r.addProperty("mensagemRetorno", "Ocorrência registrada sob o protocolo " + texto(boletim, "numeroSolicitacao") + ". ");
        r.addProperty("numeroSolicitacao", texto(boletim, "numeroSolicitacao"));
        r.addProperty("idSolicitacao", codigo);
        return Resposta.ok(r, null);
    }

    // ---- atestado ----

    /**
     * Atestado de antecedentes: os dados precisam conferir com o RG (quando o RG é conhecido); a imagem
     * JPEG é desenhada com os dados, os registros (ou "NADA CONSTA"), a data e um código de autenticação.
     */
    private static Resposta atestado(Pedido p) throws Exception {
        JsonObject pedido = p.objeto();
        String nome = texto(pedido, "nome"), rg = texto(pedido, "rg"), nascimento = texto(pedido, "dataNascimento"), mae = texto(pedido, "nomeMae");
        if (nome == null || rg == null || nascimento == null || mae == null) return Resposta.erro(ERRO, "Informe nome, RG, data de nascimento e nome da mãe.");
        List<String> registros = new ArrayList<>();
        for (JsonObject o : Store.tabela("delegaciavirtual/antecedentes")) {
            if (!digitos(rg).equals(digitos(texto(o, "rg")))) continue;
            if (!Store.normaliza(nome).equals(Store.normaliza(texto(o, "nome"))) || !nascimento.equals(texto(o, "dataNascimento"))
                    || !Store.normaliza(mae).equals(Store.normaliza(texto(o, "nomeMae")))) {
                return Resposta.erro(ERRO, "Os dados informados não conferem com o RG " + rg + ". Procure uma unidade da Polícia Civil.");
            }
            for (JsonElement e : o.getAsJsonArray("registros")) registros.add(e.getAsString());
        }
        String emissao = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((rg + "|" + nome + "|" + emissao).getBytes(StandardCharsets.UTF_8));
        StringBuilder codigo = new StringBuilder();
        for (int i = 0; i < 6; i++) codigo.append(String.format("%02X", hash[i]));
        List<String> linhas = new ArrayList<>(List.of("ATESTADO DE ANTECEDENTES CRIMINAIS", "", "Nome: " + nome, "RG: " + rg,
                "Data de nascimento: " + nascimento, "Nome da mãe: " + mae, ""));
        if (registros.isEmpty()) linhas.add("NADA CONSTA nos registros da Polícia Civil de Minas Gerais.");
        else { linhas.add("CONSTAM os registros:"); for (String r : registros) linhas.add(" - " + r); }
        linhas.addAll(List.of("", "Emitido em " + emissao, "Código de autenticação: " + codigo));
        JsonObject r = pedido.deepCopy();
        r.add("atestado", BackendServer.GSON.toJsonTree(jpeg(linhas)));
        return Resposta.ok(r, null);
    }

    private static byte[] jpeg(List<String> linhas) throws Exception {
        BufferedImage img = new BufferedImage(800, 60 + 32 * linhas.size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < linhas.size(); i++) {
            g.setFont(new Font(Font.SANS_SERIF, i == 0 ? Font.BOLD : Font.PLAIN, i == 0 ? 26 : 20));
            g.drawString(linhas.get(i), 30, 50 + 32 * i);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    // ---- apoio ----

    private static JsonObject objeto(Pedido p) { return objeto(p.objeto(), "objeto"); }

    private static JsonObject exemplo(Pedido p) { return objeto(objeto(p), "exemplo"); }

    private static JsonObject objeto(JsonObject o, String campo) {
        JsonElement e = o == null ? null : o.get(campo);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String texto(JsonObject o, String campo) { return o == null ? null : RotasCidadao.texto(o, campo); }

    private static Boolean bool(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    private static boolean igual(JsonObject a, JsonObject b, String campo) {
        return String.valueOf(texto(a, campo)).equals(String.valueOf(texto(b, campo)));
    }

    private static String digitos(String s) { return s == null ? "" : s.replaceAll("[^0-9A-Za-z]", "").toUpperCase(); }

    private static List<String> naoNulos(String... valores) {
        List<String> r = new ArrayList<>();
        for (String v : valores) if (v != null) r.add(v);
        return r;
    }

    private RotasDelegaciaVirtual() { }
}
