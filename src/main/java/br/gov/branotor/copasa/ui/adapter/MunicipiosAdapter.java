/*
 * Shows a list of municipalities (Cidade) to pick from. A tap returns the chosen one as the
 * Activity's result with RESULT_OK and closes it. The adapter keeps its own copy of the list.
 * animateTo turns that copy into a new list in three passes, removals, then additions, then moves,
 * and signals each change to RecyclerView so the rows animate. The passes compare items with
 * contains and indexOf, so they rely on Cidade's equals.
 */
package br.gov.branotor.copasa.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.copasa.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MunicipiosAdapter extends RecyclerView.Adapter<MunicipiosAdapter.ViewHolder> {

    /**
     * Private copy changed in place by animateTo; positions in click and bind index this list.
     */
    private final List<Cidade> data;
    private final Context contexto;
    private final int mBackground;

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtMunicipio;

        private ViewHolder(View itemView) {
            super(itemView);
            txtMunicipio = (TextView) itemView.findViewById(R.id.txt_cidade_copasa);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder no longer maps to a row (for example, during a
                    // pending removal), so the click is ignored instead of indexing -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent i = new Intent();
                    // The Cidade is passed through the intent as Serializable; the cast throws if
                    // the object is not.
                    i.putExtra("MUNICIPIO_SELECIONADO", (Serializable) data.get(position));
                    ((Activity) contexto).setResult(Activity.RESULT_OK, i);
                    ((Activity) contexto).finish();
                }
            });
        }
    }

    public MunicipiosAdapter(Context context, List<Cidade> lista) {
        // Copied so that the in-place edits made by animateTo do not change the caller's list.
        data = new ArrayList<Cidade>(lista);
        this.contexto = context;
        // obter o fundo correspondente ao atributo do context
        TypedValue typedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        mBackground = typedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.copasa_recycler_view_municipio_item_card, parent, false);
        // atribuir o fundo ao item atual
        view.setBackgroundResource(mBackground);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Cidade municipio = data.get(position);
        holder.txtMunicipio.setText(municipio.getDescricao());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * The order matters: after removals, data holds only items also in models; additions then fill
     * in the missing ones; moves fix the order. With data [A,B,C] and models [C,A], B is removed,
     * nothing is added, and A moves from 0 to 1, giving [C,A].
     */
    public void animateTo(List<Cidade> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    private void applyAndAnimateRemovals(List<Cidade> newModels) {
        // Walks backwards so removing index i does not shift the indices still to be visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            final Cidade model = data.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Cidade> newModels) {
        // When index i is reached, every item of newModels before i is already in data, so data
        // has at least i items and inserting at i stays in range.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Cidade model = newModels.get(i);
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Cidade> newModels) {
        // Walks from the end, placing each model at its target index; indexOf finds the first
        // equal item, so duplicates in the list would be matched to one position.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Cidade model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, Cidade model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removes then reinserts so data keeps its size, and reports a single move so RecyclerView
     * animates a move instead of a removal and insertion.
     */
    private void moveItem(int fromPosition, int toPosition) {
        final Cidade model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
