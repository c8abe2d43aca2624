/*
 * Robolectric tests of the timetable lookups: a metropolitan line chosen in a picker, an intercity
 * trip chosen by origin and destination, and a route with no ticket sales. consulta logs in, opens
 * the timetable menu and taps a row. abas waits until the detail pager has an adapter, and snippet
 * reads the text of a SnippetLabel. The detail checks wait on the field under test, because the
 * detail screen fills in after its data loads.
 */
package br.gov.branotor.setop;

import static br.gov.branotor.setop.SetopTeste.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.ui.controller.ResultadoConsultaLinhaTransporteRMBHListaActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuadroHorariosTest {

    /**
     * Row 0 opens the metropolitan lookup and row 1 the intercity one.
     */
    private static Activity consulta(int linha) throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu("br.gov.branotor.setop.ui.controller.ListaMenuQuadroHorariosFragment");
        clicaLinha(host.findViewById(R.id.recycler_view_lista_menu_setop), linha);
        return TesteApp.proxima(host);
    }

    /**
     * The pager gets its adapter only after loading, so the tab count is read after this wait.
     */
    private static ViewPager abas(Activity detalhe) {
        TesteApp.espera(() -> ((ViewPager) detalhe.findViewById(R.id.pager)).getAdapter() != null);
        return detalhe.findViewById(R.id.pager);
    }

    private static String snippet(Activity a, int id) {
        return ((SnippetLabel) a.findViewById(id)).getContentText();
    }

    @Test
    public void quadroDeHorarioMetropolitano() throws Exception {
        Activity consulta = consulta(0);
        toca(consulta.findViewById(R.id.edt_numero_linha));
        ResultadoConsultaLinhaTransporteRMBHListaActivity linhas = filha(consulta);
        // The picker's search callback is called directly with "4031", which leaves that line as
        // row 0.
        linhas.onQueryTextChange("4031");
        clicaLinha(linhas.findViewById(R.id.recyclerViewLocal), 0);
        devolve(consulta, linhas);
        assertEquals("4031 - ESTAÇÃO DIAMANTE / CENTRO", ((EditText) consulta.findViewById(R.id.edt_numero_linha)).getText().toString());

        Activity detalhe = TesteApp.proxima(consulta);
        assertEquals(3, abas(detalhe).getAdapter().getCount());
        // Waiting on the line number ensures the tariff and municipality fields below are already
        // filled.
        TesteApp.espera(() -> "4031".equals(snippet(detalhe, R.id.campo_numero_linha)));
        assertTrue(snippet(detalhe, R.id.campo_tarifa).contains("6,15"));
        assertEquals("Belo Horizonte", snippet(detalhe, R.id.campo_municipio));
        RecyclerView itinerarios = detalhe.findViewById(R.id.recycler_view_transporte_rmbh);
        assertEquals(2, itinerarios.getAdapter().getItemCount()); // os PCs das viagens padrão
    }

    @Test
    public void quadroDeHorarioIntermunicipal() throws Exception {
        Activity consulta = consulta(1);
        // With no origin, the footer button sets an error on the origin field and no list is
        // opened.
        clica(consulta.findViewById(R.id.btnActionFooter)); // sem origem: recusada
        assertNotNull(((EditText) consulta.findViewById(R.id.edtMunicipioOrigem)).getError());

        autocompleta(consulta.findViewById(R.id.edtMunicipioOrigem), "belo", "BELO HORIZONTE");
        autocompleta(consulta.findViewById(R.id.edtMunicipioDestino), "sete", "SETE LAGOAS");
        clica(consulta.findViewById(R.id.btnActionFooter));
        Activity linhas = TesteApp.proxima(consulta);
        RecyclerView lista = linhas.findViewById(R.id.recycler_view_lista_linha_intermunicipal);
        clicaLinha(lista, 0);
        assertEquals("2150", ((TextView) lista.getChildAt(0).findViewById(R.id.txtNumeroLinha)).getText().toString());

        Activity detalhe = TesteApp.proxima(linhas);
        assertEquals(4, abas(detalhe).getAdapter().getCount());
        RecyclerView partidas = detalhe.findViewById(R.id.recycler_view_horarios);
        TesteApp.espera(() -> partidas.getAdapter() != null && partidas.findViewHolderForAdapterPosition(0) != null);
        assertEquals(5, partidas.getAdapter().getItemCount());
        // The departure time is shown with a leading space, so the first of the five departures
        // reads " 06:00".
        assertEquals(" 06:00", ((TextView) partidas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtHorarioPartida)).getText().toString());
        assertEquals("72.3 Km", snippet(detalhe, R.id.campo_distancia));
    }

    @Test
    public void trechoSemVendaMostraSoARestricao() throws Exception {
        Activity consulta = consulta(1);
        autocompleta(consulta.findViewById(R.id.edtMunicipioOrigem), "belo", "BELO HORIZONTE");
        autocompleta(consulta.findViewById(R.id.edtMunicipioDestino), "vesp", "VESPASIANO");
        clica(consulta.findViewById(R.id.btnActionFooter));
        Activity linhas = TesteApp.proxima(consulta);
        clicaLinha(linhas.findViewById(R.id.recycler_view_lista_linha_intermunicipal), 0);
        Activity detalhe = TesteApp.proxima(linhas);
        // A route without ticket sales has a single tab; the restriction section is shown and the
        // list container is GONE.
        assertEquals(1, abas(detalhe).getAdapter().getCount());
        TesteApp.espera(() -> detalhe.findViewById(R.id.secao_linha6).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) detalhe.findViewById(R.id.msg_restricao)).getText().toString().startsWith("Não há venda de passagem"));
        assertEquals(View.GONE, detalhe.findViewById(R.id.linear_recyclerView).getVisibility());
    }
}
