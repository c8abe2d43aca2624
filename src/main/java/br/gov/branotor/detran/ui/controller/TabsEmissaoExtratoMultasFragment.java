/*
 * Builds one tab of the traffic fine statement, listing fines for a vehicle. newInstance stores
 * the plate, RENAVAM and count in the arguments Bundle. onCreate reads them back into fields, and
 * onCreateView sets up a RecyclerViewEmptySupport with a linear layout, an empty view and an
 * AutuacaoVeiculoAdapter that receives an empty list together with the plate and RENAVAM. The tab
 * title is built from the stored count.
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
import br.gov.branotor.detran.ui.component.AutuacaoVeiculoAdapter;

import java.util.ArrayList;

public class TabsEmissaoExtratoMultasFragment extends Fragment implements FragmentInterface {

    private View rootView;
    private String placa;
    private String renavam;
    private Integer quantidade;

    /**
     * Keeping the values in the arguments Bundle rather than in constructor parameters lets the
     * fragment read them back in onCreate.
     */
    public static TabsEmissaoExtratoMultasFragment newInstance(String placa, String renavam, Integer
            quantidade) {
        TabsEmissaoExtratoMultasFragment fragment = new TabsEmissaoExtratoMultasFragment();
        Bundle args = new Bundle();
        args.putString("EXTRATO_MULTAS_PLACA", placa);
        args.putString("EXTRATO_MULTAS_RENAVAM", renavam);
        // putInt takes an int, so quantidade is unboxed here and must not be null.
        args.putInt("QUANTIDADE", quantidade);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written in newInstance; getArguments is non-null only when the
        // fragment was built through newInstance.
        placa = getArguments().getString("EXTRATO_MULTAS_PLACA");
        renavam = getArguments().getString("EXTRATO_MULTAS_RENAVAM");
        quantidade = getArguments().getInt("QUANTIDADE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_fragment_tabs_extrato_multas, container, false);
        // Needs the placa and renavam values already read in onCreate, because both are passed to
        // the adapter.
        preencheRecycleView();
        return rootView;
    }

    private void preencheRecycleView() {

        // Captura a recicler view para preenchimento.
        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R
                .id.recycler_view_multas_vencidas);
        // Cria um novo LayoutManager a ser usado na recicler view.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        // Adiciona um layout para a recicler view
        recyclerView.setLayoutManager(mLayoutManager);
        // Add a empty view
        recyclerView.setEmptyView(rootView.findViewById(R.id.list_empty));
        // Cria um novo adapter com uma lista vazia e o passa para a recicler view
        recyclerView.setAdapter(new AutuacaoVeiculoAdapter
                (rootView.getContext(), new ArrayList<>(), placa, renavam));
    }

    @Override
    public String getTitleFragment() {
        // Reads the count from the arguments rather than from the field, so a count of 3 gives the
        // title "Vencidas 3".
        return "Vencidas " + getArguments().getInt("QUANTIDADE");
    }


}
