/*
 * Lists the stopping points of one intermunicipal line. newInstance stores the RecuperarLinhaVO as
 * a Serializable under "LINHA", and onCreate casts it back. onCreateView inflates the layout,
 * finds the RecyclerViewEmptySupport, and calls setaEventos and then preencheTela. preencheTela
 * registers the msg_list_empty view and hands linhaVO.getPontosParada() to
 * ListaPontoParadaTransporteIntermunicipalAdapter.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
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
import br.gov.branotor.setop.model.dto.RecuperarLinhaVO;
import br.gov.branotor.setop.ui.adapter.ListaPontoParadaTransporteIntermunicipalAdapter;

public class PontosParadaTransporteIntermunicipalFragment extends Fragment implements FragmentInterface {

    private RecyclerViewEmptySupport mRecyclerView;
    private ListaPontoParadaTransporteIntermunicipalAdapter mAdapter;

    private Context rootActivity;
    private View rootView;

    private RecuperarLinhaVO linhaVO;

    public static PontosParadaTransporteIntermunicipalFragment newInstance(RecuperarLinhaVO linhaVO) {
        PontosParadaTransporteIntermunicipalFragment pontosParadaTransporteIntermunicipalFragment = new PontosParadaTransporteIntermunicipalFragment();

        Bundle args = new Bundle();
        args.putSerializable("LINHA", linhaVO);
        pontosParadaTransporteIntermunicipalFragment.setArguments(args);

        return pontosParadaTransporteIntermunicipalFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
        // This requires construction through newInstance, which is where "LINHA" is written; the
        // line read here is used in preencheTela during onCreateView.
        linhaVO = (RecuperarLinhaVO) getArguments().getSerializable("LINHA");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_one_recyclerview_transporte_intermunicipal, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view_transporte_intermunicipal);

        setaEventos();
        preencheTela();

        return rootView;
    }

    private void preencheTela(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // msg_list_empty is looked up in the same inflated layout, so the empty message belongs to
        // this fragment's current rootView.
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.msg_list_empty));
        // linhaVO must be non-null; its stopping-point list goes straight to the adapter.
        mAdapter = new ListaPontoParadaTransporteIntermunicipalAdapter(rootActivity, linhaVO.getPontosParada());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setaEventos() {

    }

    @Override
    public String getTitleFragment() {
        // Title supplied through FragmentInterface.
        return "Pontos de parada";
    }
}
