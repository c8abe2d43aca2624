/*
 * Displays the ocorrencias of an AutuacoesOutrosOrgaos object as a list. newInstance stores that
 * object, the plate and the chassis in the arguments, and onCreate reads them back. onCreateView
 * then inflates the layout and builds the list with an AutuacaoVeiculoAdapter over those entries.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.AutuacoesOutrosOrgaos;
import br.gov.branotor.detran.ui.component.AutuacaoVeiculoAdapter;

public class AutuacaoVeiculoFragment extends Fragment implements FragmentInterface {

    private static final String AUTUACOES_OUTROS_ORGAOS_KEY = "AUTUACOES_OUTROS_ORGAOS";
    private static final String SITUACAO_VEICULO_PLACA_KEY = "SITUACAO_VEICULO_PLACA";
    private static final String SITUACAO_VEICULO_CHASSI_KEY = "SITUACAO_VEICULO_CHASSI";
    private View rootView;
    private AutuacoesOutrosOrgaos autuacoesOutrosOrgaos;
    private String placa;
    private String chassi;

    public AutuacaoVeiculoFragment() {
    }

    public static AutuacaoVeiculoFragment newInstance(AutuacoesOutrosOrgaos autuacoesOutrosOrgaos, String placa, String chassi) {
        AutuacaoVeiculoFragment fragment = new AutuacaoVeiculoFragment();
        Bundle bundle = new Bundle();
        // Stored as a Serializable so the object travels with the fragment's arguments and is
        // available again when the framework recreates the fragment.
        bundle.putSerializable(AUTUACOES_OUTROS_ORGAOS_KEY, autuacoesOutrosOrgaos);
        bundle.putString(SITUACAO_VEICULO_PLACA_KEY, placa);
        bundle.putString(SITUACAO_VEICULO_CHASSI_KEY, chassi);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance, because getArguments returns null for a
        // fragment created without them.
        autuacoesOutrosOrgaos = (AutuacoesOutrosOrgaos) getArguments().getSerializable(AUTUACOES_OUTROS_ORGAOS_KEY);
        placa = getArguments().getString(SITUACAO_VEICULO_PLACA_KEY);
        chassi = getArguments().getString(SITUACAO_VEICULO_CHASSI_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_fragment_autuacao_veiculo, container, false);
        preencheRecycleView();
        return rootView;

    }

    private void preencheRecycleView() {
        // Builds a vertical list: a LinearLayoutManager, R.id.list_empty registered as the empty
        // view, and an adapter over the ocorrencias that also receives the plate and chassis.
        RecyclerViewEmptySupport recyclerViewEmptySupport = rootView.findViewById(R.id.recycler_view_autuacao_veiculo);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerViewEmptySupport.setLayoutManager(layoutManager);
        recyclerViewEmptySupport.setEmptyView(rootView.findViewById(R.id.list_empty));

        // autuacoesOutrosOrgaos comes from the arguments read in onCreate, which runs before
        // onCreateView, so it is already set when this line runs.
        RecyclerView.Adapter mAdapter = new AutuacaoVeiculoAdapter(rootView.getContext(), autuacoesOutrosOrgaos.getOcorrencias(), placa, chassi);
        recyclerViewEmptySupport.setAdapter(mAdapter);


    }

    @Override
    public String getTitleFragment() {
        // The tab title is fixed and does not depend on the arguments.
        return "Autuações";
    }
}
