/*
 * Lists the masps strings passed in as fragment arguments. newInstance stores them under the
 * "arraylist" key, and onCreate reads them into the masps field. onCreateView inflates the layout
 * and preencheRecycleView binds the strings to ContraChequeListaMaspsAdapter, together with the
 * host activity, in a vertically scrolling RecyclerView.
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
import br.gov.branotor.servidor.ui.adapter.ContraChequeListaMaspsAdapter;

import java.util.ArrayList;

public class ContraChequeListaMaspsFragment extends BaseFragment {

    private View rootView;
    ArrayList<String> masps;

    public static ContraChequeListaMaspsFragment newInstance(ArrayList<String> masps) {

        ContraChequeListaMaspsFragment contraChequeLista = new ContraChequeListaMaspsFragment();
        Bundle args = new Bundle();
        // The key must match the one used in onCreate and preencheRecycleView; it is stored with
        // putStringArrayList, so it must be read back with getStringArrayList.
        args.putStringArrayList("arraylist", masps);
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
        this.masps = getArguments().getStringArrayList("arraylist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.servidor_fragment_resultado_consulta_contra_cheque_lista_masps, container, false);

        preencheRecycleView();
        return this.rootView;
    }

    private void preencheRecycleView() {

        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycle_view_contra_cheque_lista);

        // The strings are read from the arguments again rather than from the field set in
        // onCreate, so the adapter always gets the argument list.
        this.masps = this.getArguments().getStringArrayList("arraylist");

        ContraChequeListaMaspsAdapter adapter = new ContraChequeListaMaspsAdapter(this.masps, this.getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(this.rootView.getContext()));
        recyclerView.setAdapter(adapter);
    }
}
