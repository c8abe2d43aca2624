/*
 * Lists the available scheduling services and filters them live from a search box in the action
 * bar. Once the view exists, onViewCreated builds a query-by-example request and sends it through
 * requestResults. executeReturn then stores the returned services in list, and preencheTela wires
 * the RecyclerView to a new adapter. list and mAdapter stay null until that reply is handled,
 * which is why onQueryTextChange checks list before touching the adapter. Filtering always starts
 * from the full list kept in memory, so each keystroke recomputes the matches rather than
 * narrowing the previous result.
 */
package br.gov.branotor.agendamento.ui.controller;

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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.agendamento.ui.adapter.ListaServicosAgendamentoAdapter;
import br.gov.branotor.comum.model.Agendamento.ServicoAgendamentoVO;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListaServicosAgendamentoFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private View rootView;
    private RecyclerView mRecyclerView;
    private ListaServicosAgendamentoAdapter mAdapter;
    private List<ServicoAgendamentoVO> list;
    private Context rootActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a Context for the adapter and the search hint, which are read later in
        // preencheTela and onCreateOptionsMenu.
        rootActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.agendamento_lista_servicos_fragment, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_lista_servicos_agendamento);
        ImageButton btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
        setClickFavorito(btnFavorito);
        TextView txtSubtituloFormulario = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
        // The subtitle comes from the menu entry held by BaseFragment, and the footer action
        // button is hidden on this screen.
        txtSubtituloFormulario.setText(this.getMenu().getDescricao());
        this.setVisibilityButtonActionFooter(View.GONE);

        return rootView;
    }

    private void listaServicos() {

        //Montando Classe de consulta (requisicao)
        ServicoAgendamentoVO servico = new ServicoAgendamentoVO();
        // Starts at record 0 and sends an empty ServicoAgendamentoVO as the example. The
        // projections name the fields to return, nested clienteVO paths included.
        ListarObjetoBaseadoNoExemploCMDVO resquest = new ListarObjetoBaseadoNoExemploCMDVO();
        resquest.setPrimeiroRegistro(0);
        resquest.setQuantidadeRegistros(0);
        List<String> projecoes = Arrays.asList("descricao",
                "codigo",
                "codigoInterno",
                "informacoes",
                "clienteVO.codigo",
                "clienteVO.descricao",
                "clienteVO.codigoSistema",
                "tipoPessoa",
                "codigoSubservico");
        resquest.setProjecoes(projecoes);
        resquest.setExemplo(servico);

        Entrada objListarServico = new Entrada();
        objListarServico.setClasse("br.gov.branotor.egov.entidades.ServicoAgendamentoVO");
        objListarServico.setObjeto(resquest);

        //Montando tipo
        Type type = new TypeToken<Retorno<List<ServicoAgendamentoVO>>>() {
        }.getType();

        ServicoListarBaseadoExemplo webService = new ServicoListarBaseadoExemplo();
        // type comes from an anonymous TypeToken subclass, so the full generic
        // Retorno<List<ServicoAgendamentoVO>> survives erasure. requestResults receives it
        // together with the endpoint URL, the POST method, the request body and a progress
        // message.
        requestResults(webService.getUrl(), "POST", type, objListarServico, getString(R.string.agendamento_listando_servico));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_widget, menu);
        final MenuItem item = menu.findItem(R.id.action_search);

        // The text field inside the SearchView gets a localized hint, and this fragment itself
        // listens for query changes.
        final SearchView actionView = (SearchView) MenuItemCompat.getActionView(item);
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) actionView.findViewById(R.id.search_src_text);
        theTextArea.setHint(rootActivity.getString(R.string.btnPesquisar_min));

        actionView.setOnQueryTextListener(this);

        // setTitulo receives true when the search field opens.
        actionView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTitulo(true);
            }
        });

        // setTitulo receives false on close. Returning false keeps SearchView's default behavior
        // of clearing and collapsing the field.
        actionView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                setTitulo(false);
                return false;
            }
        });


    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the service reply arrives, list is null, so typing does nothing. An empty query
        // matches every description and so restores the full list.
        if (list != null && !list.isEmpty()) {
            final List<ServicoAgendamentoVO> filteredModelList = filter(list, newText);
            mRecyclerView.setNestedScrollingEnabled(true);
            // The matches are applied first, and the list is then scrolled to the top so the first
            // match is visible. Nested scrolling is switched on only around this step.
            mAdapter.animateTo(filteredModelList);
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView take its default submit action, since filtering already
        // happened on each text change.
        return false;
    }

    /**
     * Both the query and each description pass through Util.removeAcentos and toLowerCase before a
     * substring test. For example, the query "CART" becomes "cart" and keeps a service described
     * as "Carteira de Trabalho". A null models list yields an empty result.
     */
    private List<ServicoAgendamentoVO> filter(List<ServicoAgendamentoVO> models, String query) {
        query = Util.removeAcentos(query).toLowerCase();

        final List<ServicoAgendamentoVO> filteredModelList = new ArrayList<>();

        if (models != null) {
            for (ServicoAgendamentoVO model : models) {
                final String text = Util.removeAcentos(model.getDescricao()).toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request goes out only after onCreateView, so mRecyclerView and rootView are already
        // assigned when preencheTela uses them.
        listaServicos();
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // This is an unchecked cast of the reply's objeto to the element type named in the
        // TypeToken sent with the request.
        list = (List<ServicoAgendamentoVO>) retorno.getObjeto();
        preencheTela();
    }

    private void preencheTela() {
        mRecyclerView.setNestedScrollingEnabled(false);
        // Builds a vertical linear list with dividers, backed by an adapter built on the activity
        // context and the full list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(rootView.getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new ListaServicosAgendamentoAdapter(rootActivity, list);
        mRecyclerView.setAdapter(mAdapter);
    }

}
