/*
 * Binds a list of Favorito entries into RecyclerView rows with an icon, a title and an optional
 * subtitle, and adds a multi-select delete mode built on the support action mode. A click opens
 * the entry's Menu in SMNavigationMenuActivity for a result, unless the action mode is active;
 * then it toggles the row. A long click starts the mode first. Selected positions are kept in a
 * SparseBooleanArray that onBindViewHolder reads to color rows, and only rows whose state changed
 * are re-bound. Confirming delete passes the chosen Favorito objects to the EventListener, which
 * does the actual removal, for example through delete or refresh.
 */
package br.gov.branotor.socialminas.ui.adapter;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.socialminas.Favorito;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description: Adaptador para o recycleview que será utilizado na tela de favoritos
 */
public class FavoritoRecyclerViewAdapter extends RecyclerView.Adapter<FavoritoRecyclerViewAdapter.MyViewHolder> {

    /**
     * Receives the Favorito objects selected when delete is pressed; removing them from the list
     * is left to the implementer.
     */
    public interface EventListener {
        public void onExcluirItemActionMode(List<Favorito> itemSelecionado);
    }

    /**
     * Non-null only while the selection mode is shown; the row listeners branch on it, and
     * onDestroyActionMode resets it.
     */
    protected ActionMode actionMode;
    protected EventListener mEventListener;
    private List<Favorito> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Resource id of the theme's selectableItemBackground. It is resolved once and applied to each
     * new row so touches show the theme's feedback.
     */
    private int mBackground;
    /**
     * Positions mapped to true; deselected positions are deleted, so size() is the selection
     * count.
     */
    private SparseBooleanArray selectedItems;
    private ActionModeCallback actionModeCallback = new ActionModeCallback();

    public FavoritoRecyclerViewAdapter(Context context, List<Favorito> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.data = data;
        TypedValue outValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        mBackground = outValue.resourceId;

        selectedItems = new SparseBooleanArray();
    }

    /**
     * Swaps in a new list and rebinds everything. Selected positions are kept and then point at
     * the new list's entries.
     */
    public void refresh(List<Favorito> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to favorito from the shown list and rebinds all rows.
     */
    public void delete(Favorito favorito) {

        data.remove(favorito);
        notifyDataSetChanged();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sm_recycler_view_favorito_row, parent, false);
        view.setBackgroundResource(mBackground);

        final MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {

        try {
            // Any exception while binding, such as a missing Menu, is printed and the row is left
            // partly bound.
            Favorito current = data.get(position);
            Integer resourceId;


            // A top-level menu fills the title and hides the subtitle. The text is also cleared so
            // a recycled row shows no leftover subtitle. A child menu shows the parent's icon and
            // description as the title, with its own description below.
            if (current.getMenu().getMenuPai() == null) {
                resourceId = getDrawableResourceByName(current.getMenu().getIcone());
                viewHolder.title.setText(current.getMenu().getDescricao());
                viewHolder.subTitle.setVisibility(View.GONE);
                viewHolder.subTitle.setText("");

            } else {
                resourceId = getDrawableResourceByName(current.getMenu().getMenuPai().getIcone());
                viewHolder.title.setText(current.getMenu().getMenuPai().getDescricao());
                viewHolder.subTitle.setVisibility(View.VISIBLE);
                viewHolder.subTitle.setText(current.getMenu().getDescricao());
            }

            // getIdentifier returns 0 for an unknown name, so a missing icon falls back to
            // ic_default.
            if (0 == resourceId) {
                resourceId = getDrawableResourceByName("ic_default");
            }

            viewHolder.img.setImageResource(resourceId);

            // Both branches set a color, so a recycled row always reflects the selection state of
            // its current position.
            if (isSelected(position)) {
                viewHolder.containerView.setBackgroundColor(ContextCompat.getColor(context, br.gov.branotor.comum.R.color.linearlayout_pressed));
            } else {
                viewHolder.containerView.setBackgroundColor(ContextCompat.getColor(context, br.gov.branotor.comum.R.color.colorWhite));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as from refresh(null), shows as zero rows instead of throwing.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Retorna o id de um drawable, baseado no nome da imagem.
     *
     * @param drawableResourceName - Nome da imagem
     * @return id do drawable
     */
    private int getDrawableResourceByName(String drawableResourceName) {
        String packageName = context.getPackageName();
        int resourceId = context.getResources().getIdentifier(drawableResourceName, "drawable", packageName);

        return resourceId;
    }

    /**
     * Listeners are set once per holder. They look up the row's position at click time, so
     * recycling needs no rebinding of listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout containerView;
        TextView title;
        TextView subTitle;
        ImageView img;


        MyViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.titleFavorito);
            subTitle = (TextView) itemView.findViewById(R.id.subTitleFavorito);
            img = (ImageView) itemView.findViewById(R.id.img);
            containerView = (LinearLayout) itemView.findViewById(R.id.linearLayoutContainer);


            containerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (actionMode != null) {
                        // getAdapterPosition gives the row's current adapter position when
                        // clicked, not the one it was first bound with.
                        alternarSelecao(getAdapterPosition());
                    } else {

                        ChamaIntent();
                    }
                }

            });

            containerView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionMode == null) {
                        actionMode = ((AppCompatActivity) context).startSupportActionMode(actionModeCallback);
                    }

                    alternarSelecao(getAdapterPosition());
                    return true;
                }
            });

        }

        private void ChamaIntent() {

            // The tapped entry's Menu travels as the MENU extra. The result returns to the
            // Activity under REQUEST_CODE_ATUALIZA_FAVORITOS.
            br.gov.branotor.comum.model.socialminas.Menu menu = data.get(getAdapterPosition()).getMenu();
            Intent intent = new Intent(context, SMNavigationMenuActivity.class);
            intent.putExtra("MENU", menu);
            ((Activity) context).startActivityForResult(intent, Constantes.REQUEST_CODE_ATUALIZA_FAVORITOS);

        }



    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(final EventListener pEventListener) {
        mEventListener = pEventListener;
    }


    /**
     * Indica se o item do recycle view está selecionado
     *
     * @param position do item selecionado
     * @return <code>true</code> se o item está selecionado, <code>false</code> caso contrário.
     */
    public boolean isSelected(final int position) {
        // Copies all selected keys into a list and searches it on every bind.
        return getSelectedItems().contains(position);
    }

    /**
     * Inverte a seleção de uma linha.
     *
     * @param position do item selecionado
     */
    public void toggleSelection(final int position) {
        // Reads unselected positions as false by default and deletes instead of storing false,
        // which keeps the count equal to the selection size.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Only the toggled row is re-bound, which updates its background color.
        notifyItemChanged(position);
    }

    public void clearSelection() {
        // The snapshot is taken before clear so each previously selected row can still be re-bound
        // and turned white.
        final List<Integer> vSelection = getSelectedItems();
        selectedItems.clear();
        for (final Integer i : vSelection) {
            notifyItemChanged(i);
        }
    }

    private int getSelectedItemCount() {
        return selectedItems.size();
    }

    private List<Integer> getSelectedItems() {
        final List<Integer> items =
                new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }


    /**
     * Needs actionMode to be set; both callers check or start it first. Reaching zero selections
     * finishes the mode, which clears everything through onDestroyActionMode. Otherwise the title
     * shows the count, for example "3".
     */
    private void alternarSelecao(final int position) {
        toggleSelection(position);
        final int count = getSelectedItemCount();

        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
            mode.getMenuInflater().inflate(br.gov.branotor.comum.R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
            // Returning false reports the menu as unchanged; invalidate in alternarSelecao calls
            // this again.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
            if (item.getItemId() == br.gov.branotor.comum.R.id.action_deletar) {
                // Favoritos are gathered before finish(), since finishing triggers
                // onDestroyActionMode and empties the selection.
                removeItems(getSelectedItems());
                mode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(final ActionMode mode) {
            clearSelection();
            actionMode = null;
        }
    }

    private void removeItems(final List<Integer> items) {

        // Orders positions from highest to lowest, so [0, 3, 1] becomes [3, 1, 0]. The difference
        // cannot overflow for non-negative positions.
        Collections.sort(items, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return rhs - lhs;
            }
        });

        removeRange(items);

    }

    private void removeRange(final List<Integer> items) {

        // With no listener set, delete only closes the mode and no row is removed.
        if (mEventListener != null) {
            mEventListener.onExcluirItemActionMode(getListFavoritos(items));
        }

    }

    /**
     * Maps each position to its Favorito in the same order, so the listener sees entries from last
     * to first.
     */
    private List<Favorito> getListFavoritos(List<Integer> items) {
        List<Favorito> favoritos = new ArrayList<>();

        for (int position : items) {
            favoritos.add(data.get(position));
        }

        return favoritos;
    }

}
