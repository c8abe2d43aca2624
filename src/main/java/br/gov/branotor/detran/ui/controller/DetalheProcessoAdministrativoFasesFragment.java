/*
 * Fragment page that lists the phases of one administrative process in a vertical RecyclerView.
 * newInstance stores the process in the arguments bundle, and onCreate reads it back and keeps the
 * hosting activity. onCreateView inflates the layout and gives the process's phase list and that
 * activity to ProcessoAdministrativoFaseAdapter.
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

import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.ProcessoAdministrativo;
import br.gov.branotor.detran.ui.component.ProcessoAdministrativoFaseAdapter;

public class DetalheProcessoAdministrativoFasesFragment extends Fragment implements FragmentInterface {

    /**
     * Same text as the data fragment's key. This causes no clash, because each fragment has its
     * own arguments bundle.
     */
    private static final String PROCESSO_ADMINISTRATIVO_KEY = "PROCESSO_ADMINISTRATIVO";

    private ProcessoAdministrativo processoAdministrativo;
    private DetalheProcessoAdministrativoActivity rootActivity;

    private View rootView;

    public static DetalheProcessoAdministrativoFasesFragment newInstance(ProcessoAdministrativo processoAdministrativo) {
        final DetalheProcessoAdministrativoFasesFragment detalheProcessoAdministrativoFasesFragment = new DetalheProcessoAdministrativoFasesFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable(PROCESSO_ADMINISTRATIVO_KEY, processoAdministrativo);
        detalheProcessoAdministrativoFasesFragment.setArguments(arguments);
        return detalheProcessoAdministrativoFasesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processoAdministrativo = (ProcessoAdministrativo) getArguments().getSerializable(PROCESSO_ADMINISTRATIVO_KEY);
        // The cast requires the host to be DetalheProcessoAdministrativoActivity; any other host
        // throws ClassCastException here.
        rootActivity = (DetalheProcessoAdministrativoActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_processo_administrativo_fragment_fases, container, false);
        preencheTela();
        return rootView;
    }

    private void preencheTela() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_fase);
        // The orientation given to the divider matches the vertical LinearLayoutManager set on the
        // next line.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getFases() is called on the process from the arguments, so that process must be non-null
        // when the view is created.
        recyclerView.setAdapter(new ProcessoAdministrativoFaseAdapter(rootActivity, processoAdministrativo.getFases()));
    }

    @Override
    public String getTitleFragment() {
        return "Fases";
    }
}
