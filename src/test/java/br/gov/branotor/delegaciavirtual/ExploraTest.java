package br.gov.branotor.delegaciavirtual;

import static org.junit.Assert.*;

import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.delegaciavirtual.ui.controller.CadastroBoletimATSVActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {SombraSpinnerDV.class, SombraMaterialSpinnerDV.class}, instrumentedPackages = "fr.ganfra.materialspinner", qualifiers = "h1200dp")
public class ExploraTest {
    void estado(CadastroBoletimATSVActivity a, String n) {
        System.out.println("TEXTOS" + n + " " + DV.textos(a) + "\n ERROS " + DV.erros(a.getWindow().getDecorView()) + " dlg " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null) + " toast " + ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void explora() throws Exception {
        CadastroBoletimATSVActivity a = DV.novo("ATSVInicioFragment");
        DV.item(a, "Perguntas iniciais");
        DV.espera(() -> ((RecyclerView) a.findViewById(R.id.recycler_view_lista_perguntas_iniciais)).getChildCount() == 3);
        RecyclerView rv = a.findViewById(R.id.recycler_view_lista_perguntas_iniciais);
        String[] resp = {"Não", "Sim", "Não"};
        for (int i = 0; i < 3; i++) ((RadioButton) DV.comTexto(rv.getChildAt(i), resp[i])).performClick();
        DV.clica(a, R.id.rdbBrasileiro); DV.clica(a, R.id.rdbPessoaFisica); DV.clica(a, R.id.rdbCondutorProprietario);
        DV.avanca(a);
        br.gov.branotor.delegaciavirtual.model.ATSVDadosAcidente da = new br.gov.branotor.delegaciavirtual.model.ATSVDadosAcidente();
        da.setDataHoraFato(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(System.currentTimeMillis() - 86400000L))); da.setTipoAcidenteId(1); da.setTipoAcidenteLabel("Colisão"); da.setCausaPresumidaId(32); da.setNumeroOcupantesVeiculo(2L);
        br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade.getInstance().updateColumn("DADOSACIDENTE", da);
        br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUDADOSACIDENTE", true);
        br.gov.branotor.delegaciavirtual.model.ATSVEnderecoAcidente end = new br.gov.branotor.delegaciavirtual.model.ATSVEnderecoAcidente();
        end.setMunicipioId(1L); end.setMunicipioDescricao("Belo Horizonte"); end.setLogradouro("AMAZONAS"); end.setNumero(500L); end.setDescricaoLugarId(1);
        br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade.getInstance().updateColumn("ENDERECOACIDENTE", end);
        br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUENDERECOACIDENTE", true);
        a.loadFragment(new br.gov.branotor.delegaciavirtual.ui.controller.ATSVMenuPrincipalFragment());
        DV.espera(() -> true);
        estado(a, "M");
        DV.item(a, "Veículo principal");
        estado(a, "V");
        DV.item(a, "Dados do proprietário");
        estado(a, "P");
        DV.clica(a, R.id.rdbInformacoesProprietarioVeiculoSim);
        DV.clica(a, R.id.rdbVeiculoEmpresaNao);
        DV.digita(a, R.id.edtProprietarioRg, "MG1234567");
        DV.escolhe(a, R.id.spnProprietarioRgUf, "MINAS GERAIS");
        DV.digita(a, R.id.edtProprietarioTelefone, "31988887777");
        estado(a, "P2");
        DV.avanca(a);
        estado(a, "C");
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
        DV.digita(a, R.id.edtCondutorCnhValidade, "20/05/2031");
        DV.escolhe(a, R.id.spnCondutorCnhUf, "MINAS GERAIS");
        DV.escolhe(a, R.id.spnCondutorCnhTipo, "CNH DEFINITIVA");
        DV.escolhe(a, R.id.spnCondutorCnhCategoria, "B");
        DV.escolhe(a, R.id.spnUF, "MINAS GERAIS");
        DV.sugestao(a, R.id.edtMunicipio, "belo", "Belo Horizonte");
        DV.escolhe(a, R.id.spnTipoLogradouro, "RUA");
        DV.digita(a, R.id.edtNomeCompletoLogradouro, "DA BAHIA");
        DV.digita(a, R.id.edtTelResidencial, "3133334444");
        System.out.println("FRAGS " + a.getSupportFragmentManager().getFragments());
        estado(a, "C1");
        DV.avanca(a);
        estado(a, "C2");
        System.out.println("DLG " + DV.textosDialogo());
        DV.opcao(0);
        estado(a, "C3");
        if (DV.dialogo() != null) { System.out.println("DLG2 " + DV.textosDialogo()); DV.opcao(0); }
        estado(a, "VP");
        DV.digita(a, R.id.veic_placa, "HMG1A23");
        DV.digita(a, R.id.veic_renavam, "00123456789");
        DV.escolhe(a, R.id.spn_veic_tipo, "AUTOMÓVEL");
        android.view.ViewGroup carro = a.findViewById(R.id.linear_image_carro);
        DV.toca(((android.view.ViewGroup) carro.getChildAt(0)).getChildAt(0));
        estado(a, "VP1");
        DV.avanca(a);
        estado(a, "ENV");
        DV.clica(a, R.id.fab);
        br.gov.branotor.delegaciavirtual.ui.controller.ATSVVeiculosEnvolvidosCadastroActivity v = TesteApp.proxima(a);
        DV.espera(() -> true);
        System.out.println("TEXTOSVE " + DV.textos(v));
        DV.digita(v, R.id.veic_placa, "OPA2B34");
        DV.espera(DV::ocioso);
        DV.escolhe(v, R.id.spn_veic_tipo, "AUTOMÓVEL");
        DV.clica(v, R.id.rdbSabeProprietarioNao);
        DV.clica(v, R.id.rdbHaviaCondutorSim);
        DV.digita(v, R.id.edtCondutorNome, "CARLOS EDUARDO RAMOS");
        DV.digita(v, R.id.edtEmail, "carlos.ramos@example.org");
        DV.digita(v, R.id.edtCondutorCpf, "39053344705");
        DV.clica(v, R.id.chkRecebeEmail);
        try { DV.avanca(v); } catch (AssertionError e) { android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog(); System.out.println("TIMEOUT " + d + " " + (d != null && d.isShowing()) + " " + v.isFinishing() + " " + org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle() + " " + ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount()); }
        System.out.println("TEXTOSVE2 " + DV.textos(v) + DV.erros(v.getWindow().getDecorView()) + v.isFinishing());
        DV.devolve(a, v);
        estado(a, "ENV2");
        DV.avanca(a);
        estado(a, "TEST");
        DV.avanca(a);
        System.out.println("DLGT " + DV.textosDialogo());
        DV.botao(android.content.DialogInterface.BUTTON_POSITIVE);
        estado(a, "DIN");
        estado(a, "6");
    }
}
