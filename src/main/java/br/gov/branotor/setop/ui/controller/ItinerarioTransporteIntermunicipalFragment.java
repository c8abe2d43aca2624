/*
 * Shows a line's route as a list, taking into account a chosen origin point and destination point.
 * newInstance stores the line and the two points in the arguments, and onCreate reads them back
 * under the same three keys. onCreateView inflates the layout and finds the
 * RecyclerViewEmptySupport. preencheTela then gives it a LinearLayoutManager and an empty-list
 * message view. Its adapter is built from linhaVO.getPercurso() together with both points.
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
import br.gov.branotor.setop.model.dto.PontoSecaoVO;
import br.gov.branotor.setop.model.dto.RecuperarLinhaVO;
import br.gov.branotor.setop.ui.adapter.ListaItinerarioTransporteIntermunicipalAdapter;

/**
 * A fragment containing a simple view.
 */
public class ItinerarioTransporteIntermunicipalFragment extends Fragment implements FragmentInterface {

    private Context rootActivity;
    private View rootView;
    private PontoSecaoVO pontoOrigem;
    private PontoSecaoVO pontoDestino;
    private RecuperarLinhaVO linhaVO;
    private RecyclerViewEmptySupport mRecyclerView;
    private ListaItinerarioTransporteIntermunicipalAdapter mAdapter;

    public ItinerarioTransporteIntermunicipalFragment() {
    }

    /**
     * Arguments are used instead of constructor parameters so a fragment recreated through the
     * no-argument constructor still finds all three values under "LINHA", "PONTOORIGEM" and
     * "PONTODESTINO".
     */
    public static ItinerarioTransporteIntermunicipalFragment newInstance(RecuperarLinhaVO linhaVO, PontoSecaoVO pontoOrigem, PontoSecaoVO pontoDestino) {
        ItinerarioTransporteIntermunicipalFragment fragment = new ItinerarioTransporteIntermunicipalFragment();
        Bundle args = new Bundle();
        args.putSerializable("LINHA", linhaVO);
        args.putSerializable("PONTOORIGEM", pontoOrigem);
        args.putSerializable("PONTODESTINO", pontoDestino);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
        // getArguments is read without a null check, so the fragment depends on being created
        // through newInstance.
        linhaVO = (RecuperarLinhaVO) getArguments().getSerializable("LINHA");
        pontoOrigem = (PontoSecaoVO) getArguments().getSerializable("PONTOORIGEM");
        pontoDestino = (PontoSecaoVO) getArguments().getSerializable("PONTODESTINO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_one_recyclerview_transporte_intermunicipal, container, false);

        // mRecyclerView has to be assigned before preencheTela, which configures it.
        mRecyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view_transporte_intermunicipal);

        preencheTela();
        return rootView;
    }

    private void preencheTela() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The msg_list_empty view from the same layout is registered as the view for an empty
        // list.
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.msg_list_empty));
        // linhaVO is dereferenced here, so a line record must have been passed to newInstance. The
        // origin and destination points are handed to the adapter unchanged.
        mAdapter = new ListaItinerarioTransporteIntermunicipalAdapter((rootActivity), linhaVO.getPercurso(), pontoOrigem, pontoDestino);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public String getTitleFragment() {
        return "Itinerário";
    }
}
