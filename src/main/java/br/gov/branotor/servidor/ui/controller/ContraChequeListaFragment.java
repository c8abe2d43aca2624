/*
 * Shows a list of pay statements passed in as fragment arguments. newInstance stores the list
 * under the "arraylist" key and onCreate reads it back. onCreateView inflates the layout and
 * preencheRecycleView binds the list to ContraChequeListaAdapter, together with the host activity,
 * in a vertically scrolling RecyclerView.
 */
package br.gov.branotor.servidor.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.servidor.R;
import br.gov.branotor.servidor.model.dto.ContraCheque;
import br.gov.branotor.servidor.ui.adapter.ContraChequeListaAdapter;

import java.util.ArrayList;

public class ContraChequeListaFragment extends BaseFragment {

    private View rootView;
    ArrayList<ContraCheque> contraCheques;


    public static ContraChequeListaFragment newInstance(ArrayList<ContraCheque> contraCheques) {

        ContraChequeListaFragment contraChequeLista = new ContraChequeListaFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate and again in preencheRecycleView.
        args.putParcelableArrayList("arraylist", contraCheques);
        contraChequeLista.setArguments(args);
        return contraChequeLista;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contraCheques = getArguments().getParcelableArrayList("arraylist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.servidor_fragment_resultado_consulta_contra_cheque_lista, container, false);
        preencheRecycleView();
        return this.rootView;
    }

    private void preencheRecycleView() {
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycle_view_contra_cheque_lista);

        // The list is read from the arguments again here, so the adapter gets the argument list
        // even if the field was reassigned after onCreate.
        this.contraCheques = this.getArguments().getParcelableArrayList("arraylist");

        // The host activity goes to the adapter along with the list; getActivity is called while
        // the view is being created, when the fragment is attached.
        ContraChequeListaAdapter adapter = new ContraChequeListaAdapter(this.contraCheques, this.getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(this.rootView.getContext()));

        recyclerView.setAdapter(adapter);
    }
}
