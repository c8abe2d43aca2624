/*
 * Binds a list of Favorito entries into a three-column grid of cells, each with an icon and a
 * description, and adds a multi-select mode built on the support action mode. A plain click opens
 * the entry's Menu in SMNavigationMenuActivity for a result. A long click starts the action mode
 * and toggles the cell, and while the mode is active, plain clicks toggle cells instead of opening
 * them. Selected positions are kept in a SparseBooleanArray that getView reads to color each cell.
 * The delete action hands the matching Favorito objects to the EventListener and does not remove
 * them itself.
 */
package br.gov.branotor.socialminas.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;

import br.gov.branotor.comum.model.socialminas.Favorito;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description: Adaptador do GridView da tela de Favoritos
 */
public class FavoritoGridViewAdapter extends ArrayAdapter {

    /**
     * Receives the Favorito objects chosen in the action mode when delete is pressed; the adapter
     * leaves its list untouched, so the listener must do the removal, for example through delete.
     */
    public interface EventListener {
        public void onExcluirItemActionMode(List<Favorito> itemSelecionado);
    }

    private Context context;
    private int layoutResourceId;
    /**
     * Replaced in the constructor by the caller's list without a copy; delete and getListFavoritos
     * work on that same list.
     */
    private List<Favorito> data = Collections.emptyList();
    /**
     * Non-null only while the selection mode is on screen. The click listeners test it to choose
     * between toggling and navigating, and onDestroyActionMode sets it back to null.
     */
    protected ActionMode actionMode;
    /**
     * Keys are grid positions mapped to true. Deselected positions are deleted rather than stored
     * as false, so size() equals the number of selected cells.
     */
    private SparseBooleanArray selectedItems;
    private ActionModeCallback actionModeCallback = new ActionModeCallback();
    protected EventListener mEventListener;

    public FavoritoGridViewAdapter(Context context, int layoutResourceId, List<Favorito> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final MyViewHolder holder;
        // Listeners are attached only when a cell is first inflated. They read holder.position,
        // which is rewritten on every bind, so a recycled cell acts on the position it shows now.
        if (row == null) {
            // The context must be an Activity here, and an AppCompatActivity for the long click,
            // or the casts throw ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new MyViewHolder();
            holder.subTitle = (TextView) row.findViewById(R.id.subTitleFavorito);
            holder.img = (ImageView) row.findViewById(R.id.img);
            holder.containerView = (LinearLayout) row.findViewById(R.id.linearLayoutContainer);
            holder.lineDividerHorizontal = row.findViewById(R.id.lineDividerHorizontal);
            holder.lineDividerVertical = row.findViewById(R.id.lineDividerVertical);

            // The listener is also kept in the holder so a later bind can re-attach it after a
            // filler cell cleared it.
            holder.containerView.setOnClickListener(holder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionMode != null) {
                        alternarSelecao(holder.position);
                    } else {

                        ChamaIntent(holder.position);
                    }
                }
            });

            holder.containerView.setOnLongClickListener(holder.longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the first long click starts the mode; later long clicks just toggle
                    // their cell.
                    if (actionMode == null) {
                        actionMode = ((AppCompatActivity) context).startSupportActionMode(actionModeCallback);
                    }
                    alternarSelecao(holder.position);
                    return true;
                }
            });

            row.setTag(holder);

        } else {
            holder = (MyViewHolder) row.getTag();
        }
        holder.position = position;

        try {

            // Any exception in this block, such as a Favorito with no Menu, is printed and the
            // cell is returned only partly bound.
            Favorito current = data.get(position);
            Integer resourceId;

            // A null id marks a filler cell. It is drawn white with no listeners, so it cannot be
            // opened or selected.
            if (current.getId() != null) {
                holder.containerView.setOnClickListener(holder.clickListener);
                holder.containerView.setOnLongClickListener(holder.longClickListener);
                // Top-level menus use their own icon; a child menu shows its parent's icon with
                // its own description.
                if (current.getMenu().getMenuPai() == null) {
                    resourceId = getDrawableResourceByName(current.getMenu().getIcone());
                    holder.subTitle.setText(current.getMenu().getDescricao());

                } else {
                    resourceId = getDrawableResourceByName(current.getMenu().getMenuPai().getIcone());
                    holder.subTitle.setVisibility(View.VISIBLE);
                    holder.subTitle.setText(current.getMenu().getDescricao());
                }

                // getIdentifier returns 0 when no drawable has that name, so an unknown icon falls
                // back to ic_default.
                if (0 == resourceId) {
                    resourceId = getDrawableResourceByName("ic_default");
                }

                holder.img.setImageResource(resourceId);

                // Selected cells use the pressed color and all others white, so recycled cells
                // never keep a previous cell's highlight.
                if (isSelected(position)) {
                    holder.containerView.setBackgroundColor(ContextCompat.getColor(context, br.gov.branotor.comum.R.color.linearlayout_pressed));
                } else {
                    holder.containerView.setBackgroundColor(ContextCompat.getColor(context, br.gov.branotor.comum.R.color.colorWhite));
                }

            } else {


                holder.containerView.setBackgroundColor(ContextCompat.getColor(context, br.gov.branotor.comum.R.color.colorWhite));

                holder.containerView.setOnClickListener(null);
                holder.containerView.setOnLongClickListener(null);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //Se for a 3 coluna não mostra a linha
        if (((position + 1) % 3) == 0) {
            // (position + 1) % 3 == 0 matches positions 2, 5 and 8, the last cell of each
            // three-column row.
            holder.lineDividerVertical.setVisibility(View.GONE);
        } else {
            holder.lineDividerVertical.setVisibility(View.VISIBLE);
        }

        //Se for a última linha não mostra a linha
        int quantidadeLinha = data.size() / 3;
        // quantidadeLinha counts full rows. With 9 items it is 3 and divides evenly, so positions
        // 6 to 8 (position + 1 > 6) form the last row and lose the horizontal line.
        if (quantidadeLinha * 3 == data.size()) {

            if (quantidadeLinha == 1) {
                // With exactly three items there is a single row, so no cell draws the horizontal
                // line.
                holder.lineDividerHorizontal.setVisibility(View.GONE);
            } else {
                if ((position + 1) > ((quantidadeLinha - 1) * 3)) {
                    holder.lineDividerHorizontal.setVisibility(View.GONE);
                } else {
                    holder.lineDividerHorizontal.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With 7 items quantidadeLinha is 2, so only position 6 (7 > 6) sits in the partial
            // last row and hides the line.
            if ((position + 1) > ((quantidadeLinha * 3))) {
                holder.lineDividerHorizontal.setVisibility(View.GONE);
            } else {
                holder.lineDividerHorizontal.setVisibility(View.VISIBLE);
            }
        }


        return row;
    }

    /**
     * Returns the entry at position straight from the list; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public Favorito getItemSelecionado(int position) {
        return data.get(position);
    }

    /**
     * Removes the first element equal to favorito from the shown list and redraws the grid, so
     * cells after it move back one position.
     */
    public void delete(Favorito favorito) {


        data.remove(favorito);
        notifyDataSetChanged();

    }

    /**
     * Sends the tapped entry's Menu as the MENU extra. The Activity's onActivityResult gets the
     * answer under REQUEST_CODE_ATUALIZA_FAVORITOS.
     */
    private void ChamaIntent(int position) {

        Menu menu = data.get(position).getMenu();
        Intent intent = new Intent(context, SMNavigationMenuActivity.class);
        intent.putExtra("MENU", menu);
        ((Activity) context).startActivityForResult(intent, Constantes.REQUEST_CODE_ATUALIZA_FAVORITOS);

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
     * Cached views of one cell, the position it currently shows and its two listeners, stored as
     * the row's tag.
     */
    class MyViewHolder {
        LinearLayout containerView;
        TextView subTitle;
        ImageView img;
        View lineDividerHorizontal;
        View lineDividerVertical;
        int position;
        View.OnClickListener clickListener;
        View.OnLongClickListener longClickListener;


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
        // Builds a fresh list of selected keys and searches it, so each bound cell costs time in
        // proportion to the selection size.
        return getSelectedItems().contains(position);
    }

    /**
     * Inverte a seleção de uma linha.
     *
     * @param position do item selecionado
     */
    public void toggleSelection(final int position) {
        // get with default false reads an untouched position as unselected. Deleting instead of
        // storing false keeps the selection count accurate.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Redraws every cell so that background colors follow the new selection.
        notifyDataSetChanged();
    }

    /**
     * Runs from onDestroyActionMode, so ending the mode by back, by delete or by removing the last
     * selection turns every cell white again.
     */
    public void clearSelection() {
        final List<Integer> vSelection = getSelectedItems();
        selectedItems.clear();
        for (final Integer i : vSelection) {
            notifyDataSetChanged();
        }
    }

    private int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps keys in ascending order, so the list comes out sorted from lowest
     * to highest position.
     */
    private List<Integer> getSelectedItems() {
        final List<Integer> items =
                new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }


    /**
     * Needs actionMode to be non-null; both listeners either checked it or just started it.
     * Emptying the selection finishes the mode, which runs onDestroyActionMode. Otherwise the
     * title shows the count, for example "2" after two cells are toggled on.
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
        public boolean onCreateActionMode(final ActionMode mode, final android.view.Menu menu) {
            mode.getMenuInflater().inflate(br.gov.branotor.comum.R.menu.menu_action_mode, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(final ActionMode mode, final android.view.Menu menu) {
            // Returning false reports the menu as unchanged; invalidate in alternarSelecao calls
            // this again.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
            if (item.getItemId() == br.gov.branotor.comum.R.id.action_deletar) {
                // The Favorito objects are collected before finish(), because finishing triggers
                // onDestroyActionMode, which empties selectedItems.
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

        // Sorts positions in descending order, so [1, 4, 2] becomes [4, 2, 1] and the listener
        // gets favorites from last to first. rhs - lhs cannot overflow for non-negative positions.
        Collections.sort(items, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return rhs - lhs;
            }
        });

        removeRange(items);

    }

    private void removeRange(final List<Integer> items) {

        // Without a listener, delete only ends the mode and the list is unchanged.
        if (mEventListener != null) {
            mEventListener.onExcluirItemActionMode(getListFavoritos(items));
        }

    }

    private List<Favorito> getListFavoritos(List<Integer> items) {
        List<Favorito> favoritos = new ArrayList<>();

        for (int position : items) {
            favoritos.add(data.get(position));
        }

        return favoritos;
    }
}
