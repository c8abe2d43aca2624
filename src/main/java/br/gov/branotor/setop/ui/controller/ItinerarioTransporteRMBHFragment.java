/*
 * Shows a list of ItinerarioVO items in an expandable RecyclerView. newInstance packs the list
 * into the arguments under "ITINERARIOS", onCreate reads it back, and onCreateView inflates the
 * layout and calls preencheTela, which wraps ListaItinerarioTransporteRMBHAdapter in a
 * RecyclerViewExpandableItemManager. getTitleFragment supplies the "Itinerário" label through
 * FragmentInterface.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ItinerarioTransporteRMBHFragment extends Fragment implements FragmentInterface {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerViewExpandableItemManager expMgr;

    private Context rootActivity;
    private View rootView;

    private List<ItinerarioVO> listItinerarioVO;

    public static ItinerarioTransporteRMBHFragment newInstance(List<ItinerarioVO> listItinerarioVO) {
        ItinerarioTransporteRMBHFragment itinerarioTransporteRMBHFragment = new ItinerarioTransporteRMBHFragment();

        Bundle args = new Bundle();
        // The cast requires the caller's list to be an ArrayList of Parcelable items, and the key
        // must match the one read back in onCreate.
        args.putParcelableArrayList("ITINERARIOS", (ArrayList<? extends Parcelable>) listItinerarioVO);
        itinerarioTransporteRMBHFragment.setArguments(args);

        return itinerarioTransporteRMBHFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
        // Arguments exist only when the fragment was built through newInstance; the list read here
        // is consumed by preencheTela later, during onCreateView.
        listItinerarioVO = getArguments().getParcelableArrayList("ITINERARIOS");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_one_recyclerview_transporte_rmbh, container, false);

        preencheTela();

        return rootView;
    }

    private void preencheTela(){
        mRecyclerView = rootView.findViewById(R.id.recycler_view_transporte_rmbh);
        // The manager is created with a null saved state, so nothing is restored when the view is
        // rebuilt.
        expMgr = new RecyclerViewExpandableItemManager(null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The last argument is true here, while PontosParadaTransporteRMBHFragment builds the same
        // adapter with false.
        mAdapter = new ListaItinerarioTransporteRMBHAdapter(rootActivity, listItinerarioVO, expMgr, true);

        // The RecyclerView receives the manager's wrapped adapter rather than mAdapter itself, and
        // the manager is attached only after that wrapped adapter is set.
        mRecyclerView.setAdapter(expMgr.createWrappedAdapter(mAdapter));
        mRecyclerView.setNestedScrollingEnabled(false);

        expMgr.attachRecyclerView(mRecyclerView);
    }

    @Override
    public String getTitleFragment() {
        return "Itinerário";
    }
}
