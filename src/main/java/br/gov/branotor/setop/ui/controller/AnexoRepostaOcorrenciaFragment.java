/*
 * Shows a list of answer attachments in a vertical, divided RecyclerView, inside a fragment titled
 * "Anexos". newInstance stores the list in the arguments Bundle under the key "ANEXO", onCreate
 * reads it back, and onCreateView inflates the layout and hands the list to a
 * ListaAnexoRespostaOcorrenciaAdapter. The adapter exists only after onCreateView, and getAdapeter
 * exposes it.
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

import br.gov.branotor.comum.model.setop.AnexoRespostaVO;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.ui.adapter.ListaAnexoRespostaOcorrenciaAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnexoRepostaOcorrenciaFragment extends Fragment implements FragmentInterface {

    private View rootView;
    private List<AnexoRespostaVO> listAnexoRespostaVO;
    private RecyclerView mRecyclerView;
    private FindElements findElements;
    private ListaAnexoRespostaOcorrenciaAdapter mAdapter;
    private Context rootActivity;

    /**
     * The list must be an ArrayList at runtime, or the cast below throws ClassCastException; the
     * "ANEXO" key must match the one read in onCreate.
     */
    public static AnexoRepostaOcorrenciaFragment newInstance(final List<AnexoRespostaVO> anexoRespostaVOList) {
        AnexoRepostaOcorrenciaFragment pagerFragment = new AnexoRepostaOcorrenciaFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("ANEXO", (ArrayList<? extends Parcelable>) anexoRespostaVOList);
        pagerFragment.setArguments(args);
        return pagerFragment;
    }

    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        rootActivity = getActivity();
        // Only works for fragments built through newInstance; without arguments getArguments
        // returns null here.
        listAnexoRespostaVO = getArguments().getParcelableArrayList("ANEXO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_anexo_resposta_ocorrencia, container, false);
        // The instance is kept across view recreations, so it is built only once.
        if (findElements == null) {
            findElements = new FindElements();
        }
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_anexo_resposta_ocorrencia);
        preencheTela();
        return rootView;
    }

    private void preencheTela() {
        // Nested scrolling is turned off so an enclosing scrolling parent moves the list as one
        // block.
        mRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(rootView.getContext(), DividerItemDecoration.VERTICAL));
        // rootActivity was captured in onCreate, which always runs before onCreateView, so it is
        // set here.
        mAdapter = new ListaAnexoRespostaOcorrenciaAdapter(rootActivity, listAnexoRespostaVO);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public String getTitleFragment() {
        return "Anexos";
    }

    /**
     * Returns null until onCreateView has run preencheTela.
     */
    public ListaAnexoRespostaOcorrenciaAdapter getAdapeter(){
        return mAdapter;
    }

    public class FindElements {

    }

}
