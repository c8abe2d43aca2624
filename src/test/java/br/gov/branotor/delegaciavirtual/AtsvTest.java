/*
 * Covers the traffic-accident report, built from a checklist of menu entries. Tests start a report
 * with DV.novo, or reopen a saved one with DV.continua. They move through entries with DV.item,
 * fill fields, and advance with the footer. They check the occurrence read back from
 * ATSVOcorrenciaFacade, the menu flags, or the records sent to Store. DV.atsv and updateColumn
 * write parts of the saved occurrence, so a test can start midway through the report. The test
 * config installs SombraGeocoderDV, whose static enderecos list answers the GPS lookups, and a
 * 1200dp-tall screen.
 */
package br.gov.branotor.delegaciavirtual;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaImagemFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVDadosAcidente;
import br.gov.branotor.delegaciavirtual.model.ATSVEnderecoAcidente;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.ui.controller.ATSVAlteraEmailConfirmacaoFinal;
import br.gov.branotor.delegaciavirtual.ui.controller.ATSVTestemunhaCadastroActivity;
import br.gov.branotor.delegaciavirtual.ui.controller.ATSVVeiculosEnvolvidosCadastroActivity;
import br.gov.branotor.delegaciavirtual.ui.controller.CadastroBoletimATSVActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.Store;

import com.google.gson.JsonObject;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Traffic-accident report (ATSV): each job started from its menu row, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SombraGeocoderDV.class, qualifiers = "h1200dp")
public class AtsvTest {
    /**
     * Simple name of the start fragment: joined to the package to open the menu, and passed to
     * DV.novo and DV.continua.
     */
    private static final String INICIO = "ATSVInicioFragment";

    /**
     * Read from the facade at each use rather than held, so every assertion sees what the last
     * advance saved.
     */
    private static ATSVOcorrencia ocorrencia() throws Exception {
        return ATSVOcorrenciaFacade.getInstance().recuperaOcorrencia();
    }

    @Test
    public void termoIniciaEContinuaOBoletim() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity menu = TesteApp.abreMenu("br.gov.branotor.delegaciavirtual.ui.controller." + INICIO);
        // Pressing the footer with the term unchecked marks the checkbox with an error and starts
        // nothing.
        DV.clica(menu, R.id.btnActionFooter);
        assertNotNull(((CheckBox) menu.findViewById(R.id.chkTermoCompromisso)).getError());
        assertNull(TesteApp.proxima(menu));

        CadastroBoletimATSVActivity a = DV.novo(INICIO);
        assertTrue(DV.textos(a).contains("Perguntas iniciais"));
        assertTrue(ATSVOcorrenciaFacade.getInstance().existeOcorrencia());
        // Reopening the start screen after a report exists shows the in-progress section;
        // continuing with the term checked returns to the same report activity.
        SMNavigationMenuActivity volta = TesteApp.abreMenu("br.gov.branotor.delegaciavirtual.ui.controller." + INICIO);
        assertEquals(View.VISIBLE, volta.findViewById(R.id.secaoSolicitacaoEmAndamento).getVisibility());
        ((CheckBox) volta.findViewById(R.id.chkTermoCompromisso)).setChecked(true);
        DV.clica(volta, R.id.btnContinuar);
        assertTrue(TesteApp.proxima(volta) instanceof CadastroBoletimATSVActivity);
    }

    /**
     * Waits until the three question rows are attached, then taps answer i in row i. Fewer answers
     * leave later rows alone: responde(a, "Sim") touches only the first question.
     */
    private static void responde(CadastroBoletimATSVActivity a, String... respostas) {
        RecyclerView lista = a.findViewById(R.id.recycler_view_lista_perguntas_iniciais);
        DV.espera(() -> lista.getChildCount() == 3);
        for (int i = 0; i < respostas.length; i++) DV.toca(DV.comTexto(lista.getChildAt(i), respostas[i]));
    }

    @Test
    public void perguntasMarcamOMenuELiberamAsEtapas() throws Exception {
        CadastroBoletimATSVActivity a = DV.novo(INICIO);
        // Tapping the locked entry opens nothing, so the owner screen's title is absent.
        DV.item(a, "Veículo principal"); // locked until the questions are answered
        assertFalse(DV.textos(a).contains("Dados do proprietário"));
        DV.item(a, "Perguntas iniciais");
        responde(a, "Não", "Sim", "Não");
        // Nationality, person type and declarant role; "only driver" yields driver true and owner
        // false below.
        DV.clica(a, R.id.rdbBrasileiro);
        DV.clica(a, R.id.rdbPessoaFisica);
        DV.clica(a, R.id.rdbSomenteCondutor);
        DV.avanca(a);
        assertTrue(DV.textos(a).contains("Dados do acidente"));
        assertTrue(ocorrencia().getQuestionarioOcorrencia().isDeclaranteCondutorDoVeiculoPrincipal());
        assertFalse(ocorrencia().getQuestionarioOcorrencia().isDeclaranteProprietarioDoVeiculoPrincipal());

        // Back returns to the checklist, where the answered entry now carries its check mark.
        a.onBackPressed();
        DV.aguarda();
        // The check mark sits in the same row as the label, so it is found through the label's
        // parent.
        View marca = (View) DV.comTexto(a.getWindow().getDecorView(), "Perguntas iniciais").getParent();
        assertEquals(View.VISIBLE, marca.findViewById(R.id.btn_checked).getVisibility());
        // With the questions done, the main-vehicle entry now opens its sub-items.
        DV.item(a, "Veículo principal");
        assertTrue(DV.textos(a).contains("Dados do proprietário"));
    }

    @Test
    public void respostaRestritivaEncerraOBoletim() throws Exception {
        CadastroBoletimATSVActivity a = DV.novo(INICIO);
        DV.item(a, "Perguntas iniciais");
        responde(a, "Sim"); // "Houve pessoa ferida ou morta?" expects "Não": the app asks to confirm
        assertTrue(DV.textosDialogo().get(0).startsWith("Com esta resposta"));
        DV.botao(DialogInterface.BUTTON_NEGATIVE); // undone: the question is unanswered again, not "Não"
        View primeira = ((RecyclerView) a.findViewById(R.id.recycler_view_lista_perguntas_iniciais)).getChildAt(0);
        assertFalse(((RadioButton) primeira.findViewById(R.id.rdbRespostaInciaisSim)).isChecked());
        assertFalse(((RadioButton) primeira.findViewById(R.id.rdbRespostaIniciaisNao)).isChecked());
        // Answering "Sim" again and confirming with OK keeps the restrictive answer.
        responde(a, "Sim");
        DV.botao(DialogInterface.BUTTON_POSITIVE);
        responde(a, "Sim", "Sim", "Não");
        DV.clica(a, R.id.rdbBrasileiro);
        DV.clica(a, R.id.rdbPessoaFisica);
        // The driver-owner role, together with the restrictive first answer, leads to the
        // not-registered message after advancing.
        DV.clica(a, R.id.rdbCondutorProprietario);
        DV.avanca(a);
        assertTrue(DV.textosDialogo().get(0).startsWith(a.getString(R.string.dv_msg_ocorrencia_nao_registrada)));
        DV.botao(DialogInterface.BUTTON_POSITIVE); // back to the checklist, the questions not saved
        assertTrue(DV.textos(a).contains("Menu principal"));
        // The questions menu flag stays false because the answers were not saved.
        assertFalse(ATSVOcorrenciaFacade.getInstance().recuperaMenus().isMenuPerguntasInicias());
    }

    @Test
    public void dadosDoAcidenteRecusamMaisDe30Dias() throws Exception {
        DV.novo(INICIO);
        DV.atsvAteVeiculo();
        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        DV.item(a, "Informações do acidente");
        DV.item(a, "Dados do acidente");
        // A date years in the past fails the 30-day limit shown below.
        DV.digita(a, R.id.edtDataAcidente, "01/01/2020");
        DV.digita(a, R.id.edtHoraAcidente, "10:30");
        DV.clica(a, R.id.rdbChoque);
        DV.escolhe(a, R.id.spnMotivoAcidente, "Falta de atenção");
        DV.digita(a, R.id.edtQtdOcupantes, "3");
        DV.avanca(a);
        assertEquals(a.getString(R.string.dv_erro_data_acidente_maximo_30_dias), String.valueOf(((android.widget.TextView) a.findViewById(R.id.edtDataAcidente)).getError()));

        // DV.ontem gives a yyyy-MM-dd date before its "T"; the parts are reordered into the
        // dd/MM/yyyy the field takes.
        String[] ontem = DV.ontem().split("T")[0].split("-");
        DV.digita(a, R.id.edtDataAcidente, ontem[2] + "/" + ontem[1] + "/" + ontem[0]);
        DV.avanca(a);
        // The "Choque" radio is stored as type id 2, and the typed 3 is stored as the occupant
        // count.
        assertEquals(Integer.valueOf(2), ocorrencia().getDadosAcidente().getTipoAcidenteId());
        assertEquals(Long.valueOf(3), ocorrencia().getDadosAcidente().getNumeroOcupantesVeiculo());
    }

    @Test
    public void proprietarioComEmailDeOutraPessoaERecusado() throws Exception {
        DV.novo(INICIO);
        DV.atsvInicio();
        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        DV.item(a, "Veículo principal");
        DV.item(a, "Dados do proprietário");
        DV.clica(a, R.id.rdbInformacoesProprietarioVeiculoSim);
        DV.clica(a, R.id.rdbVeiculoEmpresaNao);
        assertEquals("Maria Aparecida Souza", DV.texto(a, R.id.edtProprietarioNome)); // from the logged citizen
        DV.digita(a, R.id.edtProprietarioRg, "MG1234567");
        DV.escolhe(a, R.id.spnProprietarioRgUf, "MINAS GERAIS");
        DV.digita(a, R.id.edtProprietarioTelefone, "31988887777");
        // This address belongs to the other driver in these tests, and the app refuses it as a
        // repeated e-mail.
        DV.digita(a, R.id.edtEmail, "carlos.ramos@example.org");
        DV.digita(a, R.id.edtEmailConf, "carlos.ramos@example.org");
        DV.avanca(a);
        assertEquals(a.getString(R.string.dv_email_repetido), String.valueOf(((android.widget.TextView) a.findViewById(R.id.edtEmail)).getError()));

        DV.digita(a, R.id.edtEmail, "maria.souza@example.org");
        DV.digita(a, R.id.edtEmailConf, "maria.souza@example.org");
        DV.avanca(a);
        assertTrue(DV.textos(a).contains("Dados do condutor"));
        // The RG is saved in the owner's document, and the e-mail accepted on this screen is saved
        // on the declarant.
        assertEquals("MG1234567", ocorrencia().getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo().getDocumento().getRg());
        assertEquals("maria.souza@example.org", ocorrencia().getDeclarante().getEmail());
    }

    /**
     * Fills every driver field with fixed values; only the CNH validity varies, so a test can make
     * the CNH check fail or pass with that date alone. DV.sugestao types a prefix and picks the
     * named suggestion.
     */
    private static void preencheCondutor(CadastroBoletimATSVActivity a, String validade) {
        DV.escolhe(a, R.id.spnCondutorIdentidadeGenero, "Não se aplica");
        DV.escolhe(a, R.id.spnCondutorOrientacaoSexual, "Heterossexual");
        DV.escolhe(a, R.id.spnCondutorSexo, "Feminino");
        DV.escolhe(a, R.id.spnCondutorEstadoCivil, "CASADO(A)");
        DV.escolhe(a, R.id.spnCondutorEscolaridade, "SUPERIOR COMPLETO");
        DV.escolhe(a, R.id.spnCondutorNaturalidadeUf, "MINAS GERAIS");
        DV.sugestao(a, R.id.edtCondutorNaturalidade, "belo", "Belo Horizonte");
        DV.escolhe(a, R.id.spnCondutorRgUf, "MINAS GERAIS");
        DV.escolhe(a, R.id.spnCondutorRgOrgaoExpedidor, "SECRETARIA ESTADO DA SEGURANCA PÚBLICA");
        DV.digita(a, R.id.edtCondutorNomeMae, "ANA SOUZA");
        DV.digita(a, R.id.edtCondutorCnh, "01234567890");
        DV.digita(a, R.id.edtCondutorCnhValidade, validade);
        DV.escolhe(a, R.id.spnCondutorCnhUf, "MINAS GERAIS");
        DV.escolhe(a, R.id.spnCondutorCnhTipo, "CNH DEFINITIVA");
        DV.escolhe(a, R.id.spnCondutorCnhCategoria, "B");
        DV.escolhe(a, R.id.spnUF, "MINAS GERAIS");
        DV.sugestao(a, R.id.edtMunicipio, "contag", "Contagem");
        DV.escolhe(a, R.id.spnTipoLogradouro, "AVENIDA");
        DV.digita(a, R.id.edtNomeCompletoLogradouro, "JOAO CESAR");
        DV.digita(a, R.id.edtNumeroKM, "2000");
        DV.digita(a, R.id.edtTelResidencial, "3133334444");
        DV.digita(a, R.id.edtCondutorDataNascimento, "12/03/1985");
        DV.digita(a, R.id.edtCondutorRg, "MG1234567");
        DV.digita(a, R.id.edtBairro, "ELDORADO");
        DV.digita(a, R.id.edtCEP, "32310000");
    }

    @Test
    public void condutorComCnhConferidaERuaDaConsulta() throws Exception {
        DV.novo(INICIO);
        DV.atsvAteVeiculo();
        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        DV.item(a, "Veículo principal");
        DV.item(a, "Dados do condutor");
        // With this validity the CNH check fails and a toast explains it; 2031 passes below.
        preencheCondutor(a, "20/05/2030");
        DV.avanca(a);
        assertEquals("Os dados informados não conferem com a CNH do condutor.", ShadowToast.getTextOfLatestToast());

        DV.digita(a, R.id.edtCondutorCnhValidade, "20/05/2031");
        DV.avanca(a); // CNH, e-mail and street checked; the street found is confirmed with its number
        // The second text of the dialog is the street the server found, with the typed number and
        // neighbourhood; option 0 accepts it.
        assertEquals("JOAO CESAR DE OLIVEIRA, 2000, ELDORADO", DV.textosDialogo().get(1));
        DV.opcao(0);
        assertTrue(DV.textos(a).contains("Dados do veículo principal"));
        assertEquals("ELDORADO", ocorrencia().getVeiculoPrincipal().getCondutor().getEndereco().getBairro());
        // The CNH may be stored formatted, so non-digits are stripped before comparing.
        assertEquals("01234567890", ocorrencia().getVeiculoPrincipal().getCondutor().getDocumento().getCnh().replaceAll("\\D", ""));
    }

    @Test
    public void veiculoPrincipalPelaPlacaComDanos() throws Exception {
        DV.novo(INICIO);
        DV.atsvInicio();
        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        DV.item(a, "Veículo principal");
        DV.item(a, "Dados do veículo");
        // Plate and RENAVAM trigger a lookup that fills model and colour.
        DV.digita(a, R.id.veic_placa, "OPA2B34");
        DV.digita(a, R.id.veic_renavam, "00987654321");
        assertEquals("VW/GOL 1.6", DV.texto(a, R.id.veic_marca_modelo));
        assertEquals("Prata", DV.texto(a, R.id.veic_cor));
        DV.escolhe(a, R.id.spn_veic_tipo, "AUTOMÓVEL");
        DV.avanca(a);
        // Advancing with no damage marked shows a toast and stays on the screen.
        assertEquals(a.getString(R.string.dv_acidente_transito_selecione_dano), ShadowToast.getTextOfLatestToast());
        ViewGroup carro = a.findViewById(R.id.linear_image_carro);
        // Taps the second view of the first row of the car picture, which is saved as the damage
        // dianteiraCentral.
        DV.toca(((ViewGroup) carro.getChildAt(0)).getChildAt(1));
        DV.avanca(a);
        assertTrue(DV.textos(a).contains("Veículos envolvidos"));
        // The year of manufacture also comes from the plate lookup, as nothing was typed for it.
        assertEquals(Long.valueOf(2016), ocorrencia().getVeiculoPrincipal().getDadosAutomovel().getAnoFabricacao());
        assertEquals("[dianteiraCentral]", String.valueOf(ocorrencia().getVeiculoPrincipal().getDanosVeiculo()));
    }

    @Test
    public void veiculoPrincipalSemAnoNemCorAbre() throws Exception {
        DV.novo(INICIO);
        DV.atsvAteVeiculo();
        // Seeds a main vehicle with plate, type and model but no year or colour; the screen still
        // opens and shows those two fields empty.
        DV.atsv("VEICULOPRINCIPAL", ATSVVeiculoOcorrencia.class, "{id:1,dadosAutomovel:{placa:'HMG1A23',tipoVeiculoId:1,descricaoMarcaModelo:'FIAT/UNO MILLE'},danosVeiculo:['capoCentral']}");
        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        DV.item(a, "Veículo principal");
        DV.item(a, "Dados do veículo");
        assertEquals("FIAT/UNO MILLE", DV.texto(a, R.id.veic_marca_modelo));
        assertEquals("", DV.texto(a, R.id.veic_ano_fabricacao));
        assertEquals("", DV.texto(a, R.id.veic_cor));
    }

    @Test
    public void veiculosEnvolvidosAteQuatro() throws Exception {
        DV.novo(INICIO);
        DV.atsvAteVeiculo();
        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        DV.item(a, "Veículos envolvidos");
        DV.clica(a, R.id.fab);
        ATSVVeiculosEnvolvidosCadastroActivity v = TesteApp.proxima(a);
        DV.digita(v, R.id.veic_placa, "HMG1A23"); // the main vehicle's plate
        DV.escolhe(v, R.id.spn_veic_tipo, "AUTOMÓVEL");
        DV.clica(v, R.id.rdbSabeProprietarioNao);
        DV.clica(v, R.id.rdbHaviaCondutorSim);
        DV.digita(v, R.id.edtCondutorNome, "CARLOS EDUARDO RAMOS");
        DV.avanca(v);
        // The error text is the duplicate-plate string with the typed plate put in.
        assertEquals(String.format(v.getString(R.string.dv_msg_placa_duplicada), "HMG1A23"), DV.erro(v, R.id.veic_placa));

        DV.digita(v, R.id.veic_placa, "OPA2B34");
        assertEquals("VW/GOL 1.6", DV.texto(v, R.id.veic_marca_modelo)); // from the plate lookup
        // The CPF is typed as digits only, and it is stored formatted, as the last assertion
        // shows.
        DV.digita(v, R.id.edtCondutorCpf, "39053344705");
        DV.digita(v, R.id.edtEmail, "carlos.ramos@example.org");
        DV.clica(v, R.id.chkRecebeEmail);
        DV.avanca(v);
        assertTrue(v.isFinishing());
        // Hands the cadastre screen's result back to the report, which then lists the new plate.
        DV.devolve(a, v);
        assertTrue(DV.textos(a).contains("OPA2B34"));
        ATSVVeiculoOcorrencia salvo = ocorrencia().getVeiculosEnvolvidos().get(0);
        assertTrue(salvo.getCondutor().getRecebimentoNotificacaoEmail());
        assertEquals("390.533.447-05", salvo.getCondutor().getDocumento().getCpf());

        // Seeds four involved vehicles, after which the add button is no longer visible: four is
        // the limit.
        DV.atsv("VEICULOSENVOLVIDOS", java.util.List.class, "[{dadosAutomovel:{placa:'A'}},{dadosAutomovel:{placa:'B'}},{dadosAutomovel:{placa:'C'}},{dadosAutomovel:{placa:'D'}}]");
        a = DV.continua(INICIO);
        DV.item(a, "Veículos envolvidos");
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void testemunhasAteDuas() throws Exception {
        DV.novo(INICIO);
        DV.atsvAteVeiculo();
        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        DV.item(a, "Testemunhas");
        for (String cpf : new String[]{"11144477735", "39053344705"}) {
            DV.clica(a, R.id.fab);
            ATSVTestemunhaCadastroActivity t = TesteApp.proxima(a);
            // The RG is "MG" plus the first seven digits of the CPF; for example "11144477735"
            // gives "MG1114447".
            DV.testemunha(t, "TESTEMUNHA " + cpf, cpf, "MG" + cpf.substring(0, 7), "01/02/1980");
            DV.enderecoTestemunha(t);
            DV.avanca(t);
            // On failure, the message lists the field errors left on the witness screen.
            assertTrue(DV.erros(t.getWindow().getDecorView()).toString(), t.isFinishing());
            DV.devolve(a, t);
        }
        assertEquals(2, ocorrencia().getTestemunhas().size());
        // After two witnesses the add button is hidden.
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.fab).getVisibility());
    }

    /** The accident dynamics of the main vehicle only, answered on the screen. */
    private static void dinamica(CadastroBoletimATSVActivity a) {
        DV.item(a, "Finalizar ocorrência");
        DV.escolhe(a, R.id.spnCondutores, "Maria Aparecida Souza");
        DV.escolhe(a, R.id.spnNaturezaMovimento, "Seguindo em frente");
        DV.escolhe(a, R.id.spnSentidoTrafego, "Centro/Bairro");
        DV.clica(a, R.id.rdbAcordoEnvolvidosNao);
        DV.avanca(a);
    }

    @Test
    public void dinamicaOfereceAssociarAcidenteJaRegistrado() throws Exception {
        DV.novo(INICIO);
        DV.atsvAteVeiculo();
        // Seeds the accident data, so the dynamics screen is reachable without filling that step.
        DV.atsv("DADOSACIDENTE", ATSVDadosAcidente.class, "{dataHoraFato:'2024-06-30T17:00:00Z',tipoAcidenteId:1,tipoAcidenteLabel:'Colisão',causaPresumidaId:32,numeroOcupantesVeiculo:2}");
        ATSVVeiculoOcorrencia principal = ocorrencia().getVeiculoPrincipal();
        principal.getDadosAutomovel().setPlaca("RTY4D56"); // in the accident DV2024000003 of the stand-in
        // The changed main vehicle is written back to its column, so the reopened report sees the
        // new plate.
        ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOPRINCIPAL", principal);
        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        dinamica(a);
        // The third dialog text shows the address of the accident already registered; option 0
        // associates it.
        assertTrue(DV.textosDialogo().toString(), DV.textosDialogo().get(2).contains("AMAZONAS, 500, Belo Horizonte"));
        DV.opcao(0);
        assertEquals("DV2024000003", ocorrencia().getOcorrenciaAssociada().getNumeroOcorrenciaRedsOuDv());
        assertTrue(DV.textos(a).contains("Confirmação dos dados"));
    }

    @Test
    public void confirmaTrocaEmailEEnviaComFotos() throws Exception {
        DV.novo(INICIO);
        DV.atsvAteVeiculo();
        // A five-byte photo tied to the main vehicle's plate is saved locally before the report is
        // reopened, so sending includes it.
        ATSVOcorrenciaAcidenteTransitoImagem foto = new ATSVOcorrenciaAcidenteTransitoImagem();
        foto.setId(7L);
        foto.setTipoImagem(1);
        foto.setPlacaVeiculoRelacionado("HMG1A23");
        foto.setImagemOcorrencia(java.util.Base64.getEncoder().encodeToString(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}));
        ATSVOcorrenciaImagemFacade.getInstance().createOrUpdate(foto);
        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        dinamica(a);
        assertTrue(DV.textos(a).contains("maria.souza@example.org"));

        // The row holding the e-mail is the label's parent; tapping it opens the e-mail change
        // screen.
        DV.toca((View) DV.comTexto(a.getWindow().getDecorView(), "maria.souza@example.org").getParent());
        ATSVAlteraEmailConfirmacaoFinal troca = TesteApp.proxima(a);
        DV.digita(troca, R.id.edtEmail, "maria.nova@example.org");
        DV.digita(troca, R.id.edtEmailConf, "maria.nova@example.org");
        DV.clica(troca, R.id.btnSalvar);
        assertTrue(troca.isFinishing());
        DV.devolve(a, troca);
        assertTrue(DV.textos(a).contains("maria.nova@example.org"));

        // Confirming the data and advancing sends the report and shows the request-made screen.
        DV.clica(a, R.id.rdbConfirmacao_sim);
        DV.avanca(a);
        String texto = DV.texto(a, R.id.txtInformacaoSolicitacao);
        assertEquals(a.getString(R.string.dv_msg_titulo_solicitacao_realizada), DV.texto(a, R.id.txtTitleSolicitacao));
        // The last report in the table is the one just sent; its request number must appear in the
        // text shown.
        java.util.List<JsonObject> boletins = Store.tabela("egov/br.gov.branotor.egov.entidades.delegaciavirtual.OcorrenciaVO");
        JsonObject boletim = boletins.get(boletins.size() - 1);
        assertTrue(texto.contains(boletim.get("numeroSolicitacao").getAsString()));
        assertEquals("maria.nova@example.org", boletim.getAsJsonObject("declarante").get("email").getAsString());
        JsonObject imagem = Store.tabela("egov/br.gov.branotor.egov.entidades.delegaciavirtual.comandos.EnviarImagemOcorrenciaVO").get(0);
        assertEquals("HMG1A23", imagem.get("placaVeiculoRelacionado").getAsString());
        // The size sent is the length of the photo's bytes before Base64: 5.
        assertEquals(5, imagem.get("tamanho").getAsInt());
    }

    @Test
    public void localDoAcidentePeloGpsSemNumero() throws Exception {
        Address endereco = new Address(Locale.getDefault());
        endereco.setThoroughfare("Avenida Amazonas"); // a road position: no house number
        endereco.setSubLocality("CENTRO");
        endereco.setLocality("Belo Horizonte");
        endereco.setPostalCode("30180-001");
        CadastroBoletimATSVActivity a = gps(endereco);
        // Accepting the GPS address fills the street name without the "Avenida" prefix, even with
        // no house number.
        DV.botao(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Amazonas", DV.texto(a, R.id.edtNomeLogradouro));
    }

    /** The accident place screen with the GPS at Praça Sete answering this address, after a tap on its button. */
    private static CadastroBoletimATSVActivity gps(Address endereco) throws Exception {
        DV.novo(INICIO);
        DV.atsvInicio();
        // Marks the accident-address menu as not done, so the GPS test below can see it become
        // done after saving.
        ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUENDERECOACIDENTE", false);
        shadowOf(TesteApp.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) TesteApp.app().getSystemService(Context.LOCATION_SERVICE);
        // Enabling the provider and giving it a last known location lets the GPS button find a
        // position.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-19.9167);
        aqui.setLongitude(-43.9345);
        aqui.setTime(System.currentTimeMillis());
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
        // The geocoder shadow answers any lookup with this one address.
        SombraGeocoderDV.enderecos = java.util.List.of(endereco);

        CadastroBoletimATSVActivity a = DV.continua(INICIO);
        DV.item(a, "Informações do acidente");
        DV.item(a, "Local do acidente");
        System.gc(); // AddressFromLocationTask holds its callback weakly: a collection during the lookup drops the answer
        DV.clica(a, R.id.buttonGPS);
        return a;
    }

    @Test
    public void localDoAcidentePeloGps() throws Exception {
        Address endereco = new Address(Locale.getDefault());
        endereco.setThoroughfare("Avenida Amazonas");
        endereco.setSubThoroughfare("500");
        endereco.setSubLocality("CENTRO");
        endereco.setLocality("Belo Horizonte");
        endereco.setPostalCode("30180-001");
        CadastroBoletimATSVActivity a = gps(endereco);
        // The dialog joins street, number, neighbourhood and city from the address.
        assertTrue(DV.textosDialogo().get(0).contains("Avenida Amazonas, 500, CENTRO, Belo Horizonte"));
        DV.botao(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Belo Horizonte", DV.texto(a, R.id.edtMunicipioDistrito));
        assertEquals("Amazonas", DV.texto(a, R.id.edtNomeLogradouro));
        DV.escolhe(a, R.id.spnEspecifiqueAcidente, "Outras");
        DV.escolhe(a, R.id.spnOndeOcorreuAcidente, "Via pública");
        DV.escolhe(a, R.id.spnDescricaoLugarAcidente, "Reta");
        DV.avanca(a); // the server's streets: the name, then the address with its number
        DV.opcao(0);
        DV.opcao(0);
        ATSVEnderecoAcidente salvo = ocorrencia().getEnderecoAcidente();
        assertEquals("AMAZONAS", salvo.getLogradouro());
        // The CEP may be stored with its hyphen, so the hyphen is removed before comparing.
        assertEquals("30180001", salvo.getCep().replace("-", ""));
        assertEquals(Integer.valueOf(11), salvo.getUfId());
        // Saving the place marks the address menu as done, unlike the false set in gps().
        assertTrue(ATSVOcorrenciaFacade.getInstance().recuperaMenus().isMenuEnderecoAcidente());
    }
}
