/*
 * Shows the tramitacoes of one OcorrenciaSetop as a vertical list with dividers. newInstance
 * stores the occurrence as a Serializable under "OCORRENCIA", and onCreate casts it back.
 * onCreateView inflates the layout, finds the RecyclerViewEmptySupport and calls preencheTela.
 * preencheTela sets the layout manager, a vertical divider and the msg_list_empty view, then hands
 * ocorrenciaSetop.getTramitacoes() to ListaRespostasOcorrenciaAdapter.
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

import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.ui.adapter.ListaRespostasOcorrenciaAdapter;

public class RespostaOcorrenciaFragment extends Fragment implements FragmentInterface {

    /**
     * Protected, so subclasses and classes in this package can reach the list.
     */
    protected RecyclerViewEmptySupport mRecyclerView;

    private Context rootActivity;
    private View rootView;

    private OcorrenciaSetop ocorrenciaSetop;

    public static RespostaOcorrenciaFragment newInstance(OcorrenciaSetop ocorrenciaSetop) {
        RespostaOcorrenciaFragment respostaOcorrenciaFragment = new RespostaOcorrenciaFragment();

        Bundle args = new Bundle();
        args.putSerializable("OCORRENCIA", ocorrenciaSetop);
        respostaOcorrenciaFragment.setArguments(args);

        return respostaOcorrenciaFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
        // This requires construction through newInstance, where "OCORRENCIA" is written; the
        // occurrence read here is used in preencheTela during onCreateView.
        ocorrenciaSetop = (OcorrenciaSetop) getArguments().getSerializable("OCORRENCIA");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_resposta_ocorrencia, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view_resposta_ocorrencia);

        preencheTela();

        return rootView;
    }

    private void preencheTela(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(rootActivity, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(decoration);
        // msg_list_empty is taken from the same inflated layout, which ties the empty message to
        // this view instance.
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.msg_list_empty));

        ListaRespostasOcorrenciaAdapter adapter = new ListaRespostasOcorrenciaAdapter(rootActivity, ocorrenciaSetop.getTramitacoes());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public String getTitleFragment() {
        // Title supplied through FragmentInterface.
        return "Resposta";
    }
}
