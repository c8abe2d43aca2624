/*
 * Robolectric tests that drive the lost documents and objects report screens as a user would, then
 * check what the facade's saved occurrence or the backend Store table holds. The first test fills
 * the initial questions, personal data and occurrence data through the forms themselves. The other
 * tests call prepara so those sections are already saved, and then resume the report at INICIO.
 * Where a test submits, it reads the registered record back from Store and compares it with the
 * request number shown on screen.
 */
package br.gov.branotor.delegaciavirtual;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDOOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDOQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.ui.controller.CadastroBoletimPDOActivity;
import br.gov.branotor.delegaciavirtual.ui.controller.DVEnderecoActivity;

import backend.Store;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lost documents and objects report (PDO), each job started from its menu row, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PdoTest {
    /**
     * Fragment tag used both to start an empty report and to resume a prepared one, so every test
     * enters the flow at the same first screen.
     */
    private static final String INICIO = "PDOInicioFragment";

    /**
     * Called again after each advance, so each assertion reads the occurrence as it stands after
     * that step instead of reusing an object fetched before it.
     */
    private static PDOOcorrencia ocorrencia() throws Exception {
        return PDOOcorrenciaFacade.getInstance().recuperaOcorrencia();
    }

    /** Opens the address search, finds the street of this city with the number and picks the first address found. */
    private static void pesquisaEndereco(Activity a, int botao, String rua, String numero) {
        DV.clica(a, botao);
        DVEnderecoActivity busca = TesteApp.proxima(a);
        DV.sugestao(busca, R.id.edt_municipio, "belo", "Belo Horizonte");
        DV.digita(busca, R.id.edt_nome_logradouro1, rua);
        DV.digita(busca, R.id.edt_numeroKM, numero);
        DV.avanca(busca);
        // Only the first row of the results is touched, so the search must return at least one
        // address; with an empty list getChildAt(0) is null and this line throws.
        DV.toca(((RecyclerView) busca.findViewById(R.id.recycler_view_enderecos)).getChildAt(0).findViewById(R.id.container));
        // The search screen closes itself once an address is chosen, and this check confirms the
        // choice was accepted before its result is handed back.
        assertTrue(busca.isFinishing());
        DV.devolve(a, busca);
    }

    /**
     * Starts from an empty report and walks three sections in order: initial questions, personal
     * data with a residential address search, and occurrence data with a place-of-loss search.
     * After each advance it checks what the facade stored.
     */
    @Test
    public void perguntasDadosPessoaisEOcorrencia() throws Exception {
        CadastroBoletimPDOActivity a = DV.novo(INICIO);
        DV.item(a, "Perguntas iniciais");
        RecyclerView lista = a.findViewById(R.id.recycler_view_lista_perguntas_iniciais);
        // The question rows are only present some time after the screen opens, so the test waits
        // for both rows before touching either; touching earlier would find no child.
        DV.espera(() -> lista.getChildCount() == 2);
        DV.toca(DV.comTexto(lista.getChildAt(0), "Não"));
        DV.toca(DV.comTexto(lista.getChildAt(1), "Sim"));
        DV.clica(a, R.id.rdbBrasileiro);
        DV.clica(a, R.id.rdbDocProprios);
        DV.clica(a, R.id.chkDocumento);
        DV.avanca(a);

        assertEquals("Maria Aparecida Souza", DV.texto(a, R.id.edtNome)); // from the logged citizen
        DV.escolhe(a, R.id.spnIdentidadeGenero, "Não se aplica");
        DV.escolhe(a, R.id.spnOrientacaoSexual, "Heterossexual");
        DV.escolhe(a, R.id.spnSexo, "Feminino");
        DV.digita(a, R.id.edtNomeMae, "ANA SOUZA");
        DV.escolhe(a, R.id.spnEstadoCivil, "CASADO(A)");
        DV.escolhe(a, R.id.spnEscolaridade, "SUPERIOR COMPLETO");
        DV.digita(a, R.id.edtOcupacao, "PROFESSORA");
        DV.escolhe(a, R.id.spnNaturalidadeUf, "MINAS GERAIS");
        DV.sugestao(a, R.id.edtNaturalidade, "belo", "Belo Horizonte");
        DV.digita(a, R.id.edtRg, "MG1234567");
        DV.escolhe(a, R.id.spnRgUf, "MINAS GERAIS");
        DV.escolhe(a, R.id.spnRgOrgaoExpedidor, "SECRETARIA ESTADO DA SEGURANCA PÚBLICA");
        DV.digita(a, R.id.edtTelCelular, "31988887777");
        DV.clica(a, R.id.rdbTuristaNao);
        pesquisaEndereco(a, R.id.btn_pesquisar_endereco, "BAHIA", "1200");
        assertEquals("DA BAHIA", DV.texto(a, R.id.edtEnderecoResidencialNomeLogradouro));
        DV.avanca(a);
        PDODadosPessoais pessoais = ocorrencia().getDadosPessoais();
        // The neighbourhood was never typed, so it can only have come from the address picked in
        // the search.
        assertEquals("CENTRO", pessoais.getEndereco().getBairro());
        assertEquals("MG1234567", pessoais.getDocumento().getRg());

        // The timestamp is cut at T and its date part split on dashes, so a value shaped
        // yyyy-MM-ddThh:mm gives the parts yyyy, MM and dd.
        String[] ontem = DV.ontem().split("T")[0].split("-");
        // The parts are joined in reverse as day/month/year, the order the date field is typed in.
        DV.digita(a, R.id.edt_data_ocorrencia_pdo, ontem[2] + "/" + ontem[1] + "/" + ontem[0]);
        DV.digita(a, R.id.edt_hora_ocorrencia_pdo, "14:00");
        DV.clica(a, R.id.rdb_sabe_local_perda_sim_pdo);
        pesquisaEndereco(a, R.id.btn_pesquisar_endereco, "AFONSO", "1000");
        DV.escolhe(a, R.id.spn_especifique, "Outras");
        DV.escolhe(a, R.id.spn_onde_ocorreu_pdo, "Via pública");
        DV.escolhe(a, R.id.spn_descricao_lugar_pdo, "APARTAMENTO");
        DV.avanca(a);
        PDODadosOcorrencia fato = ocorrencia().getDadosOcorrencia();
        // The street was searched as AFONSO but is stored under the full name from the chosen
        // result, and the typed number is kept as a Long.
        assertEquals("AFONSO PENA", fato.getEnderecoFato().getLogradouro());
        assertEquals(Long.valueOf(1000), fato.getEnderecoFato().getNumero());
        assertTrue(DV.textos(a).contains("Documentos pessoais"));
    }

    /**
     * Saves the questionnaire, personal data, declarant and occurrence data directly, each
     * followed by the menu names passed with it; the declarant gets none. Only the questionnaire
     * JSON varies between tests.
     */
    private static void prepara(String questionario) throws Exception {
        DV.novo(INICIO);
        DV.pdo("PERGUNTAS_INICIAIS", PDOQuestionarioOcorrencia.class, questionario, "MENU_PERGUNTAS_INICIAIS");
        DV.pdo("DADOS_PESSOAIS", PDODadosPessoais.class, DV.MARIA, "MENU_DADOS_PESSOAIS");
        DV.pdo("DECLARANTE", PDODadosPessoais.class, DV.MARIA);
        DV.pdo("DADOS_OCORRENCIA", PDODadosOcorrencia.class, DV.ocorrencia(""), "MENU_DADOS_OCORRENCIA");
    }

    /**
     * A Brazilian natural person losing both documents and objects, not registering for a minor.
     * Tests build their variants with replace on one flag, so each replaced substring must appear
     * here exactly as written or the variant silently equals this one.
     */
    private static final String PROPRIOS = "{tipoNacionalidade:'BRASILEIRO',tipoPessoa:'PESSOAFISICA',cadastroParaMenorIncapaz:false,perdaDocumento:true,perdaObjeto:true,"
            + "perguntas:[{restricaoId:30,resposta:'NÃO'},{restricaoId:31,resposta:'SIM'}]}";

    /**
     * Adds one object, one personal document and one bank card, each through its own form. It then
     * confirms and checks that the stored record holds the object and card details and that its
     * request number is shown.
     */
    @Test
    public void itensPerdidosEEnvioComProtocolo() throws Exception {
        prepara(PROPRIOS);
        CadastroBoletimPDOActivity a = DV.continua(INICIO);
        DV.item(a, "Documentos e objetos");
        DV.item(a, "Objetos");
        DV.avanca(a); // an empty list is refused
        assertEquals(a.getString(R.string.pdo_msg_nenhum_objeto_cadastrado), DV.textosDialogo().get(0));
        // Dismissing the refusal leaves the object list open, so the add button below can still be
        // used.
        DV.botao(DialogInterface.BUTTON_POSITIVE);

        // Each item form is opened from the add button of the current list, filled and advanced,
        // and its result is handed back before the list itself advances to the next list.
        DV.clica(a, R.id.fab);
        Activity item = TesteApp.proxima(a);
        DV.escolhe(item, R.id.spnCategoriaObjeto, "Equipamentos de comunicação / localização");
        DV.escolhe(item, R.id.spnSubcategoriaObjeto, "Telefone");
        DV.digita(item, R.id.edtMarca, "SAMSUNG");
        DV.digita(item, R.id.edtModelo, "GALAXY");
        DV.digita(item, R.id.edtSerieIdentificacao, "IMEI123456");
        DV.digita(item, R.id.edtQuantidade, "1");
        DV.escolhe(item, R.id.spnUnidadeMedida, "Unidade");
        DV.avanca(item); // the colour is required
        assertEquals(item.getString(R.string.campo_obrigatorio), DV.erro(item, R.id.edtCorObjeto));
        DV.digita(item, R.id.edtCorObjeto, "PRETO");
        DV.avanca(item);
        DV.devolve(a, item);
        DV.avanca(a);

        DV.clica(a, R.id.fab);
        item = TesteApp.proxima(a);
        DV.escolhe(item, R.id.spn_documento_pessoal_tipo, "CARTEIRA DE IDENTIDADE CIVIL");
        DV.digita(item, R.id.edt_nome_escrito, "MARIA APARECIDA SOUZA");
        DV.clica(item, R.id.rdb_sabe_o_numero_documento_sim);
        DV.digita(item, R.id.edt_documento_numero, "MG1234567");
        DV.escolhe(item, R.id.spn_uf_documento, "MINAS GERAIS");
        DV.avanca(item);
        DV.devolve(a, item);
        DV.avanca(a);

        DV.clica(a, R.id.fab);
        item = TesteApp.proxima(a);
        DV.escolhe(item, R.id.spnTipoDocumentoBancario, "Cartão de crédito/débito");
        DV.escolhe(item, R.id.spnBanco, "BANCO ABC-BRASIL S.A.");
        DV.escolhe(item, R.id.spnOperadora, "Visa");
        DV.digita(item, R.id.edtNomeNoDocumento, "MARIA A SOUZA");
        DV.clica(item, R.id.rdbSabeNumeroSim);
        // The stored record is later checked for this number exactly as typed.
        DV.digita(item, R.id.edtNumeroDocumento, "4111111111111111");
        DV.avanca(item);
        DV.devolve(a, item);
        DV.avanca(a);

        assertTrue(DV.textos(a).contains("Confirmação dos dados"));
        DV.clica(a, R.id.rdbConfirmacao_sim);
        DV.avanca(a);
        // Takes the entry at index 1, so the table must hold at least two rows once this
        // submission is registered.
        JsonObject registrado = Store.tabela("egov/br.gov.branotor.egov.entidades.delegaciavirtual.PerdaDocumentoVO").get(1);
        assertEquals(a.getString(R.string.dv_msg_titulo_solicitacao_realizada), DV.texto(a, R.id.txtTitleSolicitacao));
        // The screen must show the numeroSolicitacao the record was stored with, which ties the
        // confirmation to that very record.
        assertTrue(DV.texto(a, R.id.txtInformacaoSolicitacao).contains(registrado.get("numeroSolicitacao").getAsString()));
        assertEquals("IMEI123456", registrado.getAsJsonArray("objetosPerdidos").get(0).getAsJsonObject().get("serieIdentificacao").getAsString());
        assertEquals("4111111111111111", registrado.getAsJsonArray("documentosBancariosPerdidos").get(0).getAsJsonObject().get("numeroDocumento").getAsString());
    }

    /**
     * With only personal documents lost, a document already present in another registered loss
     * makes finishing show a duplicate dialog. Acknowledging the dialog returns to the main menu
     * instead of the confirmation.
     */
    @Test
    public void documentoJaRegistradoEmOutraPerdaFechaAConfirmacao() throws Exception {
        prepara(PROPRIOS.replace("perdaObjeto:true", "perdaObjeto:false"));
        // The list is written straight into the DOCUMENTOS_PESSOAIS column and deserialised as a
        // list of PDODocumento, so its fields have the types the screens read.
        PDOOcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", br.gov.branotor.comum.webservice.Converter.deserializeJson(
                new com.google.common.reflect.TypeToken<java.util.List<br.gov.branotor.delegaciavirtual.model.PDODocumento>>() { }.getType(),
                "[{id:5,tipoDocumentoId:'38',nomeNoDocumento:'JOAO BATISTA LIMA',numeroDocumento:'11144477735'}]")); // in DV2024000001
        // Bank documents are saved as an empty list, and both documents menu names are passed with
        // it because the personal list was stored without them.
        DV.pdo("DOCUMENTOS_BANCARIOS", java.util.List.class, "[]", "MENU_DOCUMENTOS", "MENU_DOCUMENTOS_BANCARIOS");
        CadastroBoletimPDOActivity a = DV.continua(INICIO);
        DV.item(a, "Finalizar ocorrência");
        assertEquals(a.getString(R.string.pdo_duplicidade_ocorrencia), DV.textosDialogo().get(0));
        // The third dialog text names the clashing document, with the stored 11144477735 shown
        // formatted as 111.444.777-35.
        assertTrue(DV.textosDialogo().get(2).contains("Série/Identificação: 111.444.777-35"));
        DV.botao(DialogInterface.BUTTON_POSITIVE);
        assertTrue(DV.textos(a).contains("Menu principal"));
    }

    /**
     * The minor-or-incapable form is reachable only because the questionnaire sets
     * cadastroParaMenorIncapaz to true. The test fills that form, saves it, and checks that its
     * menu entry is then set.
     */
    @Test
    public void dadosDoMenorOuIncapaz() throws Exception {
        prepara(PROPRIOS.replace("cadastroParaMenorIncapaz:false", "cadastroParaMenorIncapaz:true"));
        CadastroBoletimPDOActivity a = DV.continua(INICIO);
        DV.item(a, "Dados pessoais");
        DV.item(a, "Dados do menor ou incapaz");
        DV.menor(a);
        assertEquals("DA BAHIA", DV.texto(a, R.id.edtEnderecoResidencialNomeLogradouro)); // the representative's address is copied
        DV.avanca(a);
        assertEquals("PEDRO SOUZA", ocorrencia().getDadosPessoaisMenorOuIncapacaz().getNome());
        // The birthplace chosen on the form is saved as a numeric id, not as the town's name.
        assertEquals(Long.valueOf(2), ocorrencia().getDadosPessoaisMenorOuIncapacaz().getMunicipioNaturalidadeId());
        assertTrue(PDOOcorrenciaFacade.getInstance().recuperaMenus().isMenuDadosPessoaisMenorOuIncapaz());
    }

    /**
     * Saves the minor's data, leaves, reopens the form and recreates the activity. It checks that
     * the saved values reach the new form and that an edit made afterwards is the one stored.
     */
    @Test
    public void menorAlteradoNaTelaRecriada() throws Exception {
        prepara(PROPRIOS.replace("cadastroParaMenorIncapaz:false", "cadastroParaMenorIncapaz:true"));
        CadastroBoletimPDOActivity a = DV.continua(INICIO);
        DV.item(a, "Dados pessoais");
        DV.item(a, "Dados do menor ou incapaz");
        DV.menor(a);
        DV.avanca(a);
        DV.volta(a);
        DV.item(a, "Dados pessoais");
        DV.item(a, "Dados do menor ou incapaz");
        // Recreating after reopening means the form is rebuilt from the saved occurrence, not from
        // the views of the first visit.
        DV.recria(a);
        assertEquals("PEDRO SOUZA", DV.texto(a, R.id.edtNome)); // the saved data is on the new form
        DV.digita(a, R.id.edtNome, "PEDRO SOUZA LIMA");
        DV.avanca(a);
        assertEquals("PEDRO SOUZA LIMA", ocorrencia().getDadosPessoaisMenorOuIncapacaz().getNome());
    }

    /**
     * Submits a report with one personal document and no bank documents, then recreates the
     * activity. The success screen must still be shown afterwards, not the confirmation form.
     */
    @Test
    public void envioMostraOResultadoNaTelaRecriada() throws Exception {
        prepara(PROPRIOS.replace("perdaObjeto:true", "perdaObjeto:false"));
        DV.pdo("DOCUMENTOS_PESSOAIS", java.util.List.class, "[{id:1,tipoDocumentoId:'38',nomeNoDocumento:'MARIA APARECIDA SOUZA',numeroDocumento:'52998224725'}]", "MENU_DOCUMENTOS");
        DV.pdo("DOCUMENTOS_BANCARIOS", java.util.List.class, "[]", "MENU_DOCUMENTOS_BANCARIOS");
        CadastroBoletimPDOActivity a = DV.continua(INICIO);
        DV.item(a, "Finalizar ocorrência");
        DV.clica(a, R.id.rdbConfirmacao_sim);
        DV.avanca(a);
        // Recreating after the submission checks that the result survives the rebuild.
        DV.recria(a);
        assertEquals(a.getString(R.string.dv_msg_titulo_solicitacao_realizada), DV.texto(a, R.id.txtTitleSolicitacao));
    }
}
