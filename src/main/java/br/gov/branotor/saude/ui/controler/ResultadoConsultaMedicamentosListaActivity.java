/*
 * Lists medicines from the list-by-example web service, with infinite-scroll paging and an
 * optional search box, in a mode chosen by the telaOrigem extra. In "pontosDeMinas" mode the
 * screen queries high-cost medicines and loads the first page on start. In "consultaMedicamento"
 * mode it queries medicines by description. Other modes send no request from this screen. Requests
 * go through buscaMedicamentoPorNome or buscaMedicamentoAltoCusto into buscaEntradaExemplo and the
 * RestClient built in onPostCreate, whose callbacks route results to preencheTela or to error
 * handling. The flags isQuerying and carregarMais, set before each request, decide whether a
 * result replaces the list or is appended to it.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.MedicamentoBaseVO;
import br.gov.branotor.saude.model.dto.MedicamentoVO;
import br.gov.branotor.saude.ui.adapter.FiltroMedicamentosAdapter;
import br.gov.branotor.saude.ui.adapter.OnLoadMoreListener;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResultadoConsultaMedicamentosListaActivity extends BaseActivity<RelativeLayout> implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {

    public Long cidadeSelecionada;

    private Context rootActivity = this;

    private FindElements findElements;

    private FiltroMedicamentosAdapter listaMedicamentosAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Set when a search of 3 or more characters is sent, and cleared when a successful result is
     * shown; while it is set, load-more requests are skipped.
     */
    private boolean isQuerying = false;

    /**
     * Page size for every request: each call asks for 100 records.
     */
    private final int QUANTIDADE_BUSCA_SERVIDOR = 100;

    private boolean cabecalhoColocado = false;

    /**
     * From the listaPesquisavel extra; the options menu gets the search widget only when this is
     * true.
     */
    private boolean pesquisavel;

    private Vars vars;

    /**
     * From the telaOrigem extra. verificaOrigem switches on it and other methods call equals on
     * it, so it must not be null.
     */
    private String finalidadeConsulta;

    private List<Object> medicamentoVOs;

    private String medicamentoCodigo;

    private RestClient rc;

    /**
     * Flag para controle sobre qual tipo de resposta está recebendo: carregamento por paginação ou final de uma consulta
     */
    private boolean carregarMais;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.saude_activity_resultado_consulta_medicamentos_lista);
        initExtras();

        if (findElements == null) {
            findElements = new FindElements();
            // The layout manager is attached only when findElements is first created.
            mLayoutManager = new LinearLayoutManager(this);
            findElements.getRecyclerView().setLayoutManager(mLayoutManager);
        }

        // After recreation, the saved search text and offset come back from the JSON stored under
        // Vars.STATE; otherwise they start empty.
        vars = savedInstanceState != null ? new Gson().fromJson(savedInstanceState.getString(Vars.STATE), Vars.class) : new Vars();
        LogUtils.LOGD("SAVEDINSTANCETEST", vars.query + " -- ");
    }

    @Override
    public void onPostCreate(Bundle savedInstState) {
        super.onPostCreate(savedInstState);

        // The adapter is built here, not in onCreate, because it needs finalidadeConsulta (already
        // read by initExtras) and the recycler view.
        instanceListaMedicamentoAdapter();

        // Every request from this screen answers through these two callbacks, so each callback
        // first hides the progress indicator.
        rc = new RestClient(getApplicationContext());
        rc.setOnSuccess(new RestClient.OnSuccessCallback() {
            @Override
            public void call(Retorno<Object> result) {
                showProgress(false);
                // Load more stays enabled unless the server message equals, ignoring case, the
                // text saying no more medicines have that description; that message ends paging.
                listaMedicamentosAdapter.setLoadMoreEnabled(!result.getMensagem().equalsIgnoreCase("Não existem mais medicamentos com essa descrição"));
                // Only the SUCESSO code fills the list. Any other code resets the list or the
                // paging state through errorOccurInSever, then shows the server message.
                if (result.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                    preencheTela(result);
                } else {
                    errorOccurInSever();
                    showError(result.getMensagem());
                }
            }
        });
        rc.setOnFailure(new RestClient.OnFailureCallback() {
            @Override
            public void call(final Exception exception) {
                showProgress(false);
                // On failure, adapter changes are made on the UI thread, and paging is re-enabled
                // so a later scroll to the end can request again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listaMedicamentosAdapter.setLoadMoreEnabled(true);
                        errorOccurInSever();
                        showErrorServerView(exception);
                    }
                });
            }
        });

        String fluxo = getIntent().getStringExtra("FLUXO");
        if (!Strings.isNullOrEmpty(fluxo))
            gravarEventoAnalytics(savedInstState, fluxo);

        verificaOrigem();
    }

    /**
     * A failed page load (no search pending and the adapter loading) only ends the loading state
     * and keeps the items already shown; any other failure empties the list.
     */
    private void errorOccurInSever() {
        if (!isQuerying && listaMedicamentosAdapter.isLoading()) {
            listaMedicamentosAdapter.setLoaded();
        } else {
            this.listaMedicamentosAdapter.flush();
        }
    }

    /**
     * Only "pontosDeMinas" loads on start. It clears the search text and requests the first 100
     * high-cost medicines with progress shown and carregarMais true. Since isQuerying is false,
     * preencheTela then appends them to the empty adapter.
     */
    private void verificaOrigem() {
        switch (finalidadeConsulta) {
            case "pontosDeMinas":
                vars.query = null;
                vars.offset = 0;
                buscaMedicamentoAltoCusto(vars.query, 0, QUANTIDADE_BUSCA_SERVIDOR, true, true);
                break;
            default:
                break;
        }
    }

    private void initExtras() {
        cidadeSelecionada = getIntent().getLongExtra("codigoCidade", 0);
        medicamentoCodigo = getIntent().getStringExtra("medicamentoCodigo");
        pesquisavel = getIntent().getBooleanExtra("listaPesquisavel", false);
        finalidadeConsulta = getIntent().getStringExtra("telaOrigem");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstState) {
        // The search state is written as JSON through Gson before super is called.
        savedInstState.putString(Vars.STATE, new Gson().toJson(vars));
        LogUtils.LOGD("SAVEDINSTANCETEST", "Saving things up...");
        super.onSaveInstanceState(savedInstState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.pesquisavel) {
            getMenuInflater().inflate(R.menu.menu_search_widget, menu);
            MenuItem i = menu.findItem(R.id.action_search);
            SearchView s = (SearchView) MenuItemCompat.getActionView(i);
            s.setOnQueryTextListener(this);
            s.setOnCloseListener(this);
            // Outside "pontosDeMinas" the search view opens expanded and focused, since those
            // modes show nothing until text is typed.
            if (!finalidadeConsulta.equals("pontosDeMinas")) {
                s.requestFocusFromTouch();
                s.setFocusable(true);
                s.setIconified(false);
            }
            return true;
        } else
            return super.onCreateOptionsMenu(menu);
    }

    /**
     * The server result is taken as the list of items. The warning layout is visible only in
     * "pontosDeMinas" mode.
     */
    private void preencheTela(Retorno result) {
        medicamentoVOs = (List<Object>) result.getObjeto();
        if (finalidadeConsulta.equals("pontosDeMinas")) {
            findElements.getLnlAviso().setVisibility(View.VISIBLE);
        } else {
            findElements.getLnlAviso().setVisibility(View.GONE);
        }
        // Nova consulta pela barra de busca
        if (isQuerying) {
            isQuerying = false;
            // Atualiza o adapter com novas informações e recarrega a lista
            listaMedicamentosAdapter.refresh(medicamentoVOs);
            // Carregamento da paginação ou final de uma pesquisa anterior
        } else if (!carregarMais) {
            listaMedicamentosAdapter.refresh(medicamentoVOs);
        } else {
            // acrescenta a próxima página à lista
            listaMedicamentosAdapter.setLoaded();
            listaMedicamentosAdapter.addAll(medicamentoVOs);
        }
    }

    /**
     * método para inicializar ou recriar o adapter responsavel pela manipulação dos medicamento.
     */
    private void instanceListaMedicamentoAdapter() {
        // Starts with an empty list; items arrive later through refresh or addAll.
        listaMedicamentosAdapter = new FiltroMedicamentosAdapter(rootActivity, new ArrayList<Object>(), findElements.getRecyclerView(), finalidadeConsulta);
        findElements.getRecyclerView().setAdapter(listaMedicamentosAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(rootActivity, DividerItemDecoration.VERTICAL);
        findElements.getRecyclerView().addItemDecoration(divider);

        // carrega o infinit scroll somente nas telas "pontosDeMinas" e
        // "consultaMedicamento"
        if (finalidadeConsulta.equals("pontosDeMinas") || finalidadeConsulta.equals("consultaMedicamento")) {
            listaMedicamentosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Garantir que não vai ter carregamento de paginação
                    // quando está sendo realizada uma pesquisa pela busca
                    if (!isQuerying) {

                        // The next page starts at item count minus one; for example, an adapter
                        // reporting 101 items asks for records from 100. These requests keep the
                        // current search text and pass carregarMais true, so the result is
                        // appended.
                        if (finalidadeConsulta.equals("pontosDeMinas"))
                            buscaMedicamentoAltoCusto(vars.query, listaMedicamentosAdapter.getItemCount() - 1, QUANTIDADE_BUSCA_SERVIDOR, false, true);
                        else if (finalidadeConsulta.equals("consultaMedicamento"))
                            buscaMedicamentoPorNome(vars.query, listaMedicamentosAdapter.getItemCount() - 1, QUANTIDADE_BUSCA_SERVIDOR, false, true);

                    }
                }
            });
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return query(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return query(newText);
    }

    @Override
    public boolean onClose() {
        // Returning false leaves the SearchView's own close handling in place after the list is
        // emptied.
        listaMedicamentosAdapter.flush();
        return false;
    }

    /**
     * Dispara as requisições da busca da toolbar. Texto vazio limpa a lista; com menos de 3 caracteres nada é executado
     *
     * @param query consulta
     */
    private boolean query(String query) {
        // Empty text, or text long enough to search, stores the query and resets the offset;
        // shorter text keeps the query of the results already listed.
        if (query.length() == 0 || query.length() >= 3) {
            vars.query = query;
            vars.offset = 0;
        }
        // For example, "" empties the list without a request. "ab" neither stores nor sends
        // anything, so the list and vars.query stay as they were.
        if (query.length() == 0) {
            listaMedicamentosAdapter.flush();
        } else if (query.length() >= 3) {
            // Marks a search in flight, so load-more is suspended and the result replaces the
            // list.
            this.isQuerying = true;
            queryMedicamentos(query);
        }
        return true;
    }

    /**
     * Maps the mode to a request: "consultaMedicamento" searches by description, "pontosDeMinas"
     * searches high-cost medicines, and any other mode sends nothing. Searches start at record 0,
     * show no progress and pass carregarMais false.
     */
    private void queryMedicamentos(String query) {
        int opcao;
        switch (finalidadeConsulta) {
            case "pontosDeMinas":
                opcao = 1;
                break;
            case "consultaMedicamento":
                opcao = 0;
                break;
            default:
                opcao = -1;
                break;
        }
        switch (opcao) {
            case 0:
                buscaMedicamentoPorNome(query, 0, QUANTIDADE_BUSCA_SERVIDOR, false, false);
                break;
            case 1:
                buscaMedicamentoAltoCusto(query, 0, QUANTIDADE_BUSCA_SERVIDOR, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * Monta o WS para buscar os medicamentos que possuem o nome informado
     */
    private void buscaMedicamentoPorNome(String medicamentoNome, int primeiroRegistro, int qtdRegistros, boolean exibirProgresso, boolean carregarMais) {
        // atribuísse ao parâmetro que define a diferenciação na repsota por
        // carregamento
        this.carregarMais = carregarMais;
        // The TypeToken makes RestClient parse the reply as a Retorno holding a list of
        // MedicamentoBaseVO.
        Type tipoRetornoMedicamentos = new TypeToken<Retorno<List<MedicamentoBaseVO>>>() {
        }.getType();
        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.medicamento.MedicamentoBaseVO");
        MedicamentoBaseVO exemplo = new MedicamentoBaseVO();
        exemplo.setDescricao(medicamentoNome);

        buscaEntradaExemplo(entrada, exemplo, tipoRetornoMedicamentos, primeiroRegistro, qtdRegistros);
        showProgress(exibirProgresso);
    }

    /**
     * Monta o WS para buscar todos os medicamentos de alto custo que possuem o nome informado
     */
    private void buscaMedicamentoAltoCusto(String medicamentoNome, Integer primeiroRegistro, Integer qtdRegistros, boolean exibirProgresso, boolean carregarMais) {

        // atribuísse ao parâmetro que define a diferenciação na repsota por
        // carregamento
        this.carregarMais = carregarMais;
        Type tipoRetornoTodosMedicamentos = new TypeToken<Retorno<List<MedicamentoVO>>>() {
        }.getType();
        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.medicamento.MedicamentoVO");
        MedicamentoVO exemplo = new MedicamentoVO();
        exemplo.setDescricao(medicamentoNome);
        // Besides the description, the example also carries altoCusto set to true.
        exemplo.setAltoCusto(true);
        buscaEntradaExemplo(entrada, exemplo, tipoRetornoTodosMedicamentos, primeiroRegistro, qtdRegistros);
        showProgress(exibirProgresso);
    }

    /**
     * Shared by both searches. It wraps the example with the paging window in the list command,
     * sets that command as the request object and posts it asynchronously. An error while building
     * the URL or starting the call is printed, and no request is sent.
     */
    private void buscaEntradaExemplo(Entrada entrada, Object exemplo, Type tipoRetorno, Integer primeiroRegistro, Integer qtdRegistros) {
        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        listarObjetoBaseadoNoExemploCMDVO.setPrimeiroRegistro(primeiroRegistro);
        listarObjetoBaseadoNoExemploCMDVO.setQuantidadeRegistros(qtdRegistros);
        listarObjetoBaseadoNoExemploCMDVO.setExemplo(exemplo);
        entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();
        try {
            URL url = new URL(servico.getUrl());
            rc.asyncJson(url, "POST", tipoRetorno, entrada);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because results on this screen come through the RestClient callbacks set in
     * onPostCreate.
     */
    @Override
    public void executeReturn(Retorno as) {
    }

    /**
     * Same lazy lookup pattern: views are found on first use and kept once found.
     */
    public class FindElements {

        private RecyclerViewEmptySupport mRecyclerView;

        private LinearLayout lnlAviso;

        public RecyclerViewEmptySupport getRecyclerView() {
            if (mRecyclerView == null) {
                mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_medicamento);
            }
            return mRecyclerView;
        }

        public LinearLayout getLnlAviso() {
            if (lnlAviso == null)
                lnlAviso = (LinearLayout) findViewById(R.id.linearAviso);
            return lnlAviso;
        }
    }

    /**
     * Serialized with Gson into the saved instance state under STATE. query holds the last stored
     * search text and is null after the "pontosDeMinas" start.
     */
    public class Vars {
        private static final String STATE = "br.gov.branotor.pontosdeminas.vars";

        public int offset;

        public String query;
    }
}
