/*
 * Lists the logged-in user's ocorrencias in descending protocol order and lets the user filter
 * them by text, pull to refresh, or open a new one. consultaOcorrencias posts a query-by-example
 * keyed on the user's e-mail; executeReturn sorts the reply and preencheTela builds a fresh
 * OcorrenciaAdapter for it, while showError shows an empty list instead. The search view filters
 * the full list kept in the list field. Results from screens started from here come back through
 * onActivityResult, which forwards them to the current adapter or reloads.
 */
package br.gov.branotor.faleconosco.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.faleconosco.R;
import br.gov.branotor.faleconosco.model.dto.Ocorrencia;
import br.gov.branotor.faleconosco.ui.adapter.OcorrenciaAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListaOcorrenciaFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    /**
     * Set in onCreate; supplies the adapter context, the search hint text and the source of the
     * intent to OcorrenciaActivity.
     */
    private BaseActivity rootActivity;
    private View rootView;
    /**
     * Full sorted reply, replaced on each successful load; the search filters this list, not what
     * the adapter currently shows.
     */
    private List<Ocorrencia> list;
    private FindElements findElements;
    RecyclerViewEmptySupport mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;


    OcorrenciaAdapter ocorrenciaAdapter;

    public ListaOcorrenciaFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_widget, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        SearchView.SearchAutoComplete autoComplete = searchView.findViewById(R.id.search_src_text);
        autoComplete.setHint(this.rootActivity.getString(R.string.btnPesquisar_min));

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

    /**
     * Submitting adds nothing, since onQueryTextChange filters on every change; false lets the
     * search view do its default action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode: update and add results go to the adapter,
        // which exists only after a load has filled the screen; BUSCA_TODAS_OCORRENCIA reloads the
        // whole list with a progress indicator.
        switch (resultCode) {
            case Constantes.ATUALIZA_OCORRENCIA:
                if(this.ocorrenciaAdapter != null){
                    this.ocorrenciaAdapter.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case Constantes.ADICIONA_OCORRENCIA:
                if(this.ocorrenciaAdapter != null){
                    this.ocorrenciaAdapter.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case Constantes.BUSCA_TODAS_OCORRENCIA:
                this.consultaOcorrencias(true);
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fale_conosco_fragment_lista_ocorrencia, container, false);

        this.setVisibilityButtonActionFooter(View.GONE);

        this.findElements = new FindElements();

        this.setSubtitulo(this.findElements.gettxtVwSubitulo());

        setClickFavorito(this.findElements.getBtnFavorito());

        this.mRecyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view_pergunta);

        // The first load shows a progress indicator; pull-to-refresh passes false because the
        // swipe layout shows its own spinner.
        this.consultaOcorrencias(true);

        this.findElements.getFabNovo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNovaOcorrencia();
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);


        // Use this to set the progress indicator colors.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                        consultaOcorrencias(false);
            }
        }
        );

        return this.rootView;
    }

    /**
     * Sorts in place by protocolo as plain strings, then reverses, giving descending string order:
     * "A10", "A2", "A9" end up as "A9", "A2", "A10", because strings compare character by
     * character, not as numbers.
     */
    private List<Ocorrencia> ordenaLista() {
        Collections.sort(this.list, new Comparator<Ocorrencia>() {
            @Override
            public int compare(final Ocorrencia object1, final Ocorrencia object2) {
                return object1.getProtocolo().compareTo(object2.getProtocolo());
            }
        });
        Collections.reverse(this.list);
        return this.list;
    }

    private void consultaOcorrencias(boolean isProgress){
        Type type = new TypeToken<Retorno<List<Ocorrencia>>>(){}.getType();

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);


        Entrada request = new Entrada();

        Ocorrencia ocorrencia = new Ocorrencia();
        // Only the e-mail is set on the example object, so it is the sole filter sent with the
        // query.
        ocorrencia.setEmail(this.getUsuarioLogado().getEmail());

        request.setClasse("br.gov.branotor.egov.entidades.ligminas.OcorrenciaVO");

        cmdvo.setExemplo(ocorrencia);
        request.setObjeto(cmdvo);

        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();

            this.requestResults(
                    servicoListarBaseadoExemplo.getUrl(),
                    "POST",
                    type,
                    request,
                    1,
                    isProgress
            );
    }

    @Override
    public void setSubtitulo(TextView textView){
        textView.setText(R.string.fale_conosco_minhas_ocorrencias);
    }

    @Override
    protected void executeReturn(Retorno<Object> result) {
        // Any exception while casting, sorting or filling is printed and swallowed, and the screen
        // is not refilled; the refresh indicator below is stopped either way.
        try {
            this.list = (List<Ocorrencia>) result.getObjeto();
            this.ordenaLista();

            preencheTela(this.list);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void showError(Retorno<Object> result) {
        super.showError(result);

        // An empty list replaces whatever was shown, so earlier ocorrencias do not stay on screen
        // after a failed load.
        preencheTela(new ArrayList<Ocorrencia>());

        if(mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A new layout manager and adapter are built on every call, so ocorrenciaAdapter always refers
     * to the latest load's adapter, which onActivityResult and onQueryTextChange use.
     */
    private void preencheTela(List<Ocorrencia> list){
        this.mRecyclerView.setNestedScrollingEnabled(false);
        this.mLayoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);

        this.ocorrenciaAdapter = new OcorrenciaAdapter(this.rootActivity, list);

        this.mRecyclerView.setAdapter(ocorrenciaAdapter);
    }

    public class FindElements{
        private TextView txtVwSubitulo;
        private ImageButton btnFavorito;
        private FloatingActionButton fabNovo;

        public TextView gettxtVwSubitulo() {
            if(this.txtVwSubitulo == null){
                this.txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubitulo;
        }

        public ImageButton getBtnFavorito() {
            if(this.btnFavorito == null){
                this.btnFavorito = rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        public FloatingActionButton getFabNovo() {
            if(this.fabNovo == null){
                this.fabNovo = rootView.findViewById(R.id.fabNovo);
            }
            return fabNovo;
        }
    }


    private void clickNovaOcorrencia(){
        Intent intent = new Intent();
        intent.setClass(this.rootActivity, OcorrenciaActivity.class);

        // Request code 0 is never inspected; onActivityResult acts only on the result code the
        // started screen sets.
        this.startActivityForResult(intent, 0);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Before the first load there is nothing to filter; true marks the change as handled.
        if (ocorrenciaAdapter == null) {
            return true;
        }
        final List<Ocorrencia> filteredModelList = filter(this.list, query);
        // Nested scrolling is turned on just for the jump to the top and then off again, restoring
        // the setting preencheTela applies.
        mRecyclerView.setNestedScrollingEnabled(true);
        ocorrenciaAdapter.animateTo(filteredModelList);
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.setNestedScrollingEnabled(false);
        return true;
    }

    /**
     * Case-insensitive match on protocolo or pergunta. An empty query keeps every item, because
     * every string contains "", and a null list gives an empty result. Example: the query "AB"
     * becomes "ab" and keeps an item whose protocolo is "xAb1".
     */
    private List<Ocorrencia> filter(List<Ocorrencia> models, String query) {
        query = query.toLowerCase();

        final List<Ocorrencia> filteredModelList = new ArrayList<>();
        if(models != null) {
            for (Ocorrencia model : models) {
                final String text = model.getProtocolo().toLowerCase();
                final String text2 = model.getPergunta().toLowerCase();
                if (text.contains(query) || text2.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }
}
