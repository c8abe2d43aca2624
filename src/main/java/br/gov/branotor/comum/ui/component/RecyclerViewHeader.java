package br.gov.branotor.comum.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header placed in the layout above (on top of) a RecyclerView that scrolls away with the list.
 * attachTo makes room for the header before the first row and moves the header with the list's
 * scroll. The header and the RecyclerView must share a parent in which they overlap (the header
 * declared after the list, e.g. both aligned to the top of a RelativeLayout or FrameLayout).
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView;
    private int scrolled;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param recycler             list the header belongs to
     * @param headerAlreadyAligned true when the layout already places the header over the top of
     *                             the list; otherwise the header is moved into the list's parent,
     *                             right after the list
     */
    public void attachTo(RecyclerView recycler, boolean headerAlreadyAligned) {
        this.recyclerView = recycler;
        if (!headerAlreadyAligned && getParent() != recycler.getParent()) {
            ViewGroup atual = (ViewGroup) getParent();
            if (atual != null) {
                atual.removeView(this);
            }
            ViewGroup destino = (ViewGroup) recycler.getParent();
            destino.addView(this, destino.indexOfChild(recycler) + 1);
        }

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scrolled = rv.computeVerticalScrollOffset();
                setTranslationY(-scrolled);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first row's offset depends on the header height, known only after layout.
        if (changed && recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.invalidateItemDecorations();
                }
            });
        }
    }
}
