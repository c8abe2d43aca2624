/*
 * Lists attendance time slots as radio buttons and keeps at most one of them checked across the
 * whole list. The checked button is held in lastCheckedRB, and its tag holds the Integer position
 * of the chosen slot. retornaPeriodoSelecioando reads that tag back to return the slot. Each click
 * unchecks the previous button, records the new one and calls retornaHorario on the host, which
 * must be a ListaHorariosActivity.
 */
package br.gov.branotor.agendamento.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.agendamento.model.dto.ConsultarPeriodoAtendimentoVO;
import br.gov.branotor.agendamento.ui.controller.ListaHorariosActivity;
import br.gov.branotor.pontosdeminas.R;

import java.util.ArrayList;
import java.util.List;

public class ListaHorariosAtendimentoAdapter extends RecyclerView.Adapter<ListaHorariosAtendimentoAdapter.ViewHolder> {
    private final List<ConsultarPeriodoAtendimentoVO> data;
    private final Activity contexto;
    /**
     * Null until the first click; afterwards it points to the checked button, whose tag is the
     * position of the chosen slot.
     */
    private RadioButton lastCheckedRB = null;
    private final int mBackground;

    public ListaHorariosAtendimentoAdapter(Context context, List<ConsultarPeriodoAtendimentoVO> data) {
        this.data = new ArrayList<>(data);
        this.contexto = (Activity) context;
        TypedValue mTypedValue = new TypedValue();
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agendamento_recycleview_lista_horarios, parent, false);

        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ConsultarPeriodoAtendimentoVO vo = data.get(position);
        holder.radioButtonHorario.setText(vo.getDescricao());

        // Rows are recycled, so binding sets the checked state explicitly; otherwise a check could
        // carry over to an unrelated row.
        Object tagSelecionada = lastCheckedRB != null ? lastCheckedRB.getTag() : null;
        // equals(position) autoboxes to Integer to match the Integer tag: with tag 3, position 3
        // binds checked and position 5 binds unchecked.
        boolean selecionado = tagSelecionada != null && tagSelecionada.equals(position);
        holder.radioButtonHorario.setChecked(selecionado);
        if (selecionado) {
            // Re-points the selection at whichever view now shows the chosen position, so the next
            // click unchecks the button that is actually visible.
            lastCheckedRB = holder.radioButtonHorario;
            lastCheckedRB.setTag(position);
        }

        // The listener captures this bind's final position, which becomes the tag of the clicked
        // button.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton button = (RadioButton) view;

                // A repeated click on the checked button skips the uncheck and only tags it again.
                if (lastCheckedRB != null && lastCheckedRB != button) {
                    lastCheckedRB.setChecked(false);
                }

                lastCheckedRB = button;
                lastCheckedRB.setTag(position);

                ((ListaHorariosActivity) contexto).retornaHorario();
            }
        };

        holder.radioButtonHorario.setOnClickListener(mOnClickListener);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the slot at the tagged position, or null before any click; the tag is parsed from
     * its text, so Integer 2 becomes "2", then 2, then data.get(2).
     */
    public ConsultarPeriodoAtendimentoVO retornaPeriodoSelecioando() {
        if (lastCheckedRB != null && lastCheckedRB.getTag() != null) {
            return data.get(Integer.parseInt(lastCheckedRB.getTag().toString()));
        }

        return null;
    }

    /**
     * The ViewHolder for our each single item
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButtonHorario;

        public ViewHolder(View view) {
            super(view);

            radioButtonHorario = (RadioButton) view.findViewById(R.id.radioButtonHorario);
        }
    }
}
