/*
 * Shows a vehicle's fines from other agencies as a list in a fragment. newInstance stores the
 * MultasOutrosOrgaos result and the plate, chassis and renavam strings in the argument bundle, and
 * onCreate reads all four back into fields. onCreateView inflates the layout and calls
 * preencheRecycleView, which sets up a RecyclerViewEmptySupport with a linear layout and an
 * empty-state view. It then hands the occurrences and the three identifiers to
 * MultaVeiculoAdapter.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.MultasOutrosOrgaos;
import br.gov.branotor.detran.ui.component.MultaVeiculoAdapter;

public class MultaVeiculoFragment extends Fragment implements FragmentInterface {

    /**
     * Bundle keys shared by newInstance and onCreate; changing one side alone makes the matching
     * value read back as null.
     */
    private static final String MULTAS_OUTROS_ORGAOS_KEY = "MULTAS_OUTROS_ORGAOS";
    private static final String SITUACAO_VEICULO_PLACA_KEY = "SITUACAO_VEICULO_PLACA";
    private static final String SITUACAO_VEICULO_CHASSI_KEY = "SITUACAO_VEICULO_CHASSI";
    private static final String SITUACAO_VEICULO_RENAVAM_KEY = "SITUACAO_VEICULO_RENAVAM";
    private MultasOutrosOrgaos multasOutrosOrgaos;
    private View rootView;
    private String placa;
    private String chassi;
    private String renavam;

    public static MultaVeiculoFragment newInstance(MultasOutrosOrgaos multasOutrosOrgaos, String placa, String chassi, String renavam) {
        MultaVeiculoFragment fragment = new MultaVeiculoFragment();

        Bundle args = new Bundle();
        args.putSerializable(MULTAS_OUTROS_ORGAOS_KEY, multasOutrosOrgaos);
        args.putString(SITUACAO_VEICULO_PLACA_KEY, placa);
        args.putString(SITUACAO_VEICULO_CHASSI_KEY, chassi);
        args.putString(SITUACAO_VEICULO_RENAVAM_KEY, renavam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitleFragment() {
        return "Multas";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every argument read depends on the fragment having been built by newInstance; otherwise
        // getArguments() is null and this line throws NullPointerException.
        this.multasOutrosOrgaos = (MultasOutrosOrgaos) getArguments().getSerializable(MULTAS_OUTROS_ORGAOS_KEY);
        this.placa = getArguments().getString(SITUACAO_VEICULO_PLACA_KEY);
        this.chassi = getArguments().getString(SITUACAO_VEICULO_CHASSI_KEY);
        this.renavam = getArguments().getString(SITUACAO_VEICULO_RENAVAM_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.detran_fragment_multa_veiculo, container, false);
        preencheRecycleView();
        return this.rootView;
    }


    /**
     * Runs right after inflation, so the recycler and empty view are looked up in the fresh
     * rootView rather than through getView(), which is not yet set inside onCreateView.
     */
    private void preencheRecycleView() {
        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) this.rootView.findViewById(R.id.recycler_view_multa_veiculo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.rootView.getContext()));
        recyclerView.setEmptyView(this.rootView.findViewById(R.id.list_empty));
        // multasOutrosOrgaos must be non-null here, since getOcorrencias is called on it directly;
        // plate, chassis and renavam are passed through unchanged to the adapter.
        MultaVeiculoAdapter adapter = new MultaVeiculoAdapter(this.rootView.getContext(),
                multasOutrosOrgaos.getOcorrencias(),  placa, chassi, renavam);
        recyclerView.setAdapter(adapter);
    }
}
