/*
 * Lists TrechoResponsavelVO items as tappable rows whose text comes from a method named at
 * construction and called by reflection. animateTo reshapes the shown list into a filtered one
 * using per-item remove, insert and move notifications. A row tap returns that item as the
 * "TRECHO" extra with RESULT_OK and finishes the hosting activity.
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
import br.gov.branotor.setop.model.dto.TrechoResponsavelVO;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador do trecho.
 */
public class TrechoAdapter extends RecyclerView.Adapter<TrechoAdapter.ViewHolder> {

    /**
     * Must be the Activity hosting the list, since a row tap casts it to Activity to set the
     * result and finish.
     */
    private final Context contexto;
    private final List<TrechoResponsavelVO> data;
    private final int mBackground;
    /**
     * Names a no-argument method declared on the item's own class, not an inherited one, that
     * returns a CharSequence.
     */
    private String nomeMetodo;


    public TrechoAdapter(Context contexto, List<TrechoResponsavelVO> data, String nomeMetodo) {
        // Copied so animateTo can add, remove and move items without touching the caller's list.
        this.data = new ArrayList<>(data);
        this.contexto = contexto;
        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        this.nomeMetodo = nomeMetodo;
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setop_recycler_view_rodovia_item_card, parent, false);
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = data.get(position);
        // A missing method or failed call is printed and leaves the recycled holder's old text; a
        // result that is not a CharSequence throws ClassCastException, which is not caught.
        try {
            // Texto obtido pelo getter informado em nomeMetodo
            Method method = item.getClass().getDeclaredMethod(nomeMetodo);
            method.setAccessible(true);
            Object invoke = method.invoke(item);
            holder.txtDescricao.setText((CharSequence) invoke);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (data != null) return data.size();
        return 0;
    }


    /***
     * Animações para o filtro
     */
    public void animateTo(List<TrechoResponsavelVO> items) {
        // Example: shown A, B, C and new C, A, D. Removals drop B, giving A, C. Additions insert D
        // at index 2, giving A, C, D. Moves take A from 0 to 1, giving C, A, D. Items are matched
        // with equals.
        applyAndAnimateRemovals(items);
        applyAndAnimateAdditions(items);
        applyAndAnimateMovedItems(items);
    }

    private void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    private void applyAndAnimateRemovals(List<TrechoResponsavelVO> newTrecho) {
        // Walks backwards so removing index i does not shift indexes still to be visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            final TrechoResponsavelVO responsavelVOModel = data.get(i);
            if (!newTrecho.contains(responsavelVOModel)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<TrechoResponsavelVO> newModels) {
        // Inserting at i stays in range: after removals data holds only items of the new list, and
        // every earlier new item is already present, so data has at least i items.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final TrechoResponsavelVO model = newModels.get(i);
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<TrechoResponsavelVO> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final TrechoResponsavelVO model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            // An item not found in data gives -1 and is skipped.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, TrechoResponsavelVO model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final TrechoResponsavelVO model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtDescricao;

        private ViewHolder(View itemView) {
            super(itemView);
            txtDescricao = itemView.findViewById(R.id.txt_descricao);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or a layout
                    // is pending, so the tap is ignored then.
                    int posicao = getAdapterPosition();
                    if (posicao == RecyclerView.NO_POSITION) return;
                    Intent it = new Intent();
                    // The item must be Serializable for this cast to succeed.
                    it.putExtra("TRECHO", (Serializable) data.get(posicao));
                    ((Activity) contexto).setResult(Activity.RESULT_OK, it);
                    ((Activity) contexto).finish();
                }
            });
        }
    }
}
