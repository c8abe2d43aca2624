/*
 * Drives the medicine query screens in two ways. escolhe fills the form by picking the city from
 * the autocomplete suggestions and choosing the medicine in a searchable list activity, whose
 * result Telas.devolve hands back; it then presses the footer button. doMapa reaches the regional
 * and high-cost medicine lists from a marker on the points map instead. busca and pesquisa find
 * the toolbar SearchView and type into it, and VacinaTest reuses busca.
 */
package br.gov.branotor.saude;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.pontosdeminas.Pontos;
import br.gov.branotor.pontosdeminas.ui.controller.MapaFragment;
import br.gov.branotor.saude.ui.controler.ResultadoConsultaCidadesRegionalActivity;
import br.gov.branotor.saude.ui.controler.ResultadoConsultaMedicamentosListaActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicamentoTest {

    /** The medicine form with city and medicine chosen: the city typed and picked from the suggestions, the medicine searched in its list. */
    static SMNavigationMenuActivity escolhe(String cidade, String busca) throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(Telas.PACOTE + "ConsultaMedicamentoFragment");
        AutoCompleteTextView edtCidade = host.findViewById(R.id.edtCidade);
        edtCidade.requestFocus();
        edtCidade.setText(cidade);
        // The wait requires exactly one suggestion, so the typed fragment must match a single city
        // before row 0 is picked.
        TesteApp.espera(() -> edtCidade.getAdapter() != null && edtCidade.getAdapter().getCount() == 1);
        // The suggestion is chosen by calling the field's item-click listener directly, with a new
        // ListView over the field's own adapter as the parent and position 0.
        ListView sugestoes = new ListView(host);
        sugestoes.setAdapter(edtCidade.getAdapter());
        edtCidade.getOnItemClickListener().onItemClick(sugestoes, null, 0, 0);

        // The medicine field is opened by touch, so an ACTION_DOWN at (0,0) is dispatched with the
        // current uptime as both down time and event time.
        long t = SystemClock.uptimeMillis();
        host.findViewById(R.id.edtMedicamento).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ResultadoConsultaMedicamentosListaActivity lista = TesteApp.proxima(host);
        busca(lista, busca);
        // After the search exactly one row must remain. Tapping it sets the list's result, which
        // devolve then passes to host under request code 649.
        Telas.linha(lista, R.id.recycler_view_medicamento, 1, 0).performClick();
        Telas.devolve(host, 649, lista);
        // The footer tap submits city and medicine; each caller picks up the screen this starts
        // with TesteApp.proxima.
        host.findViewById(R.id.btnActionFooter).performClick();
        return host;
    }

    /** Types in the toolbar search, opened with a tap on its icon. */
    static void busca(Activity lista, String texto) {
        // A first layout pass makes the toolbar's search action findable. After the tap expands
        // it, a second pass puts the SearchView in the tree before pesquisa looks for it.
        Telas.desenha(lista);
        lista.getWindow().getDecorView().findViewById(R.id.action_search).performClick();
        Telas.desenha(lista);
        // setQuery with submit false only changes the text, so the filtering the callers see
        // follows from the text change alone.
        pesquisa(lista.getWindow().getDecorView()).setQuery(texto, false);
    }

    /**
     * Depth-first search of the view tree that returns the first SearchView found, or null when
     * there is none.
     */
    static SearchView pesquisa(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        // The condition rechecks instanceof ViewGroup on each pass, so a plain View skips the loop
        // and yields null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            SearchView s = pesquisa(((android.view.ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    @Test
    public void cidadeEMedicamentoLevamAoProgramaEARegional() throws Exception {
        // The fragments "conta" and "adalim" must each narrow their list to a single entry, as
        // escolhe requires.
        SMNavigationMenuActivity host = escolhe("conta", "adalim");
        assertEquals("Adalimumabe 40 mg injetável", ((EditText) host.findViewById(R.id.edtMedicamento)).getText().toString());
        // Submitting opens a detail screen whose texts fill in later, hence the wait on the info
        // field before reading it.
        Activity detalhe = TesteApp.proxima(host);
        TextView info = detalhe.findViewById(R.id.txt_medicamento_info);
        TesteApp.espera(() -> info.getText().length() > 0);
        assertTrue(info.getText().toString().startsWith("Componente Especializado"));
        assertEquals("Avenida Afonso Pena, 2300, 2º andar, Funcionários, 30130-007, Belo Horizonte",
                ((TextView) detalhe.findViewById(R.id.txt_regional_endereco)).getText().toString());
    }

    @Test
    public void itemFinanceiroListaSeusMedicamentos() throws Exception {
        // For this pick the submit opens an intermediate list of two medicines. The card in its
        // second row leads to the detail.
        SMNavigationMenuActivity host = escolhe("uberl", "insul");
        Activity itens = TesteApp.proxima(host);
        Telas.linha(itens, R.id.recycler_view_medicamento, 2, 1).findViewById(R.id.card_view).performClick();
        Activity detalhe = TesteApp.proxima(itens);
        TesteApp.espera(() -> ((TextView) detalhe.findViewById(R.id.txt_medicamento_nome)).getText().length() > 0);
        assertEquals("Insulina humana regular 100 UI/mL frasco", ((TextView) detalhe.findViewById(R.id.txt_medicamento_nome)).getText().toString());
        assertEquals("(34)3210-0000", ((TextView) detalhe.findViewById(R.id.txt_regional_telefone)).getText().toString());
    }

    @Test
    public void semCidadeEscolhidaNaoConsulta() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(Telas.PACOTE + "ConsultaMedicamentoFragment");
        // With no city picked, the footer tap must set the required-field error on edtCidade and
        // start no activity.
        host.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(host.getString(R.string.campo_obrigatorio), ((EditText) host.findViewById(R.id.edtCidade)).getError().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void formularioRefeitoMostraOErroNoCampoNovo() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(Telas.PACOTE + "ConsultaMedicamentoFragment");
        // After TesteApp.recria the field is looked up again from host, so the error must land on
        // the recreated form's field. String.valueOf turns a null error into "null", so a miss
        // shows up as a mismatch rather than a crash.
        TesteApp.recria(host);
        host.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(host.getString(R.string.campo_obrigatorio), String.valueOf(((EditText) host.findViewById(R.id.edtCidade)).getError()));
    }

    /** Started as the points map starts them: the "Farmácias de Minas" layer, the marker at Praça Sete, then the given button. */
    static <T extends Activity> T doMapa(int botao) throws Exception {
        // T is inferred from the caller's variable, so each caller states which screen its button
        // opens. Category index 2 and the named marker follow the points-map path.
        Pontos.entra(true);
        SMNavigationMenuActivity host = Pontos.abre(MapaFragment.class);
        GoogleMap mapa = Pontos.mapa(host);
        Pontos.categoria(host, mapa, 2);
        Pontos.toca(host, mapa, "Farmácia de Minas Centro");
        host.findViewById(botao).performClick();
        return TesteApp.proxima(host);
    }

    @Test
    public void municipiosDaRegional() throws Exception {
        ResultadoConsultaCidadesRegionalActivity regional = doMapa(R.id.btnCidades);
        // The regional list must hold six municipalities, with Ouro Preto among the texts of row
        // 5. The title must name the tapped marker.
        assertTrue(TesteApp.textos(Telas.linha(regional, R.id.recyclerViewUai, 6, 5)).contains("Ouro Preto"));
        assertEquals("Regional - Farmácia de Minas Centro", regional.getTitle().toString());
    }

    @Test
    public void medicamentosDeAltoCustoListaEBusca() throws Exception {
        ResultadoConsultaMedicamentosListaActivity lista = doMapa(R.id.btnMedicamentos);
        assertTrue(TesteApp.textos(Telas.linha(lista, R.id.recycler_view_medicamento, 5, 4)).contains("Tacrolimo 1 mg cápsula"));
        // The notice panel linearAviso must be visible on this list when it is reached from the
        // map.
        assertTrue(lista.findViewById(R.id.linearAviso).isShown());
        // Searching "sofos" must leave exactly one row.
        busca(lista, "sofos");
        assertTrue(TesteApp.textos(Telas.linha(lista, R.id.recycler_view_medicamento, 1, 0)).contains("Sofosbuvir 400 mg comprimido"));
    }
}
