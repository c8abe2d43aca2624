/*
 * Drives the theft report (FUR) screens under Robolectric through the DV helpers, then checks what
 * the FUROcorrenciaFacade singleton holds or what the server store recorded. The first test fills
 * the opening sections by hand. The other four first write the questionnaire, personal data,
 * declarant and occurrence sections straight through the facade with prepara, then resume the
 * report with DV.continua, so only the section under test goes through the UI. Each section is
 * reached by tapping checklist rows with DV.item. Each stolen item or witness is a child activity
 * opened from the FAB, whose result DV.devolve hands back to the report before the facade is read.
 */
package br.gov.branotor.delegaciavirtual;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.FURQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.ui.controller.CadastroBoletimFURActivity;
import br.gov.branotor.delegaciavirtual.ui.controller.DVEnderecoActivity;

import backend.Store;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Theft report (FUR), each job started from its menu row, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FurTest {
    /**
     * DV.novo and DV.continua append this fragment name to the controller package to find the menu
     * row that starts the report.
     */
    private static final String INICIO = "FURInicioFragment";

    @Test
    public void dadosDaEmpresaEOcorrencia() throws Exception {
        // A company as victim: three initial questions answered, company data and address, then
        // occurrence data whose address comes from the address search screen.
        CadastroBoletimFURActivity a = DV.novo(INICIO);
        DV.item(a, "Perguntas iniciais");
        RecyclerView lista = a.findViewById(R.id.recycler_view_lista_perguntas_iniciais);
        // The question rows arrive asynchronously; waiting for exactly three rows keeps getChildAt
        // in the loop below from returning null.
        DV.espera(() -> lista.getChildCount() == 3);
        // comTexto searches inside one row at a time, so each tap hits that row's own answer and
        // not the first matching text on screen.
        for (int i = 0; i < 3; i++) DV.toca(DV.comTexto(lista.getChildAt(i), "Não"));
        DV.clica(a, R.id.rdbBrasileiro);
        DV.clica(a, R.id.rdbPessoaJuridica);
        DV.clica(a, R.id.rdbVitima);
        // The company form opens on the same activity, which is why the following ids are still
        // looked up on a.
        DV.avanca(a);

        DV.digita(a, R.id.edt_razao_social, "TRANSPORTES SERRA VERDE LTDA");
        DV.digita(a, R.id.edt_cnpj, "11222333000181");
        DV.escolhe(a, R.id.spnEnderecoResidencialUF, "MINAS GERAIS");
        DV.sugestao(a, R.id.edtEnderecoResidencialMunicipio, "contag", "Contagem");
        DV.escolhe(a, R.id.spnEnderecoResidencialTipoLogradouro, "AVENIDA");
        DV.digita(a, R.id.edtEnderecoResidencialNomeLogradouro, "JOAO CESAR DE OLIVEIRA");
        DV.digita(a, R.id.edtEnderecoResidencialNumeroKM, "2000");
        DV.digita(a, R.id.edtEnderecoResidencialBairro, "ELDORADO");
        DV.digita(a, R.id.edtTelCelular, "31977776666");
        DV.digita(a, R.id.edtEmail, "contato@serraverde.example.org");
        DV.digita(a, R.id.edtEmailConf, "contato@serraverde.example.org");
        DV.avanca(a); // the e-mail is the company's own (checked by the server)
        // Reading the company name back from the facade shows that avanca saved the step, not only
        // that it passed validation.
        assertEquals("TRANSPORTES SERRA VERDE LTDA", FUROcorrenciaFacade.getInstance().recuperaOcorrencia().getDadosPessoais().getRazaoSocial());

        // ontem() has the form yyyy-MM-ddT10:30:00Z; splitting at T and then at the dashes gives
        // [year, month, day], which the next line reorders into day/month/year for the date field.
        String[] ontem = DV.ontem().split("T")[0].split("-");
        DV.digita(a, R.id.edt_data_ocorrencia_pdo, ontem[2] + "/" + ontem[1] + "/" + ontem[0]);
        DV.digita(a, R.id.edt_hora_ocorrencia_pdo, "03:00");
        // The search screen is started for a result; TesteApp.proxima returns that new activity so
        // it can be filled separately.
        DV.clica(a, R.id.btn_pesquisar_endereco);
        DVEnderecoActivity busca = TesteApp.proxima(a);
        DV.sugestao(busca, R.id.edt_municipio, "contag", "Contagem");
        DV.digita(busca, R.id.edt_nome_logradouro1, "CESAR");
        DV.digita(busca, R.id.edt_numeroKM, "2000");
        DV.avanca(busca);
        // Tapping the first result row picks that address and finishes the search; devolve then
        // passes the result to a, and the neighbourhood asserted below comes from it.
        DV.toca(((RecyclerView) busca.findViewById(R.id.recycler_view_enderecos)).getChildAt(0).findViewById(R.id.container));
        DV.devolve(a, busca);
        DV.escolhe(a, R.id.spn_especifique, "Outras");
        DV.escolhe(a, R.id.spn_onde_ocorreu_pdo, "Estabelecimento comercial");
        DV.escolhe(a, R.id.spn_descricao_lugar_pdo, "APARTAMENTO");
        DV.escolhe(a, R.id.spn_como_ocorreu_furto, "Arrombamento/rompimento de obstáculo");
        DV.escolhe(a, R.id.spn_causa_furto, "Ação de gangues/facções criminosas");
        DV.escolhe(a, R.id.spn_participacao_mais_pessoas, "Não sei");
        DV.digita(a, R.id.edt_historico_ocorrencia, "A porta do galpão foi arrombada durante a madrugada.");
        DV.avanca(a);
        PDODadosOcorrencia fato = FUROcorrenciaFacade.getInstance().recuperaOcorrencia().getDadosOcorrencia();
        assertEquals("ELDORADO", fato.getEnderecoFato().getBairro());
        // The "Não sei" answer is stored as the code I, and the manner picked for the theft is
        // stored as meio utilizado 314.
        assertEquals("I", fato.getHouveParticMaisPessoas());
        assertEquals(Integer.valueOf(314), fato.getMeioUtilizadoId());
        // The checklist row Objetos being visible shows the occurrence step closed and the report
        // moved on to its item sections.
        assertTrue(DV.textos(a).contains("Objetos"));
    }

    /**
     * Questionnaire of a Brazilian natural person who is the victim (V), not filing for a minor,
     * with one restriction answered NÃO.
     */
    private static final String PROPRIOS = "{tipoNacionalidade:'BRASILEIRO',tipoPessoa:'PESSOAFISICA',cadastroParaMenorIncapaz:false,"
            + "relacaoSolicitanteFurto:'V',perguntas:[{restricaoId:20,resposta:'NÃO'}]}";

    private static void prepara() throws Exception {
        prepara(PROPRIOS);
    }

    /**
     * DV.novo starts a fresh report; its activity is not kept, because each test later opens the
     * report again with DV.continua. Each section written with a MENU_ flag shows as done on the
     * checklist; the declarant is written without one.
     */
    private static void prepara(String questionario) throws Exception {
        DV.novo(INICIO);
        DV.fur("PERGUNTAS_INICIAIS", FURQuestionarioOcorrencia.class, questionario, "MENU_PERGUNTAS_INICIAIS");
        DV.fur("DADOS_PESSOAIS", PDODadosPessoais.class, DV.MARIA, "MENU_DADOS_PESSOAIS");
        DV.fur("DECLARANTE", PDODadosPessoais.class, DV.MARIA);
        DV.fur("DADOS_OCORRENCIA", PDODadosOcorrencia.class, DV.ocorrencia(",meioUtilizadoId:314,causaPresumidaId:92,houveParticMaisPessoas:'N',historico:'Levaram o carro da garagem.'"),
                "MENU_DADOS_OCORRENCIA");
    }

    @Test
    public void menorObjetoEDocumentoDoMenor() throws Exception {
        // Only the minor flag is flipped, so the personal data group also offers the minor's form.
        prepara(PROPRIOS.replace("cadastroParaMenorIncapaz:false", "cadastroParaMenorIncapaz:true"));
        CadastroBoletimFURActivity a = DV.continua(INICIO);
        // The first row opens the personal data group; the second opens the minor's screen inside
        // it.
        DV.item(a, "Dados pessoais");
        DV.item(a, "Dados do menor ou incapaz");
        DV.menor(a);
        DV.avanca(a);
        // The minor's name and its menu flag are both read from the facade, so the step must save
        // the data and mark the section done.
        assertEquals("PEDRO SOUZA", FUROcorrenciaFacade.getInstance().recuperaDadosPessoaisMenorOuIncapaz().getNome());
        assertTrue(FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuDadosPessoaisMenorOuIncapaz());

        // After a section the checklist is back at its top rows, so the item group has to be
        // opened again before each sub-section.
        DV.volta(a);
        DV.item(a, "Itens furtados");
        DV.item(a, "Objetos e outros");
        // The FAB starts the item form as a child activity; nothing reaches the facade list until
        // devolve passes its result back.
        DV.clica(a, R.id.fab);
        Activity item = TesteApp.proxima(a);
        DV.escolhe(item, R.id.spnCategoriaObjeto, "Equipamento / software para informática");
        DV.escolhe(item, R.id.spnSubcategoriaObjeto, "Micro computador");
        DV.digita(item, R.id.edtMarca, "DELL");
        DV.digita(item, R.id.edtModelo, "INSPIRON");
        DV.digita(item, R.id.edtCorObjeto, "CINZA");
        DV.digita(item, R.id.edtSerieIdentificacao, "SN778899");
        DV.digita(item, R.id.edtQuantidade, "1");
        DV.escolhe(item, R.id.spnUnidadeMedida, "Unidade");
        DV.avanca(item);
        DV.devolve(a, item);
        // The serial number typed on the form is the first saved object, so the stored list
        // follows the form's entry.
        assertEquals("SN778899", FUROcorrenciaFacade.getInstance().recuperaObjetos().get(0).getSerieIdentificacao());

        DV.volta(a);
        DV.item(a, "Itens furtados");
        DV.item(a, "Documentos pessoais");
        DV.clica(a, R.id.fab);
        item = TesteApp.proxima(a);
        DV.escolhe(item, R.id.spn_documento_pessoal_tipo, "CARTEIRA DE IDENTIDADE CIVIL");
        assertEquals("MG7654321", DV.texto(item, R.id.edt_documento_numero)); // the minor's RG, not Maria's
        // The name printed on the document is also filled in from the minor's data.
        assertEquals("PEDRO SOUZA", DV.texto(item, R.id.edt_nome_escrito));
        DV.escolhe(item, R.id.spn_uf_documento, "MINAS GERAIS");
        DV.avanca(item);
        DV.devolve(a, item);
        assertEquals("MG7654321", FUROcorrenciaFacade.getInstance().recuperaDocumentosPessoais().get(0).getNumeroDocumento());
    }

    @Test
    public void veiculoPlacaEArmaFurtados() throws Exception {
        prepara();
        CadastroBoletimFURActivity a = DV.continua(INICIO);
        DV.item(a, "Itens furtados");
        DV.item(a, "Veículos");
        DV.clica(a, R.id.fab);
        Activity item = TesteApp.proxima(a);
        DV.escolhe(item, R.id.spn_tipo_veiculo, "AUTOMÓVEL");
        DV.digita(item, R.id.veic_placa, "RTY4D56");
        DV.digita(item, R.id.veic_renavam, "02233445566");
        // The vehicle form is filled from its plate after typing; the manufacture year asserted at
        // the end comes from the same lookup.
        assertEquals("CHEVROLET/ONIX 1.0", DV.texto(item, R.id.veic_marca_modelo)); // from the plate lookup
        DV.avanca(item); // a stolen car must also be reported at a police unit
        assertTrue(DV.textosDialogo().get(0).contains("Unidade Policial"));
        // Confirming the warning lets the vehicle form finish, so devolve has a result to pass
        // back.
        DV.botao(DialogInterface.BUTTON_POSITIVE);
        DV.devolve(a, item);
        assertTrue(DV.textos(a).contains("RTY4D56"));

        DV.volta(a);
        DV.item(a, "Itens furtados");
        DV.item(a, "Placas");
        DV.clica(a, R.id.fab);
        item = TesteApp.proxima(a);
        DV.digita(item, R.id.veic_placa, "ABC1D23");
        DV.digita(item, R.id.edt_nome_responsavel, "MARIA APARECIDA SOUZA");
        DV.escolhe(item, R.id.spn_uf_emplacamento, "MINAS GERAIS");
        DV.sugestao(item, R.id.edt_municipio_emplacamento, "belo", "Belo Horizonte");
        DV.avanca(item);
        DV.devolve(a, item);
        DV.clica(a, R.id.fab);
        item = TesteApp.proxima(a);
        DV.digita(item, R.id.veic_placa, "ABC1D23"); // this plate is already listed
        DV.avanca(item);
        // The expected error is the duplicate-plate resource with the plate filled in, so the
        // check follows the resource text.
        assertEquals(String.format(item.getString(R.string.dv_msg_placa_duplicada), "ABC1D23"), DV.erro(item, R.id.veic_placa));
        // avanca left the rejected form open; finishing it by hand returns to the plate list
        // before the FAB is used again.
        item.finish();
        DV.clica(a, R.id.fab);
        item = TesteApp.proxima(a);
        DV.digita(item, R.id.veic_placa, "QWE2R34");
        DV.digita(item, R.id.edt_nome_responsavel, "MARIA APARECIDA SOUZA");
        DV.escolhe(item, R.id.spn_uf_emplacamento, "MINAS GERAIS");
        DV.sugestao(item, R.id.edt_municipio_emplacamento, "belo", "Belo Horizonte");
        DV.escolhe(item, R.id.spn_uf_emplacamento, "SÃO PAULO"); // the city of the old UF goes with it
        DV.avanca(item);
        DV.devolve(a, item);

        DV.volta(a);
        DV.item(a, "Itens furtados");
        DV.item(a, "Armas de fogo");
        DV.clica(a, R.id.fab);
        item = TesteApp.proxima(a);
        DV.escolhe(item, R.id.spn_tipo_arma, "Armas de pressão acima de 6mm");
        DV.escolhe(item, R.id.spn_marca_arma, "CBC");
        DV.escolhe(item, R.id.spn_calibre, ".38 (uso permitido)");
        DV.digita(item, R.id.edt_numero_serie, "SR12345");
        DV.digita(item, R.id.edt_capacidade_carga, "6");
        DV.escolhe(item, R.id.spn_origem, "Nacional");
        DV.avanca(item);
        DV.devolve(a, item);

        br.gov.branotor.delegaciavirtual.model.FURItensFurtados itens = FUROcorrenciaFacade.getInstance().recuperaOcorrencia().getItensFurtados();
        assertEquals(Long.valueOf(2020), itens.getVeiculos().get(0).getAnoFabricacao());
        assertEquals("ABC1D23", itens.getPlacas().get(0).getPlaca());
        // The first plate keeps the municipality picked from the suggestions, stored as id 1.
        assertEquals(Long.valueOf(1), itens.getPlacas().get(0).getMunicipioId());
        assertEquals("QWE2R34", itens.getPlacas().get(1).getPlaca());
        // The second plate has no municipality, since changing its UF cleared the city picked
        // before.
        assertNull(itens.getPlacas().get(1).getMunicipioId());
        // The origin Nacional is stored as 1.
        assertEquals(Integer.valueOf(1), itens.getArmas().get(0).getOrigem());
    }

    @Test
    public void celularEDocumentoBancarioENenhumConfirmado() throws Exception {
        prepara();
        CadastroBoletimFURActivity a = DV.continua(INICIO);
        DV.item(a, "Itens furtados");
        DV.item(a, "Celulares/smartphones e acessórios");
        DV.clica(a, R.id.fab);
        Activity item = TesteApp.proxima(a);
        // On the phones screen only the subcategory is picked before the fields are typed.
        DV.escolhe(item, R.id.spnSubcategoriaObjeto, "Telefone");
        DV.digita(item, R.id.edtMarca, "MOTOROLA");
        DV.digita(item, R.id.edtModelo, "G8");
        DV.digita(item, R.id.edtCorObjeto, "AZUL");
        DV.digita(item, R.id.edtSerieIdentificacao, "IMEI999");
        DV.digita(item, R.id.edtQuantidade, "1");
        DV.escolhe(item, R.id.spnUnidadeMedida, "Unidade");
        DV.avanca(item);
        DV.devolve(a, item);

        DV.volta(a);
        DV.item(a, "Itens furtados");
        DV.item(a, "Documentos bancários");
        DV.clica(a, R.id.fab);
        item = TesteApp.proxima(a);
        DV.escolhe(item, R.id.spnTipoDocumentoBancario, "Cheque/talão de cheques");
        DV.escolhe(item, R.id.spnBanco, "BANCO ABC-BRASIL S.A.");
        DV.digita(item, R.id.edtNomeNoDocumento, "MARIA A SOUZA");
        DV.clica(item, R.id.rdbTalaoChequesSim);
        // Both yes answers come before the first and last cheque numbers are typed.
        DV.clica(item, R.id.rdbSabeNumeroSim);
        DV.digita(item, R.id.edtNumeroInicial, "000101");
        DV.digita(item, R.id.edtNumeroFinal, "000120");
        DV.avanca(item);
        DV.devolve(a, item);
        // The first cheque number keeps its leading zeros, so it is stored as text.
        assertEquals("000101", FUROcorrenciaFacade.getInstance().recuperaDocumentosBancarios().get(0).getNumeroInicial());

        DV.volta(a);
        DV.item(a, "Itens furtados");
        DV.item(a, "Placas");
        DV.avanca(a); // no plate stolen: the app asks to confirm
        assertEquals(a.getString(R.string.fur_confirma_nenhuma_placa), DV.textosDialogo().get(0));
        DV.botao(DialogInterface.BUTTON_POSITIVE);
        // Confirming marks the plates section done although no plate was added.
        assertTrue(FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuPlacas());
        // The phone saved at the start of this test is still the only entry in its list.
        assertEquals(1, FUROcorrenciaFacade.getInstance().recuperaCelularesAcessorios().size());
    }

    @Test
    public void testemunhaDuplicidadeEEnvioComProtocolo() throws Exception {
        prepara();
        // An empty object list is saved and six item sections are marked done, leaving phones to
        // be written below with a real entry.
        DV.fur("OBJETOS", java.util.List.class, "[]", "MENU_OBJETOS", "MENU_VEICULOS", "MENU_PLACAS", "MENU_ARMAS_FOGO", "MENU_DOCUMENTOS", "MENU_DOCUMENTOS_BANCARIOS");
        // The phone list is a generic List of PDOObjeto, so its type comes from a Guava TypeToken
        // instead of a plain Class.
        FUROcorrenciaFacade.getInstance().updateColumn("CELULARES_ACESSORIOS", br.gov.branotor.comum.webservice.Converter.deserializeJson(
                new com.google.common.reflect.TypeToken<java.util.List<br.gov.branotor.delegaciavirtual.model.PDOObjeto>>() { }.getType(),
                "[{id:3,tipoObjetoId:43,labelTipoObjeto:'Telefone',marca:'MOTOROLA',serieIdentificacao:'IMEI999',quantidade:1}]"));
        FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_CELULARES_ACESSORIOS", true);
        CadastroBoletimFURActivity a = DV.continua(INICIO);
        DV.item(a, "Testemunhas");
        DV.clica(a, R.id.fab);
        Activity t = TesteApp.proxima(a);
        // The witness helper fills identity fields; the lines after it add the fields this form
        // asks for beyond the shared ones.
        DV.testemunha(t, "CARLOS EDUARDO RAMOS", "39053344705", "MG7654321", "02/09/1979");
        DV.digita(t, R.id.edtNomeMae, "LUCIA RAMOS");
        DV.escolhe(t, R.id.spnEstadoCivil, "CASADO(A)");
        DV.escolhe(t, R.id.spnEscolaridade, "SUPERIOR COMPLETO");
        DV.digita(t, R.id.edtOcupacao, "MOTORISTA");
        DV.clica(t, R.id.rdbEstrangeiroNao);
        DV.escolhe(t, R.id.spnNaturalidadeUf, "MINAS GERAIS");
        DV.sugestao(t, R.id.edtNaturalidade, "belo", "Belo Horizonte");
        DV.escolhe(t, R.id.spnEnderecoResidencialPais, "BRASIL");
        DV.enderecoTestemunha(t);
        DV.digita(t, R.id.edtEmail, "carlos.ramos@example.org");
        DV.digita(t, R.id.edtEmailConf, "carlos.ramos@example.org");
        DV.digita(t, R.id.edtEnderecoResidencialNumeroKM, "99999999999999999999"); // too long for the number
        DV.avanca(t);
        assertFalse(t.isFinishing());
        // The overlong number is rejected with the required-field message, and the form stays open
        // for a corrected value.
        assertEquals(t.getString(R.string.campo_obrigatorio), DV.erro(t, R.id.edtEnderecoResidencialNumeroKM));
        DV.digita(t, R.id.edtEnderecoResidencialNumeroKM, "10");
        DV.avanca(t);
        // When the form does not finish, the failure message lists every field error on screen, so
        // the field that blocked it can be seen.
        assertTrue(DV.erros(t.getWindow().getDecorView()).toString(), t.isFinishing());
        DV.devolve(a, t);
        assertEquals("CARLOS EDUARDO RAMOS", FUROcorrenciaFacade.getInstance().recuperaOcorrencia().getTestemunhas().get(0).getNome());

        FUROcorrenciaFacade f = FUROcorrenciaFacade.getInstance();
        PDODadosOcorrencia fato = f.recuperaOcorrencia().getDadosOcorrencia();
        fato.setDataHoraFato("2024-06-09T20:30:00Z"); // Maria's theft DV2024000002 of the stand-in
        // The new fact date only takes effect once the section is written back through
        // updateColumn, where the finishing step reads it.
        f.updateColumn("DADOS_OCORRENCIA", fato);
        // Back from the witness list to the checklist, where the finishing row is shown.
        a.onBackPressed();
        DV.item(a, "Finalizar ocorrência");
        // The warning dialog's second text must carry the protocol number of the earlier report it
        // matched.
        assertTrue(DV.textosDialogo().toString(), DV.textosDialogo().get(1).contains("DV2024000002"));
        DV.botao(DialogInterface.BUTTON_POSITIVE);

        // With yesterday's date again the finish no longer matches the earlier report and reaches
        // the confirmation screen.
        fato.setDataHoraFato(DV.ontem());
        f.updateColumn("DADOS_OCORRENCIA", fato);
        DV.item(a, "Finalizar ocorrência");
        DV.clica(a, R.id.rdbConfirmacao_sim);
        DV.avanca(a);
        // Entry 1 of the theft report table is read as the report this test sent.
        JsonObject registrado = Store.tabela("egov/br.gov.branotor.egov.entidades.delegaciavirtual.furto.FurtoVO").get(1);
        // The confirmation text on screen must include the request number the server gave that
        // report.
        assertTrue(DV.texto(a, R.id.txtInformacaoSolicitacao).contains(registrado.get("numeroSolicitacao").getAsString()));
        // The phone written straight through the facade and the witness added on screen both reach
        // the sent report.
        assertEquals("IMEI999", registrado.getAsJsonObject("itensFurtados").getAsJsonArray("celularesAcessorios").get(0).getAsJsonObject().get("serieIdentificacao").getAsString());
        assertEquals("CARLOS EDUARDO RAMOS", registrado.getAsJsonArray("testemunhas").get(0).getAsJsonObject().get("nome").getAsString());
    }
}
