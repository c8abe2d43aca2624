package br.gov.branotor.comum.ui.component;

/**
 * Called by paged lists when the user scrolls near the end and the next page should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
