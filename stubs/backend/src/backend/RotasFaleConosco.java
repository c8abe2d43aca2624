// Servidor substituto do back end do app, para execuções locais e testes: Fale Conosco (ocorrências do
// cidadão, abertas com ou sem login, e a avaliação do atendimento), sobre o depósito egov da classe OcorrenciaVO.
package backend;

import static backend.BackendServer.Acesso.PUBLICO;
import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;
import static backend.BackendServer.rota;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Ocorrências (data/egov/&lt;OcorrenciaVO&gt;.json): id = idProcesso; protocolo = ano + id com 6 dígitos; abertura
 * em dd/MM/yyyy HH:mm:ss. Listar e recuperar são os do depósito egov (por e-mail, por idProcesso); gravar cria
 * a ocorrência ou, quando traz idProcesso e a avaliação, avalia uma ocorrência respondida.
 */
final class RotasFaleConosco {

    static final String OCORRENCIA = "br.gov.branotor.egov.entidades.ligminas.OcorrenciaVO";
    private static final String TABELA = "egov/" + OCORRENCIA;

    static void registra() {
        RotasEgov.comando("gravarEgov", OCORRENCIA, p -> {
            JsonElement o = p.objeto().get("objeto");
            JsonObject obj = o != null && o.isJsonObject() ? o.getAsJsonObject() : new JsonObject();
            return obj.has("idProcesso") && !obj.get("idProcesso").isJsonNull() ? avaliar(obj) : nova(obj);
        });
        // Sem login: o corpo é a própria ocorrência.
        rota("POST", "/rest/faleConosco/gerarNovaOcorrencia", PUBLICO, p -> nova(p.objeto()));
    }

    /** Abre uma ocorrência com nome, e-mail e pergunta. */
    private static Resposta nova(JsonObject pedido) {
        String nome = RotasCidadao.texto(pedido, "nome"), email = RotasCidadao.texto(pedido, "email"),
                pergunta = RotasCidadao.texto(pedido, "pergunta");
        if (nome == null || email == null || pergunta == null) return Resposta.erro(ERRO, "Informe o nome, o e-mail e a mensagem.");
        long id = Store.novoId(TABELA);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("idProcesso", id);
        o.addProperty("protocolo", String.format("%d%06d", Calendar.getInstance().get(Calendar.YEAR), id));
        o.addProperty("abertura", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        o.addProperty("nome", nome);
        o.addProperty("email", email);
        o.addProperty("pergunta", pergunta);
        o.addProperty("situacao", "Aberto");
        o.addProperty("disponivelParaAvaliacao", false);
        Store.tabela(TABELA).add(o);
        return Resposta.ok(o.deepCopy(), "Ocorrência registrada.");
    }

    /** Grava a avaliação (nota, se foi resolvida, observação) de uma ocorrência aberta para avaliação. */
    private static Resposta avaliar(JsonObject pedido) {
        long idProcesso = pedido.get("idProcesso").getAsLong();
        JsonObject o = null;
        for (JsonObject x : Store.tabela(TABELA)) {
            if (x.has("idProcesso") && x.get("idProcesso").getAsLong() == idProcesso) o = x;
        }
        if (o == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Ocorrência não encontrada.");
        if (!o.has("disponivelParaAvaliacao") || !o.get("disponivelParaAvaliacao").getAsBoolean()) {
            return Resposta.erro(ERRO, "Esta ocorrência não está disponível para avaliação.");
        }
        String nota = RotasCidadao.texto(pedido, "avaliacaoAtendente"), resolvida = RotasCidadao.texto(pedido, "avaliacaoCidadao");
        if (nota == null || resolvida == null) return Resposta.erro(ERRO, "Informe a nota e se o problema foi resolvido.");
        o.addProperty("avaliacaoAtendente", nota);
        o.addProperty("avaliacaoCidadao", resolvida);
        String obs = RotasCidadao.texto(pedido, "avaliacaoObs");
        if (obs != null) o.addProperty("avaliacaoObs", obs);
        o.addProperty("situacao", "Encerrado - Avaliado");
        o.addProperty("disponivelParaAvaliacao", false);
        return Resposta.ok(o.deepCopy(), "Avaliação registrada.");
    }

    private RotasFaleConosco() { }
}
