/*
 * Shows the logged-in user's SETOP occurrences in a list, fetched from a list-by-example web
 * service, with pull-to-refresh and a text filter. onViewCreated sends the first request, and the
 * swipe gesture sends later ones. On success or error, the handlers store listOcorrencias, rebuild
 * the adapter through preencheTela and stop the refresh spinner. Typing in the search view filters
 * the stored full list and animates the adapter to the matching subset. Because listOcorrencias
 * holds the last full response, each filter runs on the whole result rather than on what is
 * currently displayed.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.model.setop.Solicitante;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.ui.adapter.ListaOcorrenciasAdapter;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConsultaOcorrenciasFragment extends BaseFragment implements SearchView.OnQueryTextListener{

    /**
     * Its empty view is attached in preencheTela, so an empty result shows the msg_list_empty
     * message instead of a blank list.
     */
    private RecyclerViewEmptySupport mRecyclerView;
    /**
     * Stays null until the first response or error reaches preencheTela; onQueryTextChange checks
     * this before filtering.
     */
    private ListaOcorrenciasAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;

    private View rootView;
    /**
     * Captured in onCreate and reused as the Context for the layout manager, the adapter and the
     * search hint string.
     */
    private Context rootActivity;

    /**
     * The unfiltered result of the last request, replaced wholesale on each response and set to an
     * empty list on either error path.
     */
    private List<OcorrenciaSetop> listOcorrencias;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gravarEventoAnalytics(savedInstanceState, "_1");
        rootActivity = getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.setop_fragment_consulta_ocorrencia, container, false);

        mRecyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view_lista_ocorrencia);

        setClickFavorito((ImageButton) rootView.findViewById(R.id.btnFavorito));

        TextView txtSubtituloForm = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
        txtSubtituloForm.setText(getMenu().getDescricao());

        setVisibilityButtonActionFooter(View.GONE);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh repeats the same query with usarLoading false; the refresh indicator is
        // cleared by whichever result handler runs.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        webServiceCall_buscaOcorrencias(false);
                    }
                }
        );

        return rootView;
    }

    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_widget, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHint(rootActivity.getString(R.string.btnPesquisar_min));

        searchView.setOnQueryTextListener(this);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitulo(true);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                setTitulo(false);
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is sent here rather than in onCreateView, so the views it fills are already
        // inflated when a result arrives.
        webServiceCall_buscaOcorrencias(true);
    }
    
    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        if (retorno.getObjeto() != null) {
            // The unchecked cast relies on the TypeToken built in webServiceCall_buscaOcorrencias,
            // which declares the payload as a list of OcorrenciaSetop. A null object leaves the
            // previous list and adapter in place.
            listOcorrencias = (List<OcorrenciaSetop>) retorno.getObjeto();
            preencheTela();
        }

        if(mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    
    @Override
    protected void showError(Retorno<Object> retorno) {
        super.showError(retorno);
        // Replacing the list with an empty one lets preencheTela show the empty-view message in
        // place of stale rows.
        listOcorrencias = new ArrayList<>();
        preencheTela();
        if(mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void showErrorServer(Exception e){
        super.showErrorServer(e);
        listOcorrencias = new ArrayList<>();
        preencheTela();
        if(mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void webServiceCall_buscaOcorrencias(boolean usarLoading) {
        // The example object filters only by the logged-in user's e-mail. Every other field of the
        // occurrence and its solicitante is left at its default.
        OcorrenciaSetop ocorrencia = new OcorrenciaSetop();
        ocorrencia.setSolicitante(new Solicitante());
        ocorrencia.getSolicitante().setEmail(getUsuarioLogado().getEmail());

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        // Both the first record and the record count are sent as zero.
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        cmdvo.setExemplo(ocorrencia);
        
        List<String> projecoes = new ArrayList<>();
        // The first projection carries a DESC suffix after the field name, unlike the other
        // entries.
        projecoes.add("dataHoraInclusao DESC");
        projecoes.add("numOcorrencia");
        projecoes.add("idAssunto");
        projecoes.add("statusOcorrencia");
        projecoes.add("nomeRodovia");
        projecoes.add("local");
        projecoes.add("placaTaxiMetropolitano");

        cmdvo.setProjecoes(projecoes);

        Entrada entrada = new Entrada();
        // The server-side entity class is named by its full class name in the request envelope,
        // and cmdvo travels as its payload.
        entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.OcorrenciaVO");
        entrada.setObjeto(cmdvo);

        // The anonymous TypeToken subclass keeps the generic type Retorno of List of
        // OcorrenciaSetop at runtime, so the response can be read as that type.
        Type retornoType = new TypeToken<Retorno<List<OcorrenciaSetop>>>(){}.getType();
        ServicoListarBaseadoExemplo servicoExemplo = new ServicoListarBaseadoExemplo();

        requestResults(servicoExemplo.getUrl(), "POST", retornoType, entrada, usarLoading);
    }

    /**
     * Each call builds a new layout manager and adapter from listOcorrencias, discarding any
     * filtered state the previous adapter held.
     */
    private void preencheTela() {

        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootActivity);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.msg_list_empty));
        mAdapter = new ListaOcorrenciasAdapter(rootActivity, listOcorrencias);

        mRecyclerView.setAdapter(mAdapter);
    }

    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens on every keystroke.
        return false;
    }

    public boolean onQueryTextChange(String query) {

        if (mAdapter == null) {
            // Before any data has loaded, the keystroke is reported as handled and nothing is
            // filtered.
            return true;
        }

        final List<OcorrenciaSetop> filteredModelList = filter(listOcorrencias, query);

        // Nested scrolling is switched on only for the duration of the animation and
        // scroll-to-top, then switched off again to match preencheTela.
        mRecyclerView.setNestedScrollingEnabled(true);
        mAdapter.animateTo(filteredModelList);
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.setNestedScrollingEnabled(false);

        return true;
    }

    /**
     * The match is a case-insensitive substring test on local, road name and taxi plate, and the
     * occurrence is kept if any one of them contains the query. For example, the query BR becomes
     * br and matches a local of Rua BR-040. An empty query is contained in every string, so it
     * returns all models. A null models list yields an empty result.
     */
    private List<OcorrenciaSetop> filter(List<OcorrenciaSetop> models, String query) {
        query = query.toLowerCase();

        final List<OcorrenciaSetop> filteredModelList = new ArrayList<>();

        if (models != null) {
            for (OcorrenciaSetop model : models) {
                // Null or empty fields become an empty string, so they match only an empty query.
                String local = !Strings.isNullOrEmpty(model.getLocal()) ? model.getLocal().toLowerCase() : "";
                String rodovia = !Strings.isNullOrEmpty(model.getNomeRodovia()) ? model.getNomeRodovia().toLowerCase() : "";
                String placaVeiculo = !Strings.isNullOrEmpty(model.getPlacaTaxiMetropolitano()) ? model.getPlacaTaxiMetropolitano().toLowerCase() : "";

                if (local.contains(query) || rodovia.contains(query) ||
                        placaVeiculo.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }

        return filteredModelList;
    }
}
