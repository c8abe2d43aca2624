package br.gov.branotor.delegaciavirtual;

import static org.junit.Assert.*;

import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.delegaciavirtual.ui.controller.CadastroBoletimATSVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExploraTest {
    @Test
    public void explora() throws Exception {
        CadastroBoletimATSVActivity a = DV.novo("ATSVInicioFragment");
        DV.item(a, "Perguntas iniciais");
        TesteApp.espera(() -> ((RecyclerView) a.findViewById(R.id.recycler_view_lista_perguntas_iniciais)).getChildCount() == 3);
        System.out.println("TEXTOS3 " + DV.textos(a));
        RecyclerView rv = a.findViewById(R.id.recycler_view_lista_perguntas_iniciais);
        String[] resp = {"Não", "Sim", "Não"};
        for (int i = 0; i < 3; i++) ((RadioButton) DV.comTexto(rv.getChildAt(i), resp[i])).performClick();
        DV.clica(a, R.id.rdbBrasileiro); DV.clica(a, R.id.rdbPessoaFisica); DV.clica(a, R.id.rdbCondutorProprietario);
        DV.avanca(a);
        System.out.println("TEXTOS4 " + DV.textos(a) + " dlg " + ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast());
    }
}
