/*
 * Lists municipalities from a POST request and lets the user filter them from a search box in the
 * action bar. onCreate sends the request, with a Cidade whose esgoto flag depends on the leak type
 * in the intent. executeReturn stores the returned list in the shared `list` field and
 * preencheTela binds it to MunicipiosAdapter. Each query change filters the full `list` and
 * animates the adapter to the subset that matches, so the stored list itself is never narrowed.
 */
package br.gov.branotor.copasa.ui.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.webservice.ServicoListarEgov;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.ui.adapter.MunicipiosAdapter;
import br.gov.branotor.copasa.util.ConstantesCopasa;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller de consulta de Municipio.
 * Popula um RecyclerView com os dados retornados pelo serviço.
 */
public class ResultadoConsultaMunicipiosListaActivity extends BaseActivity<RelativeLayout> implements SearchView.OnQueryTextListener {

    private FindElements findElements;
    private MunicipiosAdapter municipiosAdapter;
    /**
     * Always holds the full, unfiltered result. Filtering reads from it, so both narrowing and
     * widening a query give correct results.
     */
    private List<Cidade> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creating this before setUpActivity is harmless, since the recycler view is only looked
        // up on the first getRecyclerView call.
        if (findElements == null)
            findElements = new FindElements();

        setUpActivity(this, R.layout.copasa_activity_resultado_consulta_municipio);

        // Builds an adapter over the still-empty list so that a query typed before the response
        // arrives has something to animate. preencheTela replaces it later.
        municipiosAdapter = new MunicipiosAdapter(this, list);
        webServiceCall_ConsultaMunicipiosCopasa();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_search_widget, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchView.SearchAutoComplete autoComplete = searchView.findViewById(R.id.search_src_text);
        autoComplete.setHint(getString(R.string.btnPesquisar_min));
        searchView.setOnQueryTextListener(this);
        searchView.requestFocusFromTouch();
        searchView.setFocusable(true);
        // Opens the search field at once instead of showing only the icon, and text changes go to
        // onQueryTextChange.
        searchView.setIconified(false);
        return true;
    }

    @Override
    public void executeReturn(Retorno retorno) {
        try {
            // A null result becomes an empty list, so filter and size still work. Any exception
            // while casting or filling the screen is only printed, and the screen is left as it
            // was.
            list = (List<Cidade>) retorno.getObjeto();
            if (list == null)
                list = new ArrayList<>();
            preencheTela(list);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void webServiceCall_ConsultaMunicipiosCopasa() {
        Type retornoTypeResult = new TypeToken<Retorno<List<Cidade>>>() {
        }.getType();
        ServicoListarEgov webService = new ServicoListarEgov();

        Cidade mCidade = new Cidade();

        // A missing extra defaults to 0, which equals EXTRA_VAZAMENTO_AGUA. Any other value, such
        // as EXTRA_VAZAMENTO_ESGOTO (1), asks for sewage localities.
        if (getIntent().getIntExtra(ConstantesCopasa.EXTRA_VAZAMENTO_TIPO, 0) != ConstantesCopasa.EXTRA_VAZAMENTO_AGUA)
            mCidade.setEsgoto(true);

        Entrada entrada = new Entrada();
        entrada.setObjeto(mCidade);
        entrada.setClasse("br.gov.branotor.egov.copasa.entidades.LocalidadeVO");

        this.requestResults(webService.getUrl(), "POST", retornoTypeResult, entrada);
    }

    private void preencheTela(List<Cidade> list) {
        findElements.getRecyclerView().setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        findElements.getRecyclerView().setLayoutManager(mLayoutManager);

        municipiosAdapter = new MunicipiosAdapter(this, list);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        findElements.getRecyclerView().addItemDecoration(dividerItemDecoration);
        findElements.getRecyclerView().setAdapter(municipiosAdapter);
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        List<Cidade> filteredModelList = filter(list, newText);
        // Both branches animate to the filtered list and scroll to the top. Only when the full
        // list is non-empty is nested scrolling switched on around the update and then off again.
        if (list.size()>0){
            findElements.getRecyclerView().setNestedScrollingEnabled(true);
            municipiosAdapter.animateTo(filteredModelList);
            findElements.getRecyclerView().scrollToPosition(0);
            findElements.getRecyclerView().setNestedScrollingEnabled(false);
        }else {
            municipiosAdapter.animateTo(filteredModelList);
            findElements.getRecyclerView().scrollToPosition(0);
            findElements.getRecyclerView().setNestedScrollingEnabled(false);
        }
        return true;
    }

    private List<Cidade> filter(List<Cidade> models, String query) {
        // The match is a case-insensitive substring test, so "BELO" matches "Belo Horizonte". An
        // empty query matches every city, because contains("") is true, which restores the full
        // list when the box is cleared.
        query = query.toLowerCase();

        final List<Cidade> filteredModelList = new ArrayList<>();
        if(models!=null) {
            for (Cidade model : models) {
                final String text = model.getDescricao().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView default. Filtering happens only as the
        // text changes.
        return false;
    }

    /**
     * Classe que referencia os elementos da View.
     */
    public class FindElements {
        private RecyclerViewEmptySupport mRecyclerView;

        public RecyclerViewEmptySupport getRecyclerView() {
            if (mRecyclerView == null) {
                mRecyclerView = findViewById(R.id.recyclerViewLocal);
            }
            return mRecyclerView;
        }
    }
}
