/*
 * Searches RMBH lines on the server as the user types, instead of filtering a local list. No
 * request is sent when the screen opens. A query of three or more characters sends a POST asking
 * for up to 10 matches, clearing the text flushes the adapter, and one or two characters do
 * nothing. Each response replaces the stored list and rebuilds the adapter.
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
import br.gov.branotor.setop.model.dto.AtendimentoVO;
import br.gov.branotor.setop.ui.adapter.ListaNumeroNomeLinhasTransporteRMBHAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultadoConsultaLinhaTransporteRMBHListaActivity extends BaseActivity<RelativeLayout> implements SearchView.OnQueryTextListener  {

    /**
     * Created in onCreate before setUpActivity. The recycler view itself is looked up lazily, on
     * first use.
     */
    private FindElements findElements;
    private ListaNumeroNomeLinhasTransporteRMBHAdapter listaNumeroNomeLinhasTransporteRMBHAdapter;

    /**
     * Starts empty and is replaced by each search response.
     */
    private List<AtendimentoVO> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (findElements == null) {
            findElements = new ResultadoConsultaLinhaTransporteRMBHListaActivity.FindElements();
        }
        setUpActivity(this, R.layout.setop_activity_resultado_consulta_rodovia);

    }

    /**
     * Adds the search widget, opens it expanded with a hint, and sends its text changes to query.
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
            // The field is assigned before preencheTela runs, so the parameter and this.list refer
            // to the same list there. If anything throws, the exception is printed and the
            // previous results stay on screen.
            this.list = (List<AtendimentoVO>) retorno.getObjeto();
            preencheTela(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a query-by-example request for AtendimentoVO records whose combined number and name
     * field is set to the upper-cased text wrapped in % signs. For example, "centro" becomes
     * "%CENTRO%".
     */
    private void webServiceCall_ConsultarLinhasRMBH(String consulta) {
        Type getType = new TypeToken<Retorno<List<AtendimentoVO>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        listarObjetoBaseadoNoExemploCMDVO.setPrimeiroRegistro(0);
        // Starts at record 0 and asks for 10 records.
        listarObjetoBaseadoNoExemploCMDVO.setQuantidadeRegistros(10);

        Entrada entrada = new Entrada();
        AtendimentoVO atendimentoVO = new AtendimentoVO();
        atendimentoVO.setNumeroNomeLinha("%" + consulta.toUpperCase() + "%");
        entrada.setClasse("br.gov.branotor.egov.deer.entidades.grgx.sgtm.AtendimentoVO");
        listarObjetoBaseadoNoExemploCMDVO.setExemplo(atendimentoVO);

        entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);
        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", getType, entrada);
    }

    /**
     * Preenche o recycle view
     */
    private void preencheTela(List<AtendimentoVO> list) {
        findElements.getRecyclerView().setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        findElements.getRecyclerView().setLayoutManager(mLayoutManager);

        // The adapter is built from this.list, which holds the latest response.
        listaNumeroNomeLinhasTransporteRMBHAdapter = new ListaNumeroNomeLinhasTransporteRMBHAdapter(this, this.list);
        // The divider is added only when the view has no decoration yet, so repeated searches do
        // not stack dividers.
        if (findElements.getRecyclerView().getItemDecorationCount() == 0) {
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            findElements.getRecyclerView().addItemDecoration(mDividerItemDecoration);
        }

        findElements.getRecyclerView().setAdapter(listaNumeroNomeLinhasTransporteRMBHAdapter);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return query(newText);
    }

    /**
     * Dispatches on text length. For example, "" flushes the adapter if one exists, "ab" sends
     * nothing, and "abc" sends a request. Every call returns true.
     */
    private boolean query(String newText){
        if (listaNumeroNomeLinhasTransporteRMBHAdapter != null & newText.length() == 0) {
            listaNumeroNomeLinhasTransporteRMBHAdapter.flush();
        }
        else if (newText.length() >= 3)
            webServiceCall_ConsultarLinhasRMBH(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submission to the SearchView's default handling, since searching
        // already happens on text changes.
        return false;
    }

    public class FindElements {
        private RecyclerViewEmptySupport mRecyclerView;

        public RecyclerViewEmptySupport getRecyclerView() {
            // Looks up recyclerViewLocal once and caches it. The lookup needs the layout in place,
            // so it is first done in preencheTela.
            return mRecyclerView == null ?
                    mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recyclerViewLocal) :
                    mRecyclerView;
        }
    }
}
