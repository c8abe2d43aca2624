/*
 * Shows a fixed two-entry menu whose entries carry the class names of
 * ConsultaLinhaTransporteRMBHActivity and ConsultaLinhaTransporteIntermunicipalActivity.
 * onCreateView inflates the shared setop menu layout and binds the favourite button and the
 * subtitle. onViewCreated logs the analytics event and then calls preencheTela, which sets up the
 * list and attaches ListaMenuSetopAdapter.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.MenuSetop;
import br.gov.branotor.setop.ui.adapter.ListaMenuSetopAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListaMenuQuadroHorariosFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private View rootView;
    private Context rootActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_lista_menu_setop, container, false);

        mRecyclerView = rootView.findViewById(R.id.recycler_view_lista_menu_setop);

        ImageButton btnFavorito = rootView.findViewById(R.id.btnFavorito);

        setClickFavorito(btnFavorito);

        TextView tvSubtitulo = rootView.findViewById(R.id.txtSubtituloFormulario);
        // The subtitle shows the description of the menu that BaseFragment's getMenu returns.
        tvSubtitulo.setText(getMenu().getDescricao());

        // The footer action button is hidden on this list screen.
        setVisibilityButtonActionFooter(View.GONE);

        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Fills the options menu from the menu_vazio resource.
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gravarEventoAnalytics(savedInstanceState, "_1");

        // preencheTela runs here, after the analytics call, and relies on the rootView and
        // mRecyclerView that onCreateView has already set.
        preencheTela();
    }

    private void preencheTela() {

        // Nested scrolling is turned off, and a vertical divider is added between entries.
        mRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(rootView.getContext(), DividerItemDecoration.VERTICAL));

        ListaMenuSetopAdapter adapter = new ListaMenuSetopAdapter(rootActivity, getMenuQuadroHorarios());
        mRecyclerView.setAdapter(adapter);
    }

    private List<MenuSetop> getMenuQuadroHorarios(){
        List<MenuSetop> listMenuSetop = new ArrayList<>();

        // Ids are the literals 1 and 2 here, unlike the occurrence menu, which takes its ids from
        // AssuntoOcorrenciaEnum codes.
        listMenuSetop.add(geMenuSetop(1l,"Transporte RMBH",ConsultaLinhaTransporteRMBHActivity.class.getName()));
        listMenuSetop.add(geMenuSetop(2l,"Transporte Intermunicipal",ConsultaLinhaTransporteIntermunicipalActivity.class.getName()));

        return listMenuSetop;
    }

    private MenuSetop geMenuSetop (long id, String descricao, String nomeClasse){
        MenuSetop m = new MenuSetop();
        m.setId(id);
        m.setDescricao(descricao);
        m.setNomeClasse(nomeClasse);
        return m;
    }

}
