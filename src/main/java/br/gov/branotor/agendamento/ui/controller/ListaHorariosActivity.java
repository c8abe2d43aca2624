/*
 * Shows a list of service periods, received as a parcelable list under the HORARIOS extra, in a
 * two-column grid, and hands the chosen one back to the calling screen. onCreate inflates the
 * layout first, then sets the grid layout manager, and only then builds the adapter, so the views
 * exist before FindElements looks them up. retornaHorario reads the adapter's current selection.
 * It then ends the activity with RESULT_OK, carrying the selection's description and grid id.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.agendamento.model.dto.ConsultarPeriodoAtendimentoVO;
import br.gov.branotor.agendamento.ui.adapter.ListaHorariosAtendimentoAdapter;
import br.gov.branotor.agendamento.util.ConstantesAgendamento;
import br.gov.branotor.pontosdeminas.R;

import java.util.List;

public class ListaHorariosActivity extends AppCompatActivity {

    private List<ConsultarPeriodoAtendimentoVO> consultarPeriodoAtendimentoVOs;
    private ListaHorariosAtendimentoAdapter mAdapter;
    private FindElements findElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agendamento_horarios_activity);

        if (findElements == null) {
            findElements = new FindElements();
        }
        // Null when the extra is absent; the list goes to the adapter as it is received.
        consultarPeriodoAtendimentoVOs = getIntent().getParcelableArrayListExtra(ConstantesAgendamento.HORARIOS);
        preencheGridView();
        preencheRecycleView();
    }

    private void preencheGridView() {
        findElements.getRecyclerViewHorariosAtendimento().setLayoutManager(findElements.getGridLayoutManager());
    }

    private void preencheRecycleView() {
        mAdapter = new ListaHorariosAtendimentoAdapter(this, consultarPeriodoAtendimentoVOs);
        findElements.getRecyclerViewHorariosAtendimento().setNestedScrollingEnabled(false);
        findElements.getRecyclerViewHorariosAtendimento().setAdapter(mAdapter);
    }

    /**
     * Needs mAdapter, so it can only run after onCreate. The launching screen reads
     * PERIODO_AGENDADO as a string and GRADE_HORARIO_ATENDIMENTO_ID as an int from the result
     * data.
     */
    public void retornaHorario() {
        Bundle bundle = new Bundle();
        bundle.putString(ConstantesAgendamento.PERIODO_AGENDADO, mAdapter.retornaPeriodoSelecioando().getDescricao());
        bundle.putInt(ConstantesAgendamento.GRADE_HORARIO_ATENDIMENTO_ID, mAdapter.retornaPeriodoSelecioando().getCodigoGradeHorarioAtendimento());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Looks up each view on its first request and caches it. A lookup that yields null is simply
     * retried on the next call, so calls belong after setContentView.
     */
    private class FindElements {

        private RecyclerView recyclerViewHorariosAtendimento;
        private GridLayoutManager gridLayoutManager;
        private Button btnOk;

        public RecyclerView getRecyclerViewHorariosAtendimento() {
            if (recyclerViewHorariosAtendimento == null) {
                recyclerViewHorariosAtendimento = (RecyclerView) findViewById(R.id.recycler_horarios_atendimento);
            }
            return recyclerViewHorariosAtendimento;
        }

        public GridLayoutManager getGridLayoutManager() {
            if (gridLayoutManager == null) {
                // A span count of 2 lays the periods out in two columns, built on the application
                // context.
                gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            }
            return gridLayoutManager;
        }

        public Button getBtnOk(){
            if(btnOk == null){
                btnOk = (Button)findViewById(R.id.btnOk);
            }
            return btnOk;
        }
    }

}
