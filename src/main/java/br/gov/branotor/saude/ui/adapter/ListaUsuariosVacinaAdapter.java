/*
 * Lists vaccination users with tap-to-edit, plus long-press multi-select inside a contextual
 * action mode that can request deletion. Selection is a SparseBooleanArray of row positions;
 * toggling a position redraws that row with a highlight. The action mode title shows the selected
 * count, and the mode closes when the count reaches zero. The delete menu item turns the selected
 * positions into CidadaoVO objects and hands them to the EventListener, leaving the actual removal
 * from the list to the caller, for example through delete. Closing the action mode always clears
 * the selection and resets actionMode to null, which returns taps to opening the edit screen.
 */
package br.gov.branotor.saude.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.CidadaoVO;
import br.gov.branotor.saude.ui.controler.SaudeManterUsuarioVacinaActivity;
import br.gov.branotor.saude.util.Constantes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListaUsuariosVacinaAdapter extends RecyclerView.Adapter<ListaUsuariosVacinaAdapter.ViewHolder> {

    /**
     * Resource id of the theme's selectableItemBackground, resolved once in the constructor and
     * applied to every inflated row.
     */
    private final int mBackground;
    private ActionModeCallback actionModeCallback = new ActionModeCallback();
    /**
     * Non-null only while the contextual mode is open; the click handler switches between
     * selection and navigation on this.
     */
    protected ActionMode actionMode;
    private List<CidadaoVO> listCidadaoVO;
    private SparseBooleanArray selectedItems;
    protected EventListener mEventListener;

    private final Activity mContexto;

    /**
     * The context must be an Activity, and long presses further require an AppCompatActivity to
     * start the action mode.
     */
    public ListaUsuariosVacinaAdapter(Context context, List<CidadaoVO> cidadaoVO) {
        mContexto = (Activity) context;
        final TypedValue value = new TypedValue();
        mContexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, value, true);
        mBackground = value.resourceId;
        this.listCidadaoVO = cidadaoVO;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saude_recycler_view_usuario_vacina_item, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CidadaoVO cidadaoVO = listCidadaoVO.get(position);

        // A user without a responsible person is the account holder and gets the " (Titular)"
        // suffix.
        if (cidadaoVO.getResponsavel() == null) {
            holder.txtDescricao.setText(cidadaoVO.getNome() + " (Titular)");
        } else {
            holder.txtDescricao.setText(cidadaoVO.getNome());
        }

        holder.txtCpf.setText(cidadaoVO.getCpf());

        // The highlight is set on every bind, which is why toggleSelection and clearSelection
        // notify the affected rows.
        if (isSelected(position)) {
            final int cor = ContextCompat.getColor(mContexto, br.gov.branotor.comum.R.color.linearlayout_pressed);
            holder.containerView.setBackgroundColor(cor);
        } else {
            final int cor = ContextCompat.getColor(mContexto, br.gov.branotor.comum.R.color.colorWhite);
            holder.containerView.setBackgroundColor(cor);
        }

    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listCidadaoVO.size();
    }

    /**
     * Builds a fresh list of selected positions on each call.
     */
    public boolean isSelected(int position) {
        return getSelectedItems().contains(position);
    }

    /**
     * Must only run while actionMode is set. At zero selections, finishing the mode triggers
     * onDestroyActionMode; otherwise the title shows the count, such as "3".
     */
    private void alternarSelecao(int position) {
        toggleSelection(position);
        int count = getSelectedItemCount();

        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    /**
     * Removes the first element equal to the given one and redraws the whole list.
     */
    public void delete(CidadaoVO cidadaoVO) {
        listCidadaoVO.remove(cidadaoVO);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout containerView;
        private final TextView txtDescricao;
        private final TextView txtCpf;

        private ViewHolder(View itemView) {
            super(itemView);
            txtDescricao = (TextView) itemView.findViewById(R.id.txt_nome);
            txtCpf = (TextView) itemView.findViewById(R.id.txt_cpf);
            containerView = (LinearLayout) itemView.findViewById(R.id.linearLayoutContainer);
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While selecting, a tap toggles the row instead of opening the edit screen.
                    if (actionMode != null) {
                        alternarSelecao(getAdapterPosition());
                    } else {
                        Intent intent = new Intent(mContexto, SaudeManterUsuarioVacinaActivity.class);
                        // The user is passed as a Serializable extra, and the edit screen's result
                        // returns under REQUEST_CODE_USUARIO.
                        intent.putExtra("CIDADAOVO", (Serializable) listCidadaoVO.get(getAdapterPosition()));
                        mContexto.startActivityForResult(intent, Constantes.REQUEST_CODE_USUARIO);
                    }
                }
            });

            containerView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The first long press opens the action mode; later ones only toggle.
                    if (actionMode == null) {
                        actionMode = ((AppCompatActivity) mContexto).startSupportActionMode(actionModeCallback);
                    }

                    alternarSelecao(getAdapterPosition());

                    // Returning true consumes the long press so the click handler does not also
                    // run.
                    return true;
                }
            });
        }
    }

    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(br.gov.branotor.comum.R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu needs no update after invalidate.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == br.gov.branotor.comum.R.id.action_deletar) {
                // The selected items are reported for deletion, then the mode finishes, which
                // clears the selection.
                removeItems(getSelectedItems());
                mode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            clearSelection();
            actionMode = null;
        }

        public void clearSelection() {
            // Positions are copied before clearing so the formerly highlighted rows can still be
            // redrawn.
            List<Integer> listSelecionados = getSelectedItems();
            selectedItems.clear();

            for (Integer posicao : listSelecionados) {
                notifyItemChanged(posicao);
            }
        }
    }

    public void toggleSelection(int posicao) {
        // Only true is ever stored, so the presence of a key means selected. Deleting the key
        // rather than storing false keeps size() equal to the selected count.
        if (selectedItems.get(posicao, false)) {
            selectedItems.delete(posicao);
        } else {
            selectedItems.put(posicao, true);
        }

        notifyItemChanged(posicao);
    }

    private int getSelectedItemCount() {
        return selectedItems.size();
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Sorts the fresh copy in descending order, so [1, 4, 2] becomes [4, 2, 1]. Positions are
     * non-negative, so rhs - lhs cannot overflow.
     */
    private void removeItems(List<Integer> selectedItems) {
        Collections.sort(selectedItems, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return rhs - lhs;
            }
        });
        removeRange(selectedItems);
    }

    /**
     * Does nothing without a listener; the adapter's own list is not changed here.
     */
    private void removeRange(List<Integer> positions) {
        if (mEventListener != null) {
            mEventListener.onExcluirItemActionMode(getListCidadao(positions));
        }
    }

    /**
     * Maps positions to the objects at those indexes, keeping the given order.
     */
    private List<CidadaoVO> getListCidadao(List<Integer> posicoesSelecionadas) {
        List<CidadaoVO> listCidadaoVO = new ArrayList<>();

        for (int posicao : posicoesSelecionadas) {
            listCidadaoVO.add(this.listCidadaoVO.get(posicao));
        }

        return listCidadaoVO;
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the list comes out ascending.
     */
    private List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());

        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Receives the users chosen for deletion in the action mode.
     */
    public interface EventListener {

        void onExcluirItemActionMode(List<CidadaoVO> listCidadaoVO);
    }
}
