/*
 * Shows the stopping points of a set of RMBH itineraries, or an empty-state message when the first
 * itinerary has no stop description. The list travels through the arguments under "ITINERARIOS"
 * and is read in onCreate. onCreateView creates a fresh FindElements and calls preencheTela, which
 * chooses between the expandable list and empty_view. It uses the same adapter as
 * ItinerarioTransporteRMBHFragment, but with false as the last argument.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.ItinerarioVO;
import br.gov.branotor.setop.ui.adapter.ListaItinerarioTransporteRMBHAdapter;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.List;

public class PontosParadaTransporteRMBHFragment extends Fragment implements FragmentInterface {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerViewExpandableItemManager expMgr;

    private Context rootActivity;
    private View rootView;

    /**
     * Holds lazily looked-up views from rootView.
     */
    private FindElements findElements;

    private List<ItinerarioVO> listItinerarioVO;

    public static PontosParadaTransporteRMBHFragment newInstance(List<ItinerarioVO> listItinerarioVO) {
        PontosParadaTransporteRMBHFragment pontosParadaTransporteRMBHFragment = new PontosParadaTransporteRMBHFragment();

        Bundle args = new Bundle();
        // The cast requires an ArrayList of Parcelable items, and the key must match the one read
        // in onCreate.
        args.putParcelableArrayList("ITINERARIOS", (ArrayList<? extends Parcelable>) listItinerarioVO);
        pontosParadaTransporteRMBHFragment.setArguments(args);

        return pontosParadaTransporteRMBHFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
        listItinerarioVO = getArguments().getParcelableArrayList("ITINERARIOS");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_one_recyclerview_transporte_rmbh, container, false);

        // Created again with every new view so it looks up the current layout.
        findElements=new FindElements();

        preencheTela();

        return rootView;
    }

    private void preencheTela(){
        mRecyclerView = rootView.findViewById(R.id.recycler_view_transporte_rmbh);
        // Created with a null saved state, like the itinerary fragment.
        expMgr = new RecyclerViewExpandableItemManager(null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Only element 0 is inspected, so the list must be non-empty. If element 0 has a null
        // description, the whole screen shows the empty message; for example, two itineraries
        // where only the first lacks a description still show nothing.
        if (listItinerarioVO.get(0).getDescPontoParada() != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            findElements.getEmpty_view().setVisibility(View.GONE);
            mAdapter = new ListaItinerarioTransporteRMBHAdapter(rootActivity, listItinerarioVO, expMgr, false);
            // The wrapped adapter goes to the RecyclerView and the manager is attached afterwards,
            // the same order used in ItinerarioTransporteRMBHFragment.
            mRecyclerView.setAdapter(expMgr.createWrappedAdapter(mAdapter));
            mRecyclerView.setNestedScrollingEnabled(false);
            expMgr.attachRecyclerView(mRecyclerView);
        }else{
            // No adapter is set on this path; the list is only hidden.
            mRecyclerView.setVisibility(View.GONE);
            findElements.getEmpty_view().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitleFragment() {
        return "Pontos de parada";
    }

    /**
     * An inner, non-static class, so it reads the enclosing fragment's current rootView.
     */
    public class FindElements {
        private TextView empty_view;

        public FindElements() {
        }

        public TextView getEmpty_view() {
            // The lookup runs once per FindElements instance; later calls return the cached
            // TextView.
            if (empty_view == null) {
                empty_view = (TextView) rootView.findViewById(R.id.empty_view);
            }
            return empty_view;
        }
    }
}
