/*
 * Shows a searchable, category-sectioned list of useful apps fetched from the list-by-example
 * service. onCreateView sends the request, and executeReturn keeps only entries with an Android
 * URL, stores them in mModels and builds the screen; showError builds the same screen from an
 * empty list. The inner adapter is wrapped in a sectioned adapter whose headers come from
 * retornaSectionsCategorias. Each change to the search text filters mModels by name and recomputes
 * those headers before animating the inner adapter. Activity results carrying the update request
 * code are forwarded to the inner adapter.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.SimpleSectionedRecyclerViewAdapter;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.AplicativosUteis;
import br.gov.branotor.socialminas.ui.adapter.AplicativosUteisAdapter;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SMAplicativosUteisFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private AplicativosUteisAdapter adapterAplicativosUteis;
    private SimpleSectionedRecyclerViewAdapter mSectionedAdapter;

    private FindElements findElements;
    private View rootView;
    private Context rootActivity;

    /**
     * Header positions for the list currently shown. retornaSectionsCategorias rebuilds it in
     * place, and it is copied into an array each time it is handed to the sectioned adapter.
     */
    private List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
    /**
     * The source list for searching. Every query filters this full list, not the previous result.
     */
    private List<AplicativosUteis> mModels;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sm_fragment_aplicativos_uteis, container, false);
        rootActivity = getActivity();
        if (findElements == null) {
            findElements = new FindElements();
        }

        // Each view creation sends a new request with progress shown. The list is filled only when
        // the reply or an error arrives.
        listaAplicativos(true);

        return rootView;
    }

    private void listaAplicativos(boolean mostrarProgresso) {
        List<String> projecoes;
        ListarObjetoBaseadoNoExemploCMDVO objetoCmdvo;
        Entrada entrada;
        // The example object has no fields set. The Entrada carries the entity class name and the
        // query object, and the projection list names the seven attributes the screen and adapter
        // use.
        java.lang.reflect.Type retornoType = new TypeToken<Retorno<List<AplicativosUteis>>>() {}.getType();
        objetoCmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        objetoCmdvo.setPrimeiroRegistro(0);
        objetoCmdvo.setQuantidadeRegistros(0);
        objetoCmdvo.setExemplo(new AplicativosUteis());
        entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.AplicativoVO");

        projecoes = new ArrayList<String>();
        projecoes.add("categoria");
        projecoes.add("ordem");
        projecoes.add("nome");
        projecoes.add("descricao");
        projecoes.add("urlAndroid");
        projecoes.add("intentAndroid");
        projecoes.add("icone");
        objetoCmdvo.setProjecoes(projecoes);
        entrada.setObjeto(objetoCmdvo);

        // The reply type Retorno<List<AplicativosUteis>> matches the cast in executeReturn.
        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", retornoType, entrada, 1, mostrarProgresso);
    }

    private void preencheTela(List<AplicativosUteis> lst) {
        // Every call builds a new layout manager, inner adapter and sectioned wrapper, so a later
        // reply or error replaces whatever was shown. Sections must be computed before setSections
        // runs, because the wrapper gets them from this.sections.
        findElements.getRecyclerView().setNestedScrollingEnabled(false);

        LinearLayoutManager llm = new LinearLayoutManager(rootView.getContext());
        findElements.getRecyclerView().setLayoutManager(llm);

        adapterAplicativosUteis = new AplicativosUteisAdapter(rootActivity, lst);
        retornaSectionsCategorias(lst);

        // toArray fills this presized array, giving the wrapper its own array of the current
        // headers.
        SimpleSectionedRecyclerViewAdapter.Section[] sections =
                new SimpleSectionedRecyclerViewAdapter.Section[this.sections.size()];
        mSectionedAdapter = new
                SimpleSectionedRecyclerViewAdapter(rootActivity, R.layout.section, R.id.section_text, adapterAplicativosUteis);
        mSectionedAdapter.setSections(this.sections.toArray(sections));
        findElements.getRecyclerView().setAdapter(mSectionedAdapter);

    }


    /**
     * A header is added wherever an item's category differs from the previous one. Starting from 0
     * means the first item with category 1, 2 or 3 always opens a section. Categories [1,1,2,3,3]
     * give headers at positions 0, 2 and 3, while an unordered [1,2,1] gets one at every change:
     * 0, 1 and 2. Any other category value adds no header but still becomes the previous value.
     */
    private void retornaSectionsCategorias(List<AplicativosUteis> lista) {
        int categoriaAnterior = 0;

        sections.clear();
        for (int pos = 0; pos < lista.size(); pos++) {
            if (categoriaAnterior != lista.get(pos).getCategoria()) {
                // 1 = municipal, 2 = estadual, 3 = federal
                switch (lista.get(pos).getCategoria()) {
                    case 1:
                        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(pos, getString(R.string.apps_municipais)));
                        break;
                    case 2:
                        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(pos, getString(R.string.apps_estaduais)));
                        break;
                    case 3:
                        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(pos, getString(R.string.apps_federais)));
                        break;
                }
                categoriaAnterior = lista.get(pos).getCategoria();
            }
        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default, since filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Sections are recomputed from the filtered list before the inner adapter animates, so
        // header positions match the narrowed rows. For example, filtering [municipal A, state B]
        // down to just B gives a single header at 0. Nested scrolling is switched on only for the
        // scroll back to the top, then off again as preencheTela leaves it.
        final List<AplicativosUteis> mFilteredModelList = filter(mModels, newText);
        findElements.getRecyclerView().setNestedScrollingEnabled(true);
        retornaSectionsCategorias(mFilteredModelList);
        SimpleSectionedRecyclerViewAdapter.Section[] sections =
                new SimpleSectionedRecyclerViewAdapter.Section[this.sections.size()];
        mSectionedAdapter.setSections(this.sections.toArray(sections));
        adapterAplicativosUteis.animateTo(mFilteredModelList);
        findElements.getRecyclerView().scrollToPosition(0);
        findElements.getRecyclerView().setNestedScrollingEnabled(false);
        return true;
    }

    /**
     * Matching is a case-insensitive substring test on the name, lowercased with the default
     * locale. An empty query keeps every entry, and a null source gives an empty list.
     */
    private List<AplicativosUteis> filter(List<AplicativosUteis> models, String query) {
        query = query.toLowerCase();

        final List<AplicativosUteis> filteredModelList = new ArrayList<>();
        if (models != null) {
            for (AplicativosUteis model : models) {
                final String text = model.getNome().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search field's hint is set through its inner text view, and this fragment is
        // registered to receive its text events.
        inflater.inflate(R.menu.menu_search_widget, menu);

        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
        theTextArea.setHint(rootActivity.getString(R.string.btnPesquisar_min));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // The field mModels keeps the listed entries as the search source. The adapter gets only
        // entries with a non-empty urlAndroid, and they are flagged as apps when the URL points to
        // play.google.com.
        mModels = (List<AplicativosUteis>) retorno.getObjeto();

        List<AplicativosUteis> lstRetorno = new ArrayList<>();
        for (AplicativosUteis app : mModels) {
            if (!Strings.isNullOrEmpty(app.getUrlAndroid())) {
                if(app.getUrlAndroid().contains("play.google.com"))
                    app.setIsApp(true);
                else
                    app.setIsApp(false);
                lstRetorno.add(app);
            }
        }

        // Entries without a URL are dropped from the search source as well as from the display.
        mModels = lstRetorno;
        preencheTela(lstRetorno);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is forwarded, and only once a load, successful or failed, has
        // created the inner adapter.
        if (requestCode == Constantes.ATUALIZA_APPS_UTEIS) {
            if (adapterAplicativosUteis != null)
                adapterAplicativosUteis.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void showError(Retorno<Object> retorno) {
        super.showError(retorno);
        // Building the screen from an empty list still gives the recycler view an adapter after a
        // failed request.
        preencheTela(new ArrayList<AplicativosUteis>());
    }

    public class FindElements {
        private RecyclerViewEmptySupport mRecyclerView;

        /**
         * The view is looked up once and cached. Because of the cast, the layout's view must be a
         * RecyclerViewEmptySupport.
         */
        public RecyclerView getRecyclerView() {
            if (mRecyclerView == null)
                mRecyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view_aplicativos_uteis);
            return mRecyclerView;
        }


    }
}
