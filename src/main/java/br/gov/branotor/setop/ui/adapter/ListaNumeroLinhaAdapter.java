/*
 * Lets the user pick a line from a filterable list and returns it to the calling screen. Each row
 * shows either the line number or its name, chosen by the subject enum and the isNumeroLinha flag.
 * Tapping a row puts the item under "LINHA" in a result Intent, sets RESULT_OK and finishes the
 * Activity. animateTo brings the shown list in line with a new one in three passes (removals, then
 * additions, then moves), notifying each change so that RecyclerView can animate it instead of
 * redrawing everything.
 */
package br.gov.branotor.setop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.LinhasVO;
import br.gov.branotor.setop.model.enuns.AssuntoOcorrenciaEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaNumeroLinhaAdapter extends RecyclerView.Adapter<ListaNumeroLinhaAdapter.ViewHolder> {

    private final List<LinhasVO> data;
    private final Context contexto;
    private final int mBackground;
    private final boolean isNumeroLinha;
    /**
     * Picks which line fields are shown. When it is null, or is a subject other than the two
     * handled cases, onBindViewHolder sets no text.
     */
    private final AssuntoOcorrenciaEnum assuntoOcorrenciaEnum;

    public ListaNumeroLinhaAdapter(Context context, List<LinhasVO> elements, AssuntoOcorrenciaEnum assuntoOcorrenciaEnum, boolean isNumeroLinha) {
        this.data = new ArrayList<>(elements);
        this.contexto = context;
        this.assuntoOcorrenciaEnum = assuntoOcorrenciaEnum;
        this.isNumeroLinha = isNumeroLinha;
        TypedValue mTypedValue = new TypedValue();
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ListaNumeroLinhaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setop_recycler_view_rodovia_item_card, parent, false);
        view.setBackgroundResource(mBackground);
        return new ListaNumeroLinhaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListaNumeroLinhaAdapter.ViewHolder holder, final int position) {
        LinhasVO linhaVO = data.get(position);
        // The null check is required because a switch on a null enum throws NullPointerException.
        if(assuntoOcorrenciaEnum != null) {
            switch (assuntoOcorrenciaEnum) {
                case TRANSPORTE_RMBH:
                    // For RMBH lines the row shows either getNumeroLinhaRMBH or
                    // getNomeLinhaHistAtend, depending on the flag.
                    if (isNumeroLinha) {
                        holder.txtDescricao.setText(linhaVO.getNumeroLinhaRMBH());
                    } else {
                        holder.txtDescricao.setText(linhaVO.getNomeLinhaHistAtend());
                    }
                    break;
                case TRANSPORTE_INTERMUNICIPAL:
                    // For intermunicipal lines the row shows either getNumeroLinhaInter or
                    // getNomeServicoLinha, depending on the flag.
                    if (isNumeroLinha) {
                        holder.txtDescricao.setText(linhaVO.getNumeroLinhaInter());
                    } else {
                        holder.txtDescricao.setText(linhaVO.getNomeServicoLinha());
                    }
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtDescricao;

        private ViewHolder(final View itemView) {
            super(itemView);
            txtDescricao = (TextView) itemView.findViewById(R.id.txt_descricao);

            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    int posicao = getAdapterPosition();
                    if (posicao == RecyclerView.NO_POSITION) return;
                    Intent it = new Intent();
                    // The cast selects the Serializable overload of putExtra, so LinhasVO must
                    // implement Serializable or the tap throws ClassCastException.
                    it.putExtra("LINHA", (Serializable) data.get(posicao));
                    ((Activity) contexto).setResult(Activity.RESULT_OK, it);
                    ((Activity) contexto).finish();
                }
            });
        }
    }

    /**
     * The order of the passes matters. Example: the shown list [A,B,C] and the new list [C,A,D].
     * Removals drop B, giving [A,C]. Additions insert D at index 2, giving [A,C,D]. Moves then
     * carry A from index 0 to index 1, giving [C,A,D].
     */
    public void animateTo(List<LinhasVO> linhas) {
        applyAndAnimateRemovals(linhas);
        applyAndAnimateAdditions(linhas);
        applyAndAnimateMovedItems(linhas);
    }

    private void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    private void applyAndAnimateRemovals(List<LinhasVO> newModels) {
        // Walking backwards keeps the indices of the items not yet visited valid after each
        // removal.
        for (int i = data.size() - 1; i >= 0; i--) {
            final LinhasVO model = data.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<LinhasVO> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final LinhasVO model = newModels.get(i);
            // contains and indexOf use LinhasVO.equals, so items are matched by equality, not by
            // reference.
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<LinhasVO> newModels) {
        // Walking backwards from the end settles the tail of the list first, and each move is
        // reported only when the item is present and out of place.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final LinhasVO model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, LinhasVO model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Removing the item and then inserting it at toPosition leaves it exactly at toPosition,
        // which is the change notifyItemMoved reports.
        final LinhasVO model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
