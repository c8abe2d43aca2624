/*
 * Lists roads and filters them locally by id. onCreate sets up the layout and immediately sends
 * one POST request for all roads, with an empty example and only id and description projected.
 * executeReturn stores the result and builds the adapter. Each change to the search text then
 * filters the stored list by a case-insensitive substring of the road id and passes the matches to
 * the adapter.
 */
package br.gov.branotor.setop.ui.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.RodoviaVO;
import br.gov.branotor.setop.ui.adapter.ListaRodoviaAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller para a tela de lista de ocorrencias por RodoviaVO
 */
public class ResultadoConsultaRodoviaListaActivity extends BaseActivity<RelativeLayout> implements SearchView.OnQueryTextListener {

    /**
     * Created before setUpActivity and shared by preencheTela and onQueryTextChange to reach the
     * recycler view.
     */
    private FindElements findElements;
    private ListaRodoviaAdapter ocorrenciaAdapter;
    /**
     * Full list from the response. Filtering always starts from it, so rows removed by an earlier
     * query come back when the text gets shorter.
     */
    private List<RodoviaVO> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (findElements == null) {
            findElements = new ResultadoConsultaRodoviaListaActivity.FindElements();
        }
        setUpActivity(this, R.layout.setop_activity_resultado_consulta_rodovia);
        // The request starts in onCreate, right after the layout is set up.
        webServiceCall_ConsultarRodoviasSetop();
    }

    /**
     * Adds the search widget, opens it expanded with a hint, and sends its text events to this
     * activity.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_widget, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView)
                MenuItemCompat.getActionView(searchItem);

        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHint(getString(R.string.btnPesquisar_min));

        searchView.setOnQueryTextListener(this);
        searchView.requestFocusFromTouch();
        searchView.setFocusable(true);
        searchView.setIconified(false);

        return true;
    }

    /**
     * Executa o retorno do ws buscar.
     */
    @Override
    public void executeReturn(Retorno retorno) {
        try {
            // Replaces the stored list with the response. If anything throws, the exception is
            // printed and no adapter is built, so later typing is ignored.
            list = (List<RodoviaVO>) retorno.getObjeto();
            preencheTela(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty RodoviaVO example, with first record 0 and record count 0, is sent as the listing
     * command. Only idRodovia and descricao are projected.
     */
    private void webServiceCall_ConsultarRodoviasSetop() {
        Type getType = new TypeToken<Retorno<List<RodoviaVO>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        listarObjetoBaseadoNoExemploCMDVO.setPrimeiroRegistro(0);
        listarObjetoBaseadoNoExemploCMDVO.setQuantidadeRegistros(0);

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.RodoviaVO");
        RodoviaVO rodoviaVO = new RodoviaVO();
        listarObjetoBaseadoNoExemploCMDVO.setExemplo(rodoviaVO);

        List<String> projecoes = new ArrayList<>();
        projecoes.add("idRodovia");
        projecoes.add("descricao");

        listarObjetoBaseadoNoExemploCMDVO.setProjecoes(projecoes);
        entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);

        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", getType, entrada);
    }

    /**
     * Preenche o recycle view
     */
    private void preencheTela(List<RodoviaVO> list) {
        findElements.getRecyclerView().setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        findElements.getRecyclerView().setLayoutManager(mLayoutManager);

        // The adapter receives the same list object that filter reads from.
        ocorrenciaAdapter = new ListaRodoviaAdapter(this, list);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        findElements.getRecyclerView().addItemDecoration(mDividerItemDecoration);

        findElements.getRecyclerView().setAdapter(ocorrenciaAdapter);
    }

    /**
     * Quando um caracter e modificado no campo filtro
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Until a response has built the adapter, typing does nothing and false is returned.
        if (ocorrenciaAdapter == null) return false;
        final List<RodoviaVO> filteredModelList = filter(list, newText);

        // Both branches animate to the filtered list and scroll to the top. Nested scrolling is
        // enabled around the update only when the stored list has items, and it is disabled again
        // afterwards.
        if (list.size() > 0) {
            findElements.getRecyclerView().setNestedScrollingEnabled(true);
            ocorrenciaAdapter.animateTo(filteredModelList);
            findElements.getRecyclerView().scrollToPosition(0);
            findElements.getRecyclerView().setNestedScrollingEnabled(false);
        } else {
            ocorrenciaAdapter.animateTo(filteredModelList);
            findElements.getRecyclerView().scrollToPosition(0);
            findElements.getRecyclerView().setNestedScrollingEnabled(false);
        }
        return true;
    }

    /**
     * Matches only on the lower-cased road id; the description is not searched. For example, the
     * query "040" keeps a road whose id is "BR-040", because "br-040" contains "040". An empty
     * query keeps every road.
     */
    private List<RodoviaVO> filter(List<RodoviaVO> models, String query) {
        query = query.toLowerCase();
        final List<RodoviaVO> filteredModelList = new ArrayList<>();

        if (models != null) {
            for (RodoviaVO m :
                    models) {
                final String text = m.getIdRodovia().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(m);
                }
            }
        }
        return filteredModelList;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // happens only on text changes.
        return false;
    }

    public class FindElements {
        private RecyclerViewEmptySupport mRecyclerView;

        public RecyclerViewEmptySupport getRecyclerView() {
            // Looks up recyclerViewLocal on first use and caches it for the rest of the activity's
            // life.
            return mRecyclerView == null ?
                    mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recyclerViewLocal) :
                    mRecyclerView;
        }
    }
}
