/*
 * Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.Section (the SectionedRecyclerViewAdapter
 * library, 2.x API, is not served by any Maven repository reachable here). Own code with only the
 * members the app calls or overrides: a section is an optional header followed by
 * getContentItemsTotal() items; the adapter inflates the layouts named in SectionParameters and
 * hands the views to getHeaderViewHolder/getItemViewHolder. Item positions given to
 * onBindItemViewHolder are relative to the section.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    final Integer itemResourceId;
    final Integer headerResourceId;

    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
    }

    final boolean hasHeader() {
        return headerResourceId != null;
    }

    /**
     * Rows this section takes in the adapter: its header, if any, plus its content items.
     */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Must be overridden by sections that have a header layout.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("getHeaderViewHolder is not implemented by " + getClass().getName());
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
