// Servidor substituto do back end do app, para execuções locais e testes: boletim escolar (alunos do
// responsável; turmas, disciplinas com notas e faltas detalhadas vêm do depósito genérico de RotasEgov).
package backend;

import static backend.RotasCidadao.texto;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * data/egov/...boletim.AlunoResponsavelVO.json guarda, por CPF do responsável, o aluno com suas matrículas
 * (aluno.listMatriculaVO). A resposta tem uma linha por matrícula, com os campos projetados (aluno.nome,
 * aluno.id, aluno.listMatriculaVO.id e .label) achatados como o app os lê: nome, idAluno, idMatricula, matricula.
 */
final class RotasEducacao {

    static final String ALUNO_RESPONSAVEL = "br.gov.branotor.egov.educacao.entidades.boletim.AlunoResponsavelVO";

    static void registra() {
        RotasEgov.comando("listarBaseadoExemploEgov", ALUNO_RESPONSAVEL, RotasEducacao::alunos);
    }

    private static Resposta alunos(Pedido p) {
        String cpf = RotasSaude.digitos(texto(RotasSaude.exemplo(p), "cpfResponsavel"));
        JsonArray r = new JsonArray();
        for (JsonObject o : Store.tabela(RotasSaude.tabela(ALUNO_RESPONSAVEL))) {
            if (cpf == null || !cpf.equals(texto(o, "cpfResponsavel")) || !o.has("aluno")) continue;
            JsonObject aluno = o.getAsJsonObject("aluno");
            for (JsonElement e : aluno.getAsJsonArray("listMatriculaVO")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject linha = new JsonObject();
                linha.addProperty("id", Store.id(m));
                linha.addProperty("idAluno", Store.id(aluno));
                linha.addProperty("nome", texto(aluno, "nome"));
                linha.addProperty("idMatricula", Store.id(m));
                linha.addProperty("matricula", texto(m, "label"));
                r.add(linha);
            }
        }
        return Resposta.ok(r, null);
    }

    private RotasEducacao() { }
}
