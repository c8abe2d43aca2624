/*
 * Shows a selectable list of roads; clicking a row returns the chosen RodoviaVO to the calling
 * activity as its result and closes that activity. animateTo reconciles the adapter's own copy of
 * the list with a new one through removals, insertions and moves. Each step is followed by the
 * matching notify call, so the RecyclerView animates it.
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
import br.gov.branotor.setop.model.dto.RodoviaVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListaRodoviaAdapter extends RecyclerView.Adapter<ListaRodoviaAdapter.ViewHolder> {

    // Vamos precisar deste contruto mais abaixo
    private final Context contexto;
    private final List<RodoviaVO> data;
    private final int mBackground;

    public ListaRodoviaAdapter(Context contexto, List<RodoviaVO> data) {
        // Copies the caller's list, so only animateTo changes what the adapter shows.
        this.data = new ArrayList<>(data);
        this.contexto = contexto;

        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setop_recycler_view_rodovia_item_card, parent, false);

        v.setBackgroundResource(mBackground);

        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RodoviaVO item = data.get(position);
        holder.txtDescricao.setText(item.getIdRodovia());
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    private void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Runs removals, then additions at their new indexes, then moves from the end. Example: data
     * [R1,R2], new [R2,R3]; R1 is removed giving [R2], R3 is inserted at 1 giving [R2,R3], and no
     * move is needed.
     */
    public void animateTo(List<RodoviaVO> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<RodoviaVO> newModels) {
        // Walks backwards so removing index i does not shift the indexes still to be checked;
        // matching uses equals of RodoviaVO.
        for (int i = data.size() - 1; i >= 0; i--) {
            final RodoviaVO model = data.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<RodoviaVO> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final RodoviaVO model = newModels.get(i);
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<RodoviaVO> newModels) {
        // Works from the last new position down, so positions already placed above toPosition stay
        // fixed.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final RodoviaVO model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, RodoviaVO model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final RodoviaVO model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        //Cada elemento possues estes elementos vamos retorna-los jas recuperados
        private final TextView txtDescricao;

        private ViewHolder(View v) {
            // Abaixo recuperamos os elementos que vamos controlar de cada item
            super(v);
            this.txtDescricao = (TextView) v.findViewById(R.id.txt_descricao);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posicao = getAdapterPosition();
                    // Ignores clicks on a holder that has no adapter position, such as one being
                    // removed.
                    if (posicao == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent();
                    // Stores the selected road under RODOVIA, then sets RESULT_OK and finishes, so
                    // the caller gets it in its activity-result callback. The cast throws at click
                    // time if RodoviaVO is not Serializable.
                    intent.putExtra("RODOVIA", (Serializable) data.get(posicao));
                    ((Activity) contexto).setResult(Activity.RESULT_OK, intent);
                    ((Activity) contexto).finish();
                }
            });
        }
    }

}
