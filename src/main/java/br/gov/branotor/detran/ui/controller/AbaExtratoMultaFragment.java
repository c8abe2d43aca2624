/*
 * Shows one tab of a vehicle's fine statement as a paged list, fetching pages from the web service
 * and appending them to an EmissaoExtratoMultasAdapter. requisicao resets the paging cursor and
 * the adapter and asks for page 0, and buscarEntrada builds each request from the cursor fields
 * and sends it through requestResults. executeReturn handles a result by storing the server's
 * cursor values for the next page, while showError and showErrorServer handle failures. onLoadMore
 * asks for further pages while the page budget and the expected total allow. Loading starts in
 * onCreateView when CARREGAR is set or data was loaded before; otherwise it starts on first
 * visibility through setUserVisibleHint.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.OnLoadMoreListener;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.ExtratoInfracoesPorTipoVO;
import br.gov.branotor.detran.model.dto.OcorrenciaInfracaoExtratoVO;
import br.gov.branotor.detran.ui.component.EmissaoExtratoMultasAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AbaExtratoMultaFragment extends BaseFragment implements FragmentInterface {

    /**
     * Paging cursor sent with each request; requisicao resets all of these to "0", and
     * executeReturn refreshes orgaoAutuador, quantidadeMultas, sequencial and numRecibo from each
     * response.
     */
    private String numRecibo = "0";
    private String sequencial = "0";
    private String orgaoAutuador = "0";
    private String numeroSequencial = "0";
    private String quantidadeMultas = "0";

    private static final String CARREGAR = "CARREGAR";
    private static final String TIPO_EXTRATO = "TIPO_EXTRATO";
    private static final String TITULO = "TITULO";
    private static final String QUANTIDADE = "QUANTIDADE";
    private static final String TEXTO_VAZIO = "TEXTO_VAZIO";

    private String placa;
    private String renavam;

    private EmissaoExtratoMultasAdapter autuacaoVeiculoAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Zero-based index of the next page: requisicao resets it and each successful executeReturn
     * increments it, so a nonzero value also tells the error handlers that onLoadMore added a
     * loading row.
     */
    private int paginacao;
    private View rootView;
    private FindElements findElements;
    private boolean baixouTodas = false;
    /**
     * Set by requisicao and executeReturn; it stops setUserVisibleHint from refetching a loaded
     * tab and makes a recreated view reload at once.
     */
    private boolean multasCarregadas = false;

    private boolean carregando = false;
    /**
     * Remaining page budget: requisicao sets it to QUANTIDADE / 25, and each successful response
     * decrements it, while onLoadMore requests only when it is zero or more. With QUANTIDADE 60 it
     * starts at 2 and falls to 1 after page 0, 0 after page 1 and -1 after page 2, so only pages 1
     * and 2 can be requested.
     */
    private long getPaginacaoApp = 0;

    public AbaExtratoMultaFragment() {
    }

    /**
     * Packs every setting into the arguments Bundle so a recreated fragment gets the same values;
     * quantidade is the expected total of fines and drives both the empty message and the page
     * budget.
     */
    public static AbaExtratoMultaFragment newInstance(boolean carregar, String titulo, int tipoExtrato, String placaMultas, String renavamMultas, long quantidade, String textoVazio) {
        AbaExtratoMultaFragment fragment = new AbaExtratoMultaFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CARREGAR, carregar);
        bundle.putString(TITULO, titulo);
        bundle.putInt(TIPO_EXTRATO, tipoExtrato);
        bundle.putLong(QUANTIDADE, quantidade);
        bundle.putString("EXTRATO_MULTAS_PLACA", placaMultas);
        bundle.putString("EXTRATO_MULTAS_RENAVAM", renavamMultas);
        bundle.putString(TEXTO_VAZIO, textoVazio);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_fragment_tabs_extrato_multas, container, false);
        findElements = new FindElements();
        // A new view needs an adapter bound to its own RecyclerView, so clearing this field makes
        // requisicao build a fresh adapter instead of reusing one from a destroyed view.
        autuacaoVeiculoAdapter = null;

        placa = getArguments().getString("EXTRATO_MULTAS_PLACA");
        renavam = getArguments().getString("EXTRATO_MULTAS_RENAVAM");
        boolean carregar = getArguments().getBoolean(CARREGAR);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        findElements.getRecyclerViewEmptySupport().setLayoutManager(layoutManager);
        findElements.getRecyclerViewEmptySupport().setEmptyView(findElements.getTextViewEmpty());

        // Runs when the list nears its end. It adds a null item as the loading row, which
        // executeReturn or the error handlers remove later; if the adapter is busy or already
        // holds QUANTIDADE items, it calls removeItem(null) instead.
        onLoadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (getPaginacaoApp >= 0) {
                    if (!autuacaoVeiculoAdapter.isLoading() && getArguments().getLong(QUANTIDADE) > autuacaoVeiculoAdapter.getItemCount()) {
                        LogUtils.LOGD("LoadMore", paginacao + "");
                        autuacaoVeiculoAdapter.addItem(null);
                        // Passes the cursor saved by the last executeReturn, so each page request
                        // carries the position reached by the previous response.
                        buscarEntrada(orgaoAutuador, sequencial, numRecibo, numeroSequencial, quantidadeMultas, String.valueOf(paginacao));
                    } else {
                        autuacaoVeiculoAdapter.removeItem(null);
                    }
                }

            }
        };

        // When carregar is false and nothing was loaded yet, loading waits for setUserVisibleHint.
        if (carregar || multasCarregadas) {
            requisicao();
        }

        // Pull-to-refresh restarts from page 0 through requisicao, replacing loaded items rather
        // than adding to them.
        findElements.getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requisicao();
            }
        });

        findElements.getSwipeRefreshLayout().setColorSchemeResources(R.color.colorPrimary);

        return rootView;
    }

    private void buscarEntrada(String orgaoAutuador, String sequencial, String numRecibo, String numeroSequencial, String quantidadeMultas, String paginacao) {
        this.carregando = true;

        //troca o 'progress' pelo item de carregando
        autuacaoVeiculoAdapter.setLoading(true);

        Entrada entrada = new Entrada();
        ExtratoInfracoesPorTipoVO extratoInfracoesPorTipoVO = new ExtratoInfracoesPorTipoVO();
        extratoInfracoesPorTipoVO.setPlaca(placa);
        extratoInfracoesPorTipoVO.setRenavam(renavam);
        extratoInfracoesPorTipoVO.setOrgaoAutuador(orgaoAutuador);
        extratoInfracoesPorTipoVO.setSequencial(sequencial);
        extratoInfracoesPorTipoVO.setNumRecibo(numRecibo);
        extratoInfracoesPorTipoVO.setQuantidadeMultas(quantidadeMultas);
        extratoInfracoesPorTipoVO.setNumeroSequencial(numeroSequencial);
        extratoInfracoesPorTipoVO.setPagina(paginacao);
        int tipo = getArguments().getInt(TIPO_EXTRATO);
        extratoInfracoesPorTipoVO.setTipoExtrato(tipo);
        entrada.setClasse(ExtratoInfracoesPorTipoVO.CLASSE);
        entrada.setObjeto(extratoInfracoesPorTipoVO);

        ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();
        // The anonymous TypeToken subclass keeps the full generic type
        // Retorno<ExtratoInfracoesPorTipoVO>, which a plain class literal would lose, so the
        // response can be read into that shape.
        Type type = new TypeToken<Retorno<ExtratoInfracoesPorTipoVO>>() {
        }.getType();
        requestResults(servicoRecuperarObjeto.getUrl(), "POST", type, entrada, "Carregando multas " + getTitleFragment(), true);
    }

    @Override
    public String getTitleFragment() {
        return getArguments().getString(TITULO);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only an attached fragment reloads. A tab that becomes visible loads once, and later
        // visibility changes do nothing because multasCarregadas then stays true.
        if (this.isAdded()) {
            if (isVisibleToUser) {
                if (!multasCarregadas) {
                    requisicao();
                }
            }
        }
    }

    private void requisicao() {
        this.paginacao = 0;

        this.orgaoAutuador = "0";
        this.quantidadeMultas = "0";
        this.numeroSequencial = "0";
        this.sequencial = "0";
        this.numRecibo = "0";

        // Reusing an existing adapter only clears its rows; after each onCreateView the adapter is
        // built and attached here the first time through.
        if (autuacaoVeiculoAdapter != null) {
            this.autuacaoVeiculoAdapter.resetItems();
        } else {
            autuacaoVeiculoAdapter = new EmissaoExtratoMultasAdapter(getContext(), findElements.getRecyclerViewEmptySupport(), new ArrayList(), onLoadMoreListener, placa, renavam);
            findElements.getRecyclerViewEmptySupport().setAdapter(autuacaoVeiculoAdapter);
        }

        // A zero expected total skips the request and puts the TEXTO_VAZIO message in the empty
        // view. A nonzero total sets the page budget by integer division: 24 gives 0, 25 gives 1
        // and 60 gives 2.
        if (getArguments().getLong(QUANTIDADE, 0) != 0) {
            getPaginacaoApp = getArguments().getLong(QUANTIDADE, 0) / 25;
            buscarEntrada(this.orgaoAutuador, this.sequencial, this.numRecibo, this.numeroSequencial, this.quantidadeMultas, String.valueOf(this.paginacao));
        } else {
            findElements.getTextViewEmpty().setText(getArguments().getString(TEXTO_VAZIO));
            setRefreshFalse();
        }
        // Set even when no request is sent, so an empty tab is not fetched again when it becomes
        // visible.
        this.multasCarregadas = true;
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        carregando = false;
        this.multasCarregadas = true;

        showProgress(false);
        ExtratoInfracoesPorTipoVO extratoInfracoesPorTipoVO = (ExtratoInfracoesPorTipoVO) retorno.getObjeto();
        this.orgaoAutuador = extratoInfracoesPorTipoVO.getOrgaoAutuador();
        this.quantidadeMultas = extratoInfracoesPorTipoVO.getQuantidadeMultas();
        List<OcorrenciaInfracaoExtratoVO> ocorrencias = new ArrayList<>(extratoInfracoesPorTipoVO.getOcorrencias());

        if (!ocorrencias.isEmpty()) {
            // The last fine of the page supplies sequencial and numRecibo for the next request; an
            // empty page leaves the previous cursor unchanged.
            OcorrenciaInfracaoExtratoVO ocorrenciaPorTipoVO = ocorrencias.get(ocorrencias.size() - 1);
            this.sequencial = ocorrenciaPorTipoVO.getSequenciaInfracao();
            this.numRecibo = ocorrenciaPorTipoVO.getProcessamento();
        }

        // Page 0 has no loading row, so its items are added directly; later pages first drop the
        // null row added by onLoadMore.
        if (this.paginacao == 0) {
            autuacaoVeiculoAdapter.addItems(ocorrencias);
        } else {
            autuacaoVeiculoAdapter.removeItem(null);
            // A page is added only if it stays within the server's total. With 25 shown, 25
            // returned and quantidadeMultas 60, 50 <= 60 holds and the page is added; with
            // quantidadeMultas 40 the whole page is dropped. quantidadeMultas must be numeric, or
            // Integer.valueOf throws.
            if (autuacaoVeiculoAdapter.getItemCount() + ocorrencias.size() <= Integer.valueOf(this.quantidadeMultas)) {
                autuacaoVeiculoAdapter.addItems(ocorrencias);
            }
        }

        if (Integer.valueOf(this.quantidadeMultas) == autuacaoVeiculoAdapter.getItemCount())
            baixouTodas = true;

        this.paginacao++;

        setRefreshFalse();
        this.getPaginacaoApp--;
    }

    @Override
    protected void showError(Retorno<Object> retorno) {
        super.showError(retorno);
        showProgress(false);
        setRefreshFalse();

        // Only pages after 0 had a null loading row added by onLoadMore, so an error on page 0 has
        // nothing to remove.
        if (this.paginacao != 0) {
            autuacaoVeiculoAdapter.removeItem(null); //remove progress pois deu erro
        }
    }

    /**
     * Used on the success, error and empty-total paths to clear both loading flags and stop the
     * swipe spinner if it is showing.
     */
    private void setRefreshFalse() {
        carregando = false;
        autuacaoVeiculoAdapter.setLoading(false);
        if (findElements.getSwipeRefreshLayout().isRefreshing()) {
            findElements.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    @Override
    protected void showErrorServer(Exception e) {
        super.showErrorServer(e);
        showProgress(false);

        setRefreshFalse();

        if (this.paginacao != 0) {
            autuacaoVeiculoAdapter.removeItem(null); //remove progress pois deu erro
        }
    }

    /**
     * Adds a batch, reattaches the adapter, and sets baixouTodas when the adapter then holds
     * exactly quantidadeMultas items.
     */
    private void inicializaRecyclerView(List<OcorrenciaInfracaoExtratoVO> itens) {
        autuacaoVeiculoAdapter.addItems(itens);
        findElements.getRecyclerViewEmptySupport().setAdapter(autuacaoVeiculoAdapter);
        if (Integer.valueOf(this.quantidadeMultas) == autuacaoVeiculoAdapter.getItemCount())
            baixouTodas = true;
    }

    /**
     * Drops the null loading row and appends the batch only while the combined count stays below
     * quantidadeMultas; for example, 25 shown plus 10 new against a total of 40 gives 35 < 40, so
     * the batch is added.
     */
    private void adicionarItensRecyclerView(List<OcorrenciaInfracaoExtratoVO> itens) {
        autuacaoVeiculoAdapter.removeItem(null);
        if (autuacaoVeiculoAdapter.getItemCount() + itens.size() < Integer.valueOf(this.quantidadeMultas)) {
            autuacaoVeiculoAdapter.addItems(itens);
        }
        if (Integer.valueOf(this.quantidadeMultas) == autuacaoVeiculoAdapter.getItemCount())
            baixouTodas = true;
    }

    /**
     * Looks up each view on first use and caches it. onCreateView creates a new FindElements right
     * after inflating, so the cached views always belong to the current rootView.
     */
    private class FindElements {

        private RecyclerViewEmptySupport recyclerViewEmptySupport;
        private TextView textViewEmpty;
        private SwipeRefreshLayout swipeRefreshLayout;


        public RecyclerViewEmptySupport getRecyclerViewEmptySupport() {
            if (recyclerViewEmptySupport == null) {
                recyclerViewEmptySupport = rootView.findViewById(R.id.recycler_view_multas_vencidas);
            }
            return recyclerViewEmptySupport;
        }

        public TextView getTextViewEmpty() {
            if (textViewEmpty == null) {
                textViewEmpty = rootView.findViewById(R.id.list_empty);
            }
            return textViewEmpty;
        }

        public SwipeRefreshLayout getSwipeRefreshLayout() {
            if (swipeRefreshLayout == null) {
                swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayoutMultas);
            }
            return swipeRefreshLayout;
        }

    }
}
