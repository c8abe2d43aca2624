/*
 * Keeps one observer on whichever adapter is current. On each data change, adapter swap or
 * empty-view assignment, it shows either the list or the empty view, not both.
 */
package br.gov.branotor.comum.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows an empty view in its place while its adapter has no items.
 * emptyObserver is public so a caller can run the check itself, e.g. after notifyItemRemoved,
 * which does not reach onChanged.
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;

    /**
     * Range-changed and moved events are not handled because they leave the item count unchanged.
     */
    public final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkIfEmpty() {
        Adapter<?> adapter = getAdapter();
        // Nothing changes until both an empty view and an adapter are set. setAdapter and
        // setEmptyView each run this check, so either one may be called first.
        if (emptyView != null && adapter != null) {
            boolean vazio = adapter.getItemCount() == 0;
            emptyView.setVisibility(vazio ? VISIBLE : GONE);
            setVisibility(vazio ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter<?> oldAdapter = getAdapter();
        // The observer is removed from the old adapter so that adapter's later changes no longer
        // toggle this view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
