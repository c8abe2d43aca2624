/*
 * Shows a fixed list of contacts in a RecyclerView, sorted by name, with a search box that filters
 * by name. onCreateView inflates the layout and shows or hides the subtitle header according to
 * the activity's "Logado" extra. onViewCreated builds the list and the adapter, and
 * onCreateOptionsMenu adds the search widget. Each change of text filters the full list kept in
 * mModels and animates the adapter to the result.
 */
package br.gov.branotor.faleconosco.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.faleconosco.R;
import br.gov.branotor.faleconosco.model.dto.Contato;
import br.gov.branotor.faleconosco.ui.adapter.ContatoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TelefonesUteisFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private ContatoAdapter adapter;
    private RecyclerView mRecyclerView;

    private Context rootActivity;
    private View rootView;
    /**
     * Holds the full list apart from what the adapter shows, so each query filters from all
     * contacts and not from the previous result.
     */
    private List<Contato> mModels;
    private FindElements findElements;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.telefones_uteis_fragment, container, false);
        rootActivity = this.getActivity();

        findElements = new FindElements();

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_telefone);

        Intent intent = this.getActivity().getIntent();
        // An absent extra counts as logged in, so the header is shown by default.
        boolean logado = intent.getBooleanExtra("Logado", true);

        if (logado) {
            findElements.getRelativeLayoutInclude().setVisibility(View.VISIBLE);
            setSubtitulo(findElements.gettxtVwSubitulo());
            setClickFavorito(findElements.getBtnFavorito());
        } else {
            findElements.getRelativeLayoutInclude().setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for the fragment, and the search widget
        // never appears.
        setHasOptionsMenu(true);

        mModels = listaTelefone();

        // Nested scrolling stays off except around the jump to the top in onQueryTextChange.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // Uses rootActivity, which onCreateView sets, so this must run after it.
        DividerItemDecoration decoration = new DividerItemDecoration(rootActivity, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(decoration);

        this.adapter = new ContatoAdapter(rootActivity, mModels);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Both menus are inflated into the same Menu, so the search item sits beside whatever
        // menu_vazio adds.
        inflater.inflate(R.menu.menu_vazio, menu);

        inflater.inflate(R.menu.menu_search_widget, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Reaches the SearchView's inner text field by its id only to set the hint text.
        SearchView.SearchAutoComplete txtSearch = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
        txtSearch.setHint(rootActivity.getString(R.string.btnPesquisar_min));

        // Detecta quando troca o texto no campo de pesquisa
        searchView.setOnQueryTextListener(this);

        //Ativa e inativa a configuração do título quando clica e fecha o campo de pesquisa
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves a submit to the SearchView's own handling. Filtering already
        // happens on every change of text.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Filters the full list every time. For example, typing "pol" and deleting back to ""
        // brings back every entry, because every name contains the empty string.
        final List<Contato> filteredModelList = filter(mModels, newText);
        mRecyclerView.setNestedScrollingEnabled(true);
        adapter.animateTo(filteredModelList);
        // Jumps to the top so the first match is visible after the list changes.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.setNestedScrollingEnabled(false);

        return true;
    }

    private List<Contato> filter(List<Contato> models, String query) {
        // The query and each name pass through Util.removeAcentos and are lowercased, so "SAMU"
        // matches "Samu".
        query = Util.removeAcentos(query.toLowerCase());

        // A substring match on the name that keeps the list order. A name with no match is left
        // out.
        final List<Contato> filteredModelList = new ArrayList<>();
        for (Contato model : models) {
            final String text = Util.removeAcentos(model.getNome()).toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Builds a new list on each call and sorts it by name, so the order of the add calls does not
     * decide what is shown.
     */
    public ArrayList<Contato> listaTelefone() {

        ArrayList<Contato> telefone = new ArrayList<>();
        telefone.add(new Contato("Secretaria de Saúde", null, "http://vigilancia.saude.mg.gov.br"));
        telefone.add(new Contato("Delegacia virtual", null, "https://delegaciavirtual.sids.mg.gov.br"));
        telefone.add(new Contato("Portal do servidor", null, "https://www.portaldoservidor.mg.gov.br"));
        telefone.add(new Contato("Polícia Militar", "190"));
        telefone.add(new Contato("Polícia Civil", "197"));
        telefone.add(new Contato("Corpo de Bombeiros", "193"));
        telefone.add(new Contato("Samu", "192"));
        telefone.add(new Contato("Copasa", "115", "http://www.copasa.com.br"));
        telefone.add(new Contato("Cemig", "116", "http://www.cemig.com.br"));
        telefone.add(new Contato("Detran-MG", "155", "http://www.detran.mg.gov.br"));
        telefone.add(new Contato("Governo de Minas Gerais", "155", "http://www.mg.gov.br"));
        telefone.add(new Contato("Disque Denúncia", "181"));
        telefone.add(new Contato("Polícia Rodoviária Federal", "191"));
        telefone.add(new Contato("Polícia Federal", "194"));
        telefone.add(new Contato("Defesa Civil", "199", null, "Denúncias de enchentes, desabamentos, incêndios e alagamentos.\nAtende 24 horas por dia."));
        telefone.add(new Contato("Pessoas desaparecidas", "0800-2828-197"));
        telefone.add(new Contato("Ouvidoria Geral do Estado", "162", "www.ouvidoriageral.mg.gov.br"));
        telefone.add(new Contato("Disque Direitos Humanos", "100"));
        telefone.add(new Contato("Central de Atendimento à Mulher", "180"));
        telefone.add(new Contato("Casa de Direitos Humanos – Belo Horizonte", "31 3270-3200", null, null, "denuncias@direitoshumanos.mg.gov.br"));
        telefone.add(new Contato("Conselho de Ética Pública", null, "https://www.portaldoservidor.mg.gov.br/index.php/acesso-a-informacao/codigo-de-etica "));

        Collections.sort(telefone, new Comparator<Contato>() {
            @Override
            public int compare(Contato telefone1, Contato telefone2) {

                // Compares uppercased names with String.compareTo, so case is ignored but order
                // follows character codes. For example, "Samu" comes after "Polícia Federal"
                // because 'S' is greater than 'P'.
                return telefone1.getNome().toUpperCase().compareTo(telefone2.getNome().toUpperCase());
            }
        });
        return telefone;
    }

    /**
     * Looks up each view in rootView on first request and caches it. It works only after
     * onCreateView has set rootView.
     */
    public class FindElements {
        private TextView txtVwSubtitulo;
        private ImageButton btnFavorito;
        private RelativeLayout relativeLayoutInclude;

        public TextView gettxtVwSubitulo() {
            if (txtVwSubtitulo == null) {
                this.txtVwSubtitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }

            return txtVwSubtitulo;
        }

        public ImageButton getBtnFavorito() {
            if (btnFavorito == null) {
                this.btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }

            return btnFavorito;
        }

        public RelativeLayout getRelativeLayoutInclude() {
            if (relativeLayoutInclude == null) {
                this.relativeLayoutInclude = (RelativeLayout) rootView.findViewById(R.id.relative_include_subtitulo_formulario);
            }

            return relativeLayoutInclude;
        }

    }
}
