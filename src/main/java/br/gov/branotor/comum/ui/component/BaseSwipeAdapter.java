/*
 * Turns the rows of an AbstractDataProvider into RecyclerView rows that can be swiped, selected
 * and deleted. Each position is looked up in the provider, and the row's Data supplies its stable
 * id, its view type (progress or normal) and its pinned flag, which bind turns into visibility and
 * slide offset. Swipe results become PinResultAction or UnpinResultAction, which change the Data's
 * pinned flag and rebind the row. Selection state lives in the adapter, keyed by position, only
 * while an action mode is open. While a mode is open, taps toggle selection instead of opening the
 * item, and swipes are refused.
 */
package br.gov.branotor.comum.ui.component;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.R;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base adapter of the swipe lists (BaseListObjectActivity/Fragment). A row swiped to the left
 * stays pinned half open and shows the "Desfazer" and "Excluir" buttons behind it; the buttons and
 * the pin are reported to the EventListener, which does the delete. A tap on a row calls
 * chamaIntent; a long press starts an action mode that deletes the selected rows.
 * Rows whose Data view type is 1 show a progress bar while their delete runs.
 * Subclasses set the row texts in onBindViewHolder (after calling super) and implement
 * chamaIntent and onSwipeItemStarted.
 */
public abstract class BaseSwipeAdapter extends RecyclerView.Adapter<BaseSwipeAdapter.MyViewHolder>
        implements SwipeableItemAdapter<BaseSwipeAdapter.MyViewHolder> {

    /**
     * Value of Data.getViewType for a row whose delete is running; such a row shows its progress
     * bar and cannot be swiped.
     */
    private static final int VIEW_TYPE_PROGRESS = 1;
    /**
     * Part of the row width that a pinned row stays slid to the left.
     */
    private static final float PINNED_SWIPE_AMOUNT = -0.5f;

    /**
     * Every callback is skipped when no listener is set, so buttons and deletes do nothing until
     * setEventListener is called.
     */
    public interface EventListener {
        /**
         * Receives the position captured when the swipe ended, after the slide animation has
         * finished.
         */
        void onItemPinned(int position);

        /**
         * The view passed is the row's itemView, found from the button, so the listener must work
         * out the position from it.
         */
        void onDesfazerButtonClicked(View view);

        void onExcluirButtonClicked(View view);

        /**
         * Positions arrive highest first, after the action mode has been asked to finish.
         */
        void onExcluirItemActionMode(List<Integer> positions);
    }

    /**
     * Every position the adapter uses indexes into this provider, so the provider must change in
     * step with the notify calls made on the adapter.
     */
    protected AbstractDataProvider mProvider;
    /**
     * A long press can start an action mode only if this is an AppCompatActivity.
     */
    protected Context contexto;
    /**
     * Drawable resource of the theme's selectableItemBackground, for the rows.
     */
    protected int mBackground;
    private EventListener mEventListener;
    /**
     * Non-null exactly while an action mode is open; it switches taps to selection and blocks
     * swipes.
     */
    private ActionMode actionMode;
    /**
     * Keys are adapter positions, not ids, so the selection is cleared whenever the mode ends.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();
    private final ActionModeCallback actionModeCallback = new ActionModeCallback();

    /**
     * Every view except mContainer may be null when the row layout lacks its id; bind checks each
     * one before use.
     */
    public static class MyViewHolder extends AbstractSwipeableItemViewHolder {
        public View mContainer;
        public View mBehindViews;
        public View mProgress;
        public View btnDesfazer;
        public View btnExcluir;
        public TextView txtCampo1;
        public TextView txtCampo2;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Row layouts without a swipe container slide as a whole.
            mContainer = itemView.findViewById(R.id.container);
            if (mContainer == null) {
                mContainer = itemView;
            }
            mBehindViews = itemView.findViewById(R.id.behind_views);
            mProgress = itemView.findViewById(R.id.progressSwipe);
            btnDesfazer = itemView.findViewById(R.id.btnDesfazer);
            btnExcluir = itemView.findViewById(R.id.btnExcluir);
            txtCampo1 = (TextView) itemView.findViewById(R.id.txtCampo1);
            txtCampo2 = (TextView) itemView.findViewById(R.id.txtCampo2);
        }

        @Override
        public View getSwipeableContainerView() {
            return mContainer;
        }
    }

    public BaseSwipeAdapter(Context context, AbstractDataProvider dataProvider) {
        this.contexto = context;
        this.mProvider = dataProvider;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        // Resolved once here rather than at each bind; rows whose container is the itemView use it
        // as their background.
        mBackground = outValue.resourceId;

        // The swipe manager only wraps adapters with stable ids.
        setHasStableIds(true);
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    @Override
    public long getItemId(int position) {
        return mProvider.getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return mProvider.getItem(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mProvider != null ? mProvider.getCount() : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout serves both view types; a progress row differs only in which views bind
        // makes visible.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comum_recycler_view_swipe_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AbstractDataProvider.Data item = mProvider.getItem(position);
        final boolean emProgresso = item.getViewType() == VIEW_TYPE_PROGRESS;

        if (holder.mProgress != null) {
            holder.mProgress.setVisibility(emProgresso ? View.VISIBLE : View.GONE);
            // When the container is the whole row, hiding it would also hide the progress bar, so
            // it is hidden only when it is a separate child.
            if (holder.mContainer != holder.itemView) {
                holder.mContainer.setVisibility(emProgresso ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if (holder.mBehindViews != null) {
            // INVISIBLE rather than GONE keeps the row's height while the progress bar shows.
            holder.mBehindViews.setVisibility(emProgresso ? View.INVISIBLE : View.VISIBLE);
        }

        // Selected rows (action mode) are highlighted; the others get the pressed-state background.
        if (selectedItems.get(position, false)) {
            holder.mContainer.setBackgroundColor(ContextCompat.getColor(contexto, R.color.linearlayout_pressed));
        } else if (holder.mContainer != holder.itemView) {
            holder.mContainer.setBackgroundResource(R.drawable.comum_swipe_row_background);
        } else {
            holder.mContainer.setBackgroundResource(mBackground);
        }

        // The position is read at click time, not from the bind argument, because the row may have
        // moved since it was bound.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (actionMode != null) {
                    alternarSelecao(pos);
                } else {
                    chamaIntent(pos);
                }
            }
        });

        holder.mContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                // Returning false leaves the long press unconsumed when no position is known or no
                // action mode can be started.
                if (pos == RecyclerView.NO_POSITION || !(contexto instanceof AppCompatActivity)) {
                    return false;
                }
                // Only the first long press opens the mode; later ones just toggle their row.
                if (actionMode == null) {
                    actionMode = ((AppCompatActivity) contexto).startSupportActionMode(actionModeCallback);
                }
                alternarSelecao(pos);
                return true;
            }
        });

        if (holder.btnDesfazer != null) {
            holder.btnDesfazer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventListener != null) {
                        mEventListener.onDesfazerButtonClicked(RecyclerViewAdapterUtils.getParentViewHolderItemView(v));
                    }
                }
            });
        }
        if (holder.btnExcluir != null) {
            holder.btnExcluir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventListener != null) {
                        mEventListener.onExcluirButtonClicked(RecyclerViewAdapterUtils.getParentViewHolderItemView(v));
                    }
                }
            });
        }

        // The row can slide left at most half its width and not at all to the right; the slide
        // amount restores a pinned row's offset when a recycled holder is bound again.
        holder.setMaxLeftSwipeAmount(PINNED_SWIPE_AMOUNT);
        holder.setMaxRightSwipeAmount(0);
        holder.setSwipeItemHorizontalSlideAmount(item.isPinned() ? PINNED_SWIPE_AMOUNT : 0);
    }

    @Override
    public int onGetSwipeReactionType(MyViewHolder holder, int position, int x, int y) {
        // Swipes are refused while rows are being selected or while the row's delete runs.
        if (actionMode != null || mProvider.getItem(position).getViewType() == VIEW_TYPE_PROGRESS) {
            return SwipeableItemConstants.REACTION_CAN_NOT_SWIPE_ANY;
        }
        // A right swipe is still accepted, because it is the gesture that reaches
        // UnpinResultAction to close a pinned row.
        return SwipeableItemConstants.REACTION_CAN_SWIPE_BOTH_H;
    }

    /**
     * Nothing is drawn behind the swipe here; the buttons behind the row come from the layout
     * itself.
     */
    @Override
    public void onSetSwipeBackground(MyViewHolder holder, int position, int type) {
    }

    @Override
    public SwipeResultAction onSwipeItem(MyViewHolder holder, int position, int result) {
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        if (result == SwipeableItemConstants.RESULT_SWIPED_LEFT) {
            return new PinResultAction(this, position);
        }
        // Any result other than a left swipe, including a cancelled swipe, closes the row.
        return new UnpinResultAction(this, position);
    }

    /**
     * Abre a tela do item da posição informada.
     */
    protected abstract void chamaIntent(int position);

    /**
     * Assumes actionMode is open; it is only called from a tap while the mode exists or from a
     * long press right after the mode is started.
     */
    private void alternarSelecao(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Rebinding the row applies or removes the highlight chosen in onBindViewHolder.
        notifyItemChanged(position);

        // Deselecting the last row ends the action mode; otherwise the title shows the count.
        if (selectedItems.size() == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(selectedItems.size()));
            actionMode.invalidate();
        }
    }

    /**
     * Keys of a SparseBooleanArray come back in ascending order, so this list is ascending until
     * it is sorted below.
     */
    private List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Nothing in the menu changes with the selection, so false tells the framework nothing
            // was updated.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_deletar) {
                // Highest position first, so removing one row does not shift the ones still to go.
                List<Integer> positions = getSelectedItems();
                // For example, a selection of rows 2, 5 and 3 becomes 5, 3, 2 before it is passed
                // on.
                Collections.sort(positions, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer lhs, Integer rhs) {
                        return rhs - lhs;
                    }
                });
                // The positions were copied above, so clearing the selection when the mode ends
                // does not empty the list handed to the listener.
                mode.finish();
                if (mEventListener != null) {
                    mEventListener.onExcluirItemActionMode(positions);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Copied before the clear so that each formerly selected row can be rebound without
            // its highlight.
            List<Integer> selecionados = getSelectedItems();
            selectedItems.clear();
            for (Integer pos : selecionados) {
                notifyItemChanged(pos);
            }
            // With the mode gone, taps open items again and swipes are accepted.
            actionMode = null;
        }
    }

    /**
     * Swipe to the left: the row stays half open over its buttons.
     */
    private static class PinResultAction extends SwipeResultActionMoveToSwipedDirection {
        private BaseSwipeAdapter mAdapter;
        private final int mPosition;
        /**
         * Set only when this action actually changed the flag, so swiping an already pinned row
         * left does not report the pin a second time.
         */
        private boolean mSetPinned;

        PinResultAction(BaseSwipeAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            AbstractDataProvider.Data item = mAdapter.mProvider.getItem(mPosition);
            if (!item.isPinned()) {
                item.setPinned(true);
                // The rebind makes onBindViewHolder set the half-open slide amount for the
                // now-pinned row.
                mAdapter.notifyItemChanged(mPosition);
                mSetPinned = true;
            }
        }

        @Override
        protected void onSlideAnimationEnd() {
            if (mSetPinned && mAdapter.mEventListener != null) {
                mAdapter.mEventListener.onItemPinned(mPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            // Dropping the adapter reference after the library is done with the action keeps the
            // action from holding on to the adapter.
            mAdapter = null;
        }
    }

    /**
     * Swipe to the right or a cancelled swipe: the row closes again.
     */
    private static class UnpinResultAction extends SwipeResultActionDefault {
        private BaseSwipeAdapter mAdapter;
        private final int mPosition;

        UnpinResultAction(BaseSwipeAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            AbstractDataProvider.Data item = mAdapter.mProvider.getItem(mPosition);
            if (item.isPinned()) {
                item.setPinned(false);
                // The rebind resets the slide amount to 0, closing the row over its buttons.
                mAdapter.notifyItemChanged(mPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            mAdapter = null;
        }
    }
}
