/*
 * Module-level load-more callback extending the shared component listener with onLoadMore.
 */
package br.gov.branotor.saude.ui.adapter;

public interface OnLoadMoreListener extends br.gov.branotor.comum.ui.component.OnLoadMoreListener {
    void onLoadMore();
}
