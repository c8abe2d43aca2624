/*
 * Lists the road stretches (trechos) of one road and filters them as the user types. onCreate sets
 * the layout and sends a POST query built from a TrechoResponsavelVO example carrying only the
 * road code from the ID_RODOVIA intent extra. The Retorno given to executeReturn is cast to a
 * list, kept in list and shown by preencheTela through a TrechoAdapter. Typing in the action-bar
 * SearchView reaches onQueryTextChange, which filters list by stretch name and animates the
 * adapter to the result, doing nothing until preencheTela has created the adapter.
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
import br.gov.branotor.setop.model.dto.TrechoResponsavelVO;
import br.gov.branotor.setop.ui.adapter.TrechoAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import static br.gov.branotor.setop.util.ConstantesSetop.ID_RODOVIA;

public class ResultadoConsultaTrechoRodoviaListaActivity extends BaseActivity<RelativeLayout>
        implements SearchView.OnQueryTextListener {

    /**
     * Full, unfiltered result of the last response; filter reads from here, so each search narrows
     * the original set rather than the previous match.
     */
    private List<TrechoResponsavelVO> list = new ArrayList<>();
    private FindElements findElements;
    /**
     * Null until the first response is rendered; onQueryTextChange uses that to skip filtering
     * before any data exists.
     */
    private TrechoAdapter trechoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(findElements == null) {
            findElements = new FindElements();
        }

        // The layout is set before the request is sent; FindElements looks the recycler view up in
        // this layout on first use.
        setUpActivity(this, R.layout.setop_activity_resultado_consulta_rodovia);
        webServiceCall_ConsultarTrechosRodoviasSetop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_widget, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The cast fails if the menu item's action view is not a support SearchView.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        // Reaches the SearchView's inner text field by its id to set the hint text directly.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHint(getString(R.string.btnPesquisar_min));
        searchView.setOnQueryTextListener(this);
        searchView.requestFocusFromTouch();
        searchView.setFocusable(true);
        // Opens the search field expanded instead of as an icon, so typing can start without a
        // tap.
        searchView.setIconified(false);
        return true;
    }

    @Override
    public void executeReturn(Retorno data) {

        try {
            // Unchecked cast relying on the Retorno object being the List<TrechoResponsavelVO>
            // named by the TypeToken; any exception is only printed and no adapter is set.
            list = (List<TrechoResponsavelVO>) data.getObjeto();
            preencheTela(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void webServiceCall_ConsultarTrechosRodoviasSetop() {
        // The anonymous TypeToken subclass keeps the full generic type
        // Retorno<List<TrechoResponsavelVO>>, which a plain class literal would erase.
        Type myType = new TypeToken<Retorno<List<TrechoResponsavelVO>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);

        Entrada entrada = new Entrada();
        // Names the entity to query by a fully qualified class name string, separate from the
        // local TrechoResponsavelVO used as the example.
        entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.TrechoResponsavelVO");

        TrechoResponsavelVO trechoResponsavelVO = new TrechoResponsavelVO();
        trechoResponsavelVO.setSgRodovia(getIntent().getStringExtra(ID_RODOVIA));
        cmdvo.setExemplo(trechoResponsavelVO);

        // Only these three fields are requested; nmTrecho must stay among them because both the
        // adapter label and filter read getNmTrecho.
        List<String> projecoes = new ArrayList<>();
        projecoes.add("nmTrecho");
        projecoes.add("sgPre");
        projecoes.add("nmOrgaoSetor");
        cmdvo.setProjecoes(projecoes);

        entrada.setObjeto(cmdvo);

        // Sends the Entrada by POST; myType is passed along to describe the expected reply type.
        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", myType, entrada);


    }

    private void preencheTela(List<TrechoResponsavelVO> trechos) {

        // Nested scrolling starts off; onQueryTextChange turns it on only around the adapter
        // animation when the source list has data.
        findElements.getRecyclerView().setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManger = new LinearLayoutManager(this);
        findElements.getRecyclerView().setLayoutManager(layoutManger);
        trechoAdapter = new TrechoAdapter(this, trechos,"getNmTrecho");
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        findElements.getRecyclerView().addItemDecoration(itemDecoration);
        findElements.getRecyclerView().setAdapter(trechoAdapter);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // No adapter yet means no data has been rendered; returning false leaves the event
        // unhandled.
        if (trechoAdapter == null) {
            return false;
        }
        final List<TrechoResponsavelVO> filteredModelList = filter(this.list, newText);
        // Both branches animate to the filtered list and scroll to the top; with a non-empty
        // source list, nested scrolling is switched on only for the animation and off again
        // afterwards.
        if (this.list.size() > 0) {
            findElements.getRecyclerView().setNestedScrollingEnabled(true);
            trechoAdapter.animateTo(filteredModelList);
            findElements.getRecyclerView().scrollToPosition(0);
            findElements.getRecyclerView().setNestedScrollingEnabled(false);
        } else {
            trechoAdapter.animateTo(filteredModelList);
            findElements.getRecyclerView().scrollToPosition(0);
            findElements.getRecyclerView().setNestedScrollingEnabled(false);
        }

        return true;
    }

    private List<TrechoResponsavelVO> filter(List<TrechoResponsavelVO> models, String query) {
        // Case-insensitive substring match on nmTrecho, lowercased with the default locale. An
        // empty query matches every item, so clearing the box restores the full list; e.g. "br"
        // keeps "BR-040 Trecho Sul" but drops "MG-050". A null models list gives an empty result.
        query = query.toLowerCase();
        final List<TrechoResponsavelVO> filteredModelList = new ArrayList<>();
        if (models != null) {
            for (final TrechoResponsavelVO model : models) {
                final String filterText = model.getNmTrecho().toLowerCase();
                if (filterText.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Caches the recycler view lookup so findViewById runs only once per activity instance.
     */
    public class FindElements {

        private RecyclerViewEmptySupport mRecyclerView;

        public RecyclerViewEmptySupport getRecyclerView() {
            if (mRecyclerView == null)
                mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recyclerViewLocal);
            return mRecyclerView;
        }

    }


}
