/*
 * Shows the lines that can be picked for an occurrence and lets the user filter them as they type.
 * onPostCreate reads the occurrence date, subject id and number-or-name flag from the intent, then
 * sends one POST request for lines. The request asks for a different set of projected fields for
 * the intermunicipal and RMBH subjects. executeReturn stores the returned list and builds the
 * adapter. After that, each change to the search text filters that stored list in memory and
 * passes the result to the adapter; before the adapter exists, changes are ignored.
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
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.LinhasVO;
import br.gov.branotor.setop.model.enuns.AssuntoOcorrenciaEnum;
import br.gov.branotor.setop.ui.adapter.ListaNumeroLinhaAdapter;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller para a tela de lista de n√∫meros de Linha
 */
public class ResultadoConsultaLinhaListaActivity extends BaseActivity<RelativeLayout> implements SearchView.OnQueryTextListener {

    /**
     * Created in onPostCreate before any view lookup, and shared by preencheTela and
     * onQueryTextChange to reach the recycler view.
     */
    private FindElements findElements;
    private ListaNumeroLinhaAdapter mAdapter;
    /**
     * Raw date string from the intent, reformatted only when the request is built.
     */
    private String dataHoraOcorrencia;
    /**
     * Subject id from the intent, defaulting to 0. It picks the projection set for the request
     * and, through assuntoOcorrenciaEnum, the field that filter searches.
     */
    private Long idAssunto;
    /**
     * When true, filter matches on the line number; otherwise it matches on the line name.
     */
    private Boolean isNumeroLinha;

    private AssuntoOcorrenciaEnum assuntoOcorrenciaEnum;
    /**
     * Full list from the last response. It stays unfiltered so the search can both narrow and
     * widen the results.
     */
    private List<LinhasVO> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.setop_activity_resultado_consulta_rodovia);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (findElements == null) {
            findElements = new FindElements();
        }

        // The extras must be read before webServiceCall_ConsultarLinhas, because the request uses
        // idAssunto and dataHoraOcorrencia.
        dataHoraOcorrencia = getIntent().getStringExtra("DATAOCORRENCIA");
        idAssunto = getIntent().getLongExtra("IDASSUNTO", 0);
        isNumeroLinha = getIntent().getBooleanExtra("ISNUMEROLINHA", false);

        //Ocorrencia por assunto.
        assuntoOcorrenciaEnum = Util.getEnum(AssuntoOcorrenciaEnum.class, "getCodigo", idAssunto);
        // The request is started from onPostCreate, so it runs after onCreate's setUpActivity on
        // every creation of the activity.
        webServiceCall_ConsultarLinhas();
    }

    /**
     * Adds the search widget, opens it expanded with a hint, and routes its text events to this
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
        // Calling setIconified(false) shows the search field open at once instead of as an icon.
        searchView.setIconified(false);

        return true;
    }

    /**
     * Executa o retorno do ws buscar.
     */
    @Override
    public void executeReturn(Retorno retorno) {
        try {
            // The unchecked cast only replaces the stored list. If anything here throws, the
            // exception is printed and the screen is left unfilled.
            this.list = (List<LinhasVO>) retorno.getObjeto();
            preencheTela();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a query-by-example request: a LinhasVO carrying the subject id and the reformatted
     * occurrence date, wrapped in the listing command and an Entrada naming the server-side class.
     */
    private void webServiceCall_ConsultarLinhas() {
        Type getType = new TypeToken<Retorno<List<LinhasVO>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        listarObjetoBaseadoNoExemploCMDVO.setPrimeiroRegistro(0);
        // First record 0 and record count 0 are passed as they are; the request does not choose a
        // page.
        listarObjetoBaseadoNoExemploCMDVO.setQuantidadeRegistros(0);

        LinhasVO exemplo = new LinhasVO();
        exemplo.setIdAssunto(idAssunto);
        // Util.formatStringDateToString gets the source pattern "yyyy-MM-dd'T'HH:mm:ss.SSSZ" and
        // the target pattern "yyyy-MM-dd HH:mm:ss".
        exemplo.setDataHoraOcorrencia(Util.formatStringDateToString(dataHoraOcorrencia,"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm:ss"));

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.comandos.ConsultarLinhasVO");
        listarObjetoBaseadoNoExemploCMDVO.setExemplo(exemplo);

        // Only the two transport subjects set projections. For any other idAssunto, no projection
        // list is set on the command.
        if (idAssunto.equals(AssuntoOcorrenciaEnum.TRANSPORTE_INTERMUNICIPAL.getCodigo())) {
            List<String> listProjecoes = new ArrayList<>();
            listProjecoes.add("servicoLinhaId");
            listProjecoes.add("numeroLinhaInter");
            listProjecoes.add("nomeServicoLinha");
            listProjecoes.add("idDelegataria");
            listProjecoes.add("razaoSocial");
            listarObjetoBaseadoNoExemploCMDVO.setProjecoes(listProjecoes);
        } else if (idAssunto.equals(AssuntoOcorrenciaEnum.TRANSPORTE_RMBH.getCodigo())) {
            List<String> listProjecoes = new ArrayList<>();
            listProjecoes.add("idHistoricoAtendimento");
            listProjecoes.add("numeroLinhaRMBH");
            listProjecoes.add("nomeLinhaHistAtend");
            listProjecoes.add("nomeEmpresaLider");
            listProjecoes.add("idDelegataria");
            listProjecoes.add("nomeDelegataria");
            listarObjetoBaseadoNoExemploCMDVO.setProjecoes(listProjecoes);
        }

        entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);
        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", getType, entrada);
    }

    /**
     * Preenche o recycle view
     */
    private void preencheTela() {
        findElements.getRecyclerView().setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        findElements.getRecyclerView().setLayoutManager(mLayoutManager);

        // A new adapter is built from the full list each time a response arrives, using the same
        // subject and flag that filter uses.
        mAdapter = new ListaNumeroLinhaAdapter(this, list, assuntoOcorrenciaEnum, isNumeroLinha);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        findElements.getRecyclerView().addItemDecoration(mDividerItemDecoration);

        findElements.getRecyclerView().setAdapter(mAdapter);
    }


    /**
     * Quando um caracter e modificado no campo filtro
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the first response there is no adapter, so typing is ignored and false is
        // returned.
        if(mAdapter == null) return false;
        // Filters the full stored list rather than the adapter's current items. Deleting
        // characters therefore brings back rows that an earlier query removed.
        final List<LinhasVO> filteredModelList = filter(list, newText);

        // Both branches animate to the filtered list and scroll to the top. Only when the stored
        // list is non-empty is nested scrolling switched on around the update, and it is switched
        // off again afterwards.
        if(list.size() > 0){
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

    /**
     * Matches items by case-insensitive substring. For example, the query "12" matches a line
     * number "1205". When the enum is null, or the name field is null or empty, text stays "", so
     * that item matches only an empty query.
     */
    private List<LinhasVO> filter(List<LinhasVO> models, String query) {
        query = query.toLowerCase();
        final List<LinhasVO> filteredModelList = new ArrayList<>();


        if(models != null){
            for (LinhasVO m :
                    models) {
                String text = "";
                if (assuntoOcorrenciaEnum != null) {
                    switch (assuntoOcorrenciaEnum) {
                        case TRANSPORTE_INTERMUNICIPAL:
                            // In number mode the number field is lower-cased directly, with no
                            // empty check; only the name branch checks for null or empty first.
                            if (isNumeroLinha)
                                text = m.getNumeroLinhaInter().toLowerCase();
                            else if(!Strings.isNullOrEmpty(m.getNomeServicoLinha()))
                                text = m.getNomeServicoLinha().toLowerCase();
                            break;
                        case TRANSPORTE_RMBH:
                            if (isNumeroLinha)
                                text = m.getNumeroLinhaRMBH().toLowerCase();
                            else if(!Strings.isNullOrEmpty(m.getNomeLinhaHistAtend()))
                                text = m.getNomeLinhaHistAtend().toLowerCase();
                            break;
                    }
                }
                if (text.contains(query)) {
                    filteredModelList.add(m);
                }
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit action to the SearchView's default handling; filtering
        // happens only on text changes.
        return false;
    }

    public class FindElements {
        private RecyclerViewEmptySupport mRecyclerView;

        public RecyclerViewEmptySupport getRecyclerView() {
            // Looks up recyclerViewLocal on first use and caches it. The first call therefore has
            // to come after the activity's layout has been set up.
            return mRecyclerView == null ?
                    mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recyclerViewLocal) :
                    mRecyclerView;
        }
    }
}
