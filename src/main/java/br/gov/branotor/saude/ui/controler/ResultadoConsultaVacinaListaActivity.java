/*
 * Lists vaccines and filters them as the user types in a search box. onPostCreate reads the
 * citizen id extra and posts an empty VacinaVO example to the list service. executeReturn stores
 * the returned list, and preencheTela builds the adapter from that list and the id. Each text
 * change runs filter over the full stored list, never over a previous filtered result, and
 * animates the adapter to the matches. Until preencheTela has created mAdapter, search text is
 * ignored.
 */
package br.gov.branotor.saude.ui.controler;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.VacinaVO;
import br.gov.branotor.saude.ui.adapter.ListaVacinaAdapter;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultadoConsultaVacinaListaActivity extends BaseActivity<RelativeLayout> implements SearchView.OnQueryTextListener {

    private ListaVacinaAdapter mAdapter;

    private Long idCidadaoVacina;

    /**
     * Starts as an empty list rather than null, so filter and the size check work before any
     * result arrives. executeReturn replaces it whole, and it stays the unfiltered source for
     * every search.
     */
    private List<VacinaVO> list = new ArrayList<>();

    private FindElements findElements;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.saude_activity_resultado_consulta_vacina);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (findElements == null) {
            findElements = new FindElements();
        }
        // Defaults to 0 when the extra is absent; the value goes unchanged to the adapter.
        idCidadaoVacina = getIntent().getLongExtra("id", 0L);
        webServiceCall_ConsultarVacinas();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_widget, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // search_src_text is the SearchView's inner text field, so this sets the placeholder shown
        // in the box.
        TextView hint = (TextView) searchView.findViewById(R.id.search_src_text);
        hint.setHint(getString(R.string.btnPesquisar_min));
        searchView.setOnQueryTextListener(this);
        searchView.requestFocusFromTouch();
        searchView.setFocusable(true);
        // setIconified(false) opens the search field at once instead of showing only the icon.
        searchView.setIconified(false);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering is done on
        // every change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String pesquisa) {
        // No adapter exists until the server list has been shown, so typing before then changes
        // nothing.
        if (mAdapter == null) return false;

        final List<VacinaVO> filteredModelList = filter(this.list, pesquisa);

        // Both branches animate to the matches, scroll to the top and end with nested scrolling
        // disabled. The non-empty branch enables it only around the update.
        if (this.list.size() > 0) {
            findElements.getRecyclerView().setNestedScrollingEnabled(true);
            mAdapter.animateTo(filteredModelList);
            findElements.getRecyclerView().scrollToPosition(0);
            findElements.getRecyclerView().setNestedScrollingEnabled(false);
        } else {
            mAdapter.animateTo(filteredModelList);
            findElements.getRecyclerView().scrollToPosition(0);
            findElements.getRecyclerView().setNestedScrollingEnabled(false);
        }

        return true;
    }

    private List<VacinaVO> filter(List<VacinaVO> models, String strPesquisa) {
        // Lowercasing the query and each name makes the match case-insensitive: "GRI" matches
        // "Gripe". An empty query matches every item, since every string contains "".
        strPesquisa = strPesquisa.toLowerCase();

        final List<VacinaVO> filteredModelList = new ArrayList<>();
        if (models != null) {

            for (VacinaVO vacinaVO : models) {

                // The popular name is used when it is non-empty. When it is null or "", the match
                // falls back to imunobiologico.
                final String nomePesquisado = (!Strings.isNullOrEmpty(vacinaVO.getNomePopular())) ? vacinaVO.getNomePopular().toLowerCase() : vacinaVO.getImunobiologico().toLowerCase();

                if (nomePesquisado.contains(strPesquisa)) {
                    filteredModelList.add(vacinaVO);
                }
            }
        }

        return filteredModelList;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so it is already in place when the activity
        // finishes.
        setResult(Constantes.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void executeReturn(Retorno ret) {
        try {
            // The payload is cast to List<VacinaVO>. Any exception while casting or filling the
            // screen is printed and swallowed, so the activity stays open.
            list = (List<VacinaVO>) ret.getObjeto();
            preencheTela();
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    private void webServiceCall_ConsultarVacinas() {
        Type type = new TypeToken<Retorno<List<VacinaVO>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO cmd = new ListarObjetoBaseadoNoExemploCMDVO();
        // Both paging fields are sent explicitly as zero.
        cmd.setPrimeiroRegistro(0);
        cmd.setQuantidadeRegistros(0);

        // No field of the example is set.
        VacinaVO exemplo = new VacinaVO(); // Objeto Vazio

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.VacinaVO");

        cmd.setExemplo(exemplo);
        List<String> camposEscolhidos = new ArrayList<String>();
        camposEscolhidos.add("id");
        camposEscolhidos.add("nomePopular");
        camposEscolhidos.add("dose");
        camposEscolhidos.add("imunobiologico");

        entrada.setObjeto(cmd); // Comando

        ServicoListarBaseadoExemplo servicoVacinas = new ServicoListarBaseadoExemplo();  // Serviço de Busca
        requestResults(servicoVacinas.getUrl(), "POST", type, entrada);
    }

    private void preencheTela() {
        // Nested scrolling starts off here; onQueryTextChange re-enables it only briefly.
        findElements.getRecyclerView().setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        findElements.getRecyclerView().setLayoutManager(layoutManager);

        // Each call builds a new adapter from the current list, and it is the adapter that
        // onQueryTextChange animates.
        mAdapter = new ListaVacinaAdapter(this, idCidadaoVacina, list);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        findElements.getRecyclerView().addItemDecoration(decoration);
        findElements.getRecyclerView().setAdapter(mAdapter);

    }

    public class FindElements {

        private RecyclerViewEmptySupport mRecyclerView;

        private RecyclerViewEmptySupport getRecyclerView() {
            if (mRecyclerView == null)
                mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_vacina);
            return mRecyclerView;
        }
    }

}
