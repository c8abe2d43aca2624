// Servidor substituto do back end do app, para execuções locais e testes: rotas de versão mínima,
// login e cadastro do cidadão, menus, sincronização, favoritos e empresas.
package backend;

import static backend.BackendServer.Acesso.LOGIN;
import static backend.BackendServer.Acesso.PUBLICO;
import static backend.BackendServer.ERRO;
import static backend.BackendServer.ITEM_DUPLICADO;
import static backend.BackendServer.ITEM_NAO_ENCONTRADO;
import static backend.BackendServer.SINCRONIZADO;
import static backend.BackendServer.USUARIO_INATIVO;
import static backend.BackendServer.rota;

import backend.BackendServer.Pedido;
import backend.BackendServer.Resposta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RotasCidadao {

    /** Sufixo de /cidadaos/{id}/sincronizar{X} -> tabela (data/&lt;tabela&gt;.json) com as linhas do cidadão. */
    static final Map<String, String> LISTAS = Map.of("Favoritos", "favoritos", "Empresas", "empresas",
            "Condutores", "condutores", "Veiculos", "veiculos", "Copasa", "agua", "Cemig", "energia", "Pacientes", "pacientes");

    /** Campos do Cidadao que só existem na conversa, nunca guardados. */
    private static final String[] TRANSITORIOS = { "senha", "senhaAntiga", "token", "tipoDispositivo", "dataSincronizacao", "ativo" };

    static void registra() {
        rota("GET", "/rest/publico/versaoMinima/(\\d+)", PUBLICO, p -> {
            JsonObject vo = new JsonObject();
            vo.add("versaoMinima", Store.config().get("versaoMinima"));
            return Resposta.ok(vo, null);
        });
        rota("POST", "/rest/cidadaos/autenticar", PUBLICO, RotasCidadao::autenticar);
        rota("POST", "/rest/cidadaos/?", PUBLICO, RotasCidadao::cadastrar);
        rota("PUT", "/rest/cidadaos/(\\d+)", LOGIN, RotasCidadao::atualizar);
        rota("GET", "/rest/cidadaos/(\\d+)", LOGIN, p -> {
            JsonObject c = Store.porId("cidadaos", p.idGrupo(1));
            if (c == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Cidadão não encontrado.");
            if (p.idGrupo(1) != p.idCidadao()) return Resposta.erro(ERRO, "Operação não permitida para este usuário.");
            JsonObject cidadao = publico(c);
            cidadao.addProperty("token", p.token()); // the session that asks keeps its token
            return Resposta.ok(cidadao, null);
        });
        rota("POST", "/rest/cidadaos/(\\d+)/alterarSenha", LOGIN, RotasCidadao::alterarSenha);
        rota("POST", "/rest/cidadaos/recuperarSenha", PUBLICO, p -> {
            String email = texto(p.objeto(), "email");
            if (email == null) return Resposta.erro(ERRO, "Informe o e-mail.");
            if (acha("email", email, null) == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "E-mail não cadastrado.");
            // No e-mail is sent in this stub: once the address is found among the citizens, it
            // only returns the message saying the instructions were sent, where the real service
            // delivers them.
            return Resposta.ok(JsonNull.INSTANCE, "Enviamos para " + email + " as instruções para criar uma nova senha.");
        });
        rota("POST", "/rest/publico/reenviarEmailAtivacao", PUBLICO, p -> {
            String cpf = cpf(p.objeto()), email = texto(p.objeto(), "email");
            JsonObject c = cpf != null ? acha("cpf", cpf, null) : email != null ? acha("email", email, null) : null;
            if (c == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Cadastro não encontrado.");
            if (ativo(c)) return Resposta.erro(ERRO, "Este cadastro já está ativo.");
            // This stub does not resend any e-mail. For an inactive record it only returns the
            // message naming the stored address, and the record stays inactive.
            return Resposta.ok(JsonNull.INSTANCE, "E-mail de ativação reenviado para " + c.get("email").getAsString() + ".");
        });
        rota("POST", "/rest/cidadaos/logout", LOGIN, p -> {
            Store.removeToken(p.token());
            return Resposta.ok(JsonNull.INSTANCE, "Sessão encerrada.");
        });
        rota("GET", "/rest/menus/classe/(\\d+)/(\\d+)", PUBLICO, p -> {
            JsonArray menus = new JsonArray();
            for (JsonObject m : Store.tabela("menus")) menus.add(menuCompleto(m));
            return Resposta.ok(menus, null);
        });
        rota("POST", "/rest/cidadaos/(\\d+)/sincronizar(\\w+)", LOGIN, RotasCidadao::sincronizar);
        rota("POST", "/rest/favoritos/?", LOGIN, RotasCidadao::incluirFavorito);
        rota("DELETE", "/rest/favoritos/(\\d+)", LOGIN, p -> excluir("favoritos", p, "Favorito não encontrado.", "Favorito excluído."));
        rota("POST", "/rest/empresas/?", LOGIN, p -> gravarEmpresa(p, null));
        rota("PUT", "/rest/empresas/(\\d+)", LOGIN, p -> gravarEmpresa(p, p.idGrupo(1)));
        rota("DELETE", "/rest/empresas/(\\d+)", LOGIN, p -> excluir("empresas", p, "Empresa não encontrada.", "Empresa excluída."));
    }

    // ---- cidadão ----
    private static Resposta autenticar(Pedido p) {
        JsonObject pedido = p.objeto();
        String cpf = cpf(pedido), senha = texto(pedido, "senha");
        if (cpf == null || senha == null) return Resposta.erro(ERRO, "Informe o CPF e a senha.");
        JsonObject c = acha("cpf", cpf, null);
        if (c == null || !senha.equalsIgnoreCase(texto(c, "senha"))) return Resposta.erro(ERRO, "CPF ou senha inválidos.");
        if (!ativo(c)) return Resposta.erro(USUARIO_INATIVO, "Usuário inativo: o cadastro ainda não foi ativado pelo link enviado ao e-mail.");
        if (texto(pedido, "tokenDispositivo") != null) c.add("tokenDispositivo", pedido.get("tokenDispositivo"));
        JsonObject r = publico(c);
        r.addProperty("token", Store.novoToken(Store.id(c)));
        return Resposta.ok(r, "Login realizado com sucesso.");
    }

    private static Resposta cadastrar(Pedido p) {
        String senha = texto(p.objeto(), "senha");
        Resposta invalido = valida(p.objeto(), null);
        if (invalido != null) return invalido;
        if (senha == null) return Resposta.erro(ERRO, "Informe a senha.");
        long id = Store.novoId("cidadaos");
        JsonObject novo = new JsonObject();
        novo.addProperty("id", id);
        copiaDados(p.objeto(), novo);
        novo.addProperty("senha", senha);
        boolean ativa = !Store.config().has("ativarNoCadastro") || Store.config().get("ativarNoCadastro").getAsBoolean();
        novo.addProperty("ativo", ativa);
        Store.tabela("cidadaos").add(novo);
        Store.mudou("cidadao", id);
        return Resposta.ok(publico(novo), ativa ? "Cadastro realizado com sucesso. Você já pode entrar com seu CPF e senha."
                : "Cadastro realizado. Enviamos para " + texto(novo, "email") + " o link de ativação.");
    }

    private static Resposta atualizar(Pedido p) {
        long id = p.idGrupo(1);
        JsonObject c = Store.porId("cidadaos", id);
        if (c == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Cidadão não encontrado.");
        if (id != p.idCidadao()) return Resposta.erro(ERRO, "Operação não permitida para este usuário.");
        Resposta invalido = valida(p.objeto(), id);
        if (invalido != null) return invalido;
        copiaDados(p.objeto(), c);
        Store.mudou("cidadao", id);
        return Resposta.ok(publico(c), "Cadastro atualizado com sucesso.");
    }

    private static Resposta alterarSenha(Pedido p) {
        long id = p.idGrupo(1);
        JsonObject c = Store.porId("cidadaos", id);
        if (c == null) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Cidadão não encontrado.");
        if (id != p.idCidadao()) return Resposta.erro(ERRO, "Operação não permitida para este usuário.");
        String antiga = texto(p.objeto(), "senhaAntiga"), nova = texto(p.objeto(), "senha");
        if (antiga == null || !antiga.equalsIgnoreCase(texto(c, "senha"))) return Resposta.erro(ERRO, "A senha atual não confere.");
        if (nova == null) return Resposta.erro(ERRO, "Informe a nova senha.");
        c.addProperty("senha", nova);
        Store.removeTokens(id);
        Store.mudou("cidadao", id);
        JsonObject r = publico(c);
        r.addProperty("token", Store.novoToken(id));
        return Resposta.ok(r, "Senha alterada com sucesso.");
    }

    /** Copia os dados do cidadão do pedido, sem id nem campos transitórios; CPF só com dígitos em "cpf". */
    private static void copiaDados(JsonObject de, JsonObject para) {
        for (Map.Entry<String, JsonElement> campo : de.entrySet()) {
            if (!List.of(TRANSITORIOS).contains(campo.getKey()) && !campo.getKey().equals("id") && !campo.getKey().equals("CPF")) {
                para.add(campo.getKey(), campo.getValue().deepCopy());
            }
        }
        if (cpf(de) != null) para.addProperty("cpf", cpf(de));
    }

    /** Nome, e-mail e CPF válidos e sem duplicata (ignorando o próprio cidadão em uma atualização). */
    private static Resposta valida(JsonObject c, Long proprio) {
        String nome = texto(c, "nome"), email = texto(c, "email"), cpf = cpf(c);
        if (proprio == null && nome == null) return Resposta.erro(ERRO, "Informe o nome.");
        if ((proprio == null || email != null) && (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return Resposta.erro(ERRO, "E-mail inválido.");
        if (cpf != null && !cpfValido(cpf)) return Resposta.erro(ERRO, "CPF inválido.");
        if (cpf != null && acha("cpf", cpf, proprio) != null) return Resposta.erro(ITEM_DUPLICADO, "Já existe um cadastro com este CPF.");
        if (email != null && acha("email", email, proprio) != null) return Resposta.erro(ITEM_DUPLICADO, "Já existe um cadastro com este e-mail.");
        return null;
    }

    /** Cidadão cujo campo (cpf ou email) é igual ao valor, fora o de id "exceto". */
    private static JsonObject acha(String campo, String valor, Long exceto) {
        for (JsonObject c : Store.tabela("cidadaos")) {
            String v = texto(c, campo);
            if (v != null && (campo.equals("cpf") ? v.replaceAll("\\D", "").equals(valor) : v.equalsIgnoreCase(valor)) && !Store.id(c).equals(exceto)) return c;
        }
        return null;
    }

    /** O cidadão como o app o recebe: sem a senha e o estado interno. */
    static JsonObject publico(JsonObject c) {
        JsonObject r = c.deepCopy();
        r.remove("senha");
        r.remove("ativo");
        return r;
    }

    private static boolean ativo(JsonObject c) { return !c.has("ativo") || c.get("ativo").getAsBoolean(); }

    /** CPF só com dígitos; o app manda o campo "cpf" (nome do campo Java), aceita também "CPF". */
    private static String cpf(JsonObject o) {
        String v = texto(o, "cpf") != null ? texto(o, "cpf") : texto(o, "CPF");
        return v == null ? null : v.replaceAll("\\D", "");
    }

    static String texto(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() || e.getAsString().trim().isEmpty() ? null : e.getAsString().trim();
    }

    static boolean cpfValido(String cpf) {
        if (!cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        return digito(cpf, 9, 10) == cpf.charAt(9) - '0' && digito(cpf, 10, 11) == cpf.charAt(10) - '0';
    }

    private static int digito(String s, int n, int pesoInicial) {
        int soma = 0;
        for (int i = 0; i < n; i++) soma += (s.charAt(i) - '0') * (pesoInicial - i);
        int resto = soma * 10 % 11;
        return resto == 10 ? 0 : resto;
    }

    static boolean cnpjValido(String cnpj) {
        if (!cnpj.matches("\\d{14}") || cnpj.chars().distinct().count() == 1) return false;
        int[] pesos = { 6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2 };
        for (int n = 12; n <= 13; n++) {
            int soma = 0;
            for (int i = 0; i < n; i++) soma += (cnpj.charAt(i) - '0') * pesos[i + 13 - n];
            int d = soma % 11 < 2 ? 0 : 11 - soma % 11;
            if (d != cnpj.charAt(n) - '0') return false;
        }
        return true;
    }

    // ---- menus ----
    /** O menu com o menuPai (guardado como {"id": n}) trocado pelo menu pai completo. */
    static JsonElement menuCompleto(JsonObject m) {
        JsonObject r = m.deepCopy();
        JsonElement pai = m.get("menuPai");
        if (pai != null && pai.isJsonObject() && Store.id(pai.getAsJsonObject()) != null) {
            JsonObject completo = Store.porId("menus", Store.id(pai.getAsJsonObject()));
            if (completo != null) r.add("menuPai", menuCompleto(completo));
        }
        return r;
    }

    // ---- sincronização ----
    private static Resposta sincronizar(Pedido p) {
        long id = p.idGrupo(1);
        String lista = p.grupo(2).equals("Cidadao") ? "cidadao" : LISTAS.get(p.grupo(2));
        if (lista == null) return Resposta.erro(ERRO, "Lista desconhecida: " + p.grupo(2));
        if (id != p.idCidadao()) return Resposta.erro(ERRO, "Operação não permitida para este usuário.");
        Date cliente = data(p.objeto().get("dataSincronizacao"));
        if (cliente != null && cliente.getTime() >= Store.ultimaMudanca(lista, id)) return new Resposta(SINCRONIZADO, "Dados já sincronizados.", JsonNull.INSTANCE);
        if (lista.equals("cidadao")) return Resposta.ok(publico(Store.porId("cidadaos", id)), null);
        JsonArray linhas = new JsonArray();
        for (JsonObject o : Store.doCidadao(lista, id)) linhas.add(saida(lista, o));
        return Resposta.ok(linhas, null);
    }

    /** Datas no corpo: "yyyy-MM-dd HH:mm:ss" ou "yyyy-MM-dd" (e o formato padrão do Gson, por garantia). */
    static Date data(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return null;
        for (String formato : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MMM d, yyyy h:mm:ss a" }) {
            try {
                return new SimpleDateFormat(formato, Locale.US).parse(e.getAsString());
            } catch (ParseException ignorada) { /* tenta o próximo */ }
        }
        return null;
    }

    /** Linha como vai ao app: favoritos levam o menu completo. */
    private static JsonObject saida(String tabela, JsonObject o) {
        JsonObject r = o.deepCopy();
        if (tabela.equals("favoritos") && o.get("menu") != null && o.get("menu").isJsonObject()) {
            JsonObject menu = Store.porId("menus", Store.id(o.getAsJsonObject("menu")));
            if (menu != null) r.add("menu", menuCompleto(menu));
        }
        return r;
    }

    // ---- favoritos e empresas ----
    private static Resposta incluirFavorito(Pedido p) {
        JsonObject f = p.objeto().deepCopy();
        f.remove("dataSincronizacao");
        f.remove("id");
        if (Store.dono(f) == null) f.add("cidadao", idObj(p.idCidadao()));
        if (!p.idCidadao().equals(Store.dono(f))) return Resposta.erro(ERRO, "Operação não permitida para este usuário.");
        Long menu = f.get("menu") != null && f.get("menu").isJsonObject() ? Store.id(f.getAsJsonObject("menu")) : null;
        if (menu == null || Store.porId("menus", menu) == null || texto(Store.porId("menus", menu), "classe") == null) return Resposta.erro(ERRO, "Serviço inválido.");
        for (JsonObject o : Store.doCidadao("favoritos", p.idCidadao())) {
            if (menu.equals(Store.id(o.getAsJsonObject("menu")))) return Resposta.erro(ITEM_DUPLICADO, "O serviço já está nos favoritos.");
        }
        f.add("menu", idObj(menu));
        f.addProperty("id", Store.novoId("favoritos"));
        Store.tabela("favoritos").add(f);
        Store.mudou("favoritos", p.idCidadao());
        return Resposta.ok(saida("favoritos", f), "Favorito incluído.");
    }

    private static Resposta gravarEmpresa(Pedido p, Long id) {
        JsonObject e = p.objeto();
        String cnpj = texto(e, "cnpj") == null ? null : texto(e, "cnpj").replaceAll("\\D", "");
        if (cnpj == null || !cnpjValido(cnpj)) return Resposta.erro(ERRO, "CNPJ inválido.");
        if (texto(e, "descricao") == null) return Resposta.erro(ERRO, "Informe a descrição da empresa.");
        Long dono = Store.dono(e) == null ? p.idCidadao() : Store.dono(e);
        if (!dono.equals(p.idCidadao())) return Resposta.erro(ERRO, "Operação não permitida para este usuário.");
        JsonObject atual = id == null ? null : Store.porId("empresas", id);
        if (id != null && (atual == null || !dono.equals(Store.dono(atual)))) return Resposta.erro(ITEM_NAO_ENCONTRADO, "Empresa não encontrada.");
        for (JsonObject o : Store.doCidadao("empresas", dono)) {
            if (cnpj.equals(texto(o, "cnpj")) && !Store.id(o).equals(id)) return Resposta.erro(ITEM_DUPLICADO, "CNPJ já cadastrado.");
        }
        if (atual == null) {
            atual = new JsonObject();
            atual.addProperty("id", Store.novoId("empresas"));
            Store.tabela("empresas").add(atual);
        }
        atual.addProperty("cnpj", cnpj);
        atual.addProperty("descricao", texto(e, "descricao"));
        atual.add("cidadao", idObj(dono));
        Store.mudou("empresas", dono);
        return Resposta.ok(atual.deepCopy(), id == null ? "Empresa cadastrada com sucesso." : "Empresa alterada com sucesso.");
    }

    private static Resposta excluir(String tabela, Pedido p, String naoEncontrado, String excluido) {
        JsonObject o = Store.porId(tabela, p.idGrupo(1));
        if (o == null || !p.idCidadao().equals(Store.dono(o))) return Resposta.erro(ITEM_NAO_ENCONTRADO, naoEncontrado);
        Store.tabela(tabela).remove(o);
        Store.mudou(tabela, p.idCidadao());
        return Resposta.ok(o, excluido);
    }

    private static JsonObject idObj(long id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private RotasCidadao() { }
}
