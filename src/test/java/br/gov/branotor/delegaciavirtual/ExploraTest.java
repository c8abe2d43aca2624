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
        String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
        DV.digita(a, R.id.edtDataAcidente, hoje);
        DV.digita(a, R.id.edtHoraAcidente, "10:30");
        DV.clica(a, R.id.rdbColisao);
        DV.escolhe(a, R.id.spnMotivoAcidente, "Falta de atenção");
        DV.digita(a, R.id.edtQtdOcupantes, "2");
        DV.avanca(a);
        estado(a, "5"); System.out.println("UF " + ((fr.ganfra.materialspinner.MaterialSpinner) a.findViewById(R.id.spnUF)).getSelectedItem());
        DV.sugestao(a, R.id.edtMunicipioDistrito, "belo", "Belo Horizonte");
        DV.escolhe(a, R.id.spnTipoLogradouro, "AVENIDA");
        DV.digita(a, R.id.edtNomeLogradouro, "AMAZONAS");
        DV.digita(a, R.id.edtNumeroKM, "500");
        DV.digita(a, R.id.edtBairro, "CENTRO");
        DV.digita(a, R.id.edtCep, "30180001");
        DV.escolhe(a, R.id.spnEspecifiqueAcidente, "Outras");
        DV.escolhe(a, R.id.spnOndeOcorreuAcidente, "Via pública");
        DV.escolhe(a, R.id.spnDescricaoLugarAcidente, "Reta");
        DV.avanca(a);
        estado(a, "6");
    }
}
