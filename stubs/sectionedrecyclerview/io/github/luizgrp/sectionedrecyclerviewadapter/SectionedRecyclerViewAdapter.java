/*
 * Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter (the
 * SectionedRecyclerViewAdapter library, 2.x API, is not served by any Maven repository reachable
 * here). Own code with only the members the app calls: a RecyclerView adapter that lays its
 * sections one after another, each as its header (if any) followed by its items. Every section has
 * its own pair of view types, so sections with different layouts can share the adapter.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_QTY = 2;

    private final Map<String, Section> sections = new LinkedHashMap<>();
    /** Section of each view-type pair, indexed by viewType / VIEW_TYPE_QTY. */
    private final List<Section> sectionsByViewType = new ArrayList<>();

    public SectionedRecyclerViewAdapter() {
    }

    /**
     * Adds the section after the existing ones and returns the tag it was stored under.
     */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        sections.put(tag, section);
        sectionsByViewType.add(section);
        return tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sectionsByViewType.get(viewType / VIEW_TYPE_QTY);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.headerResourceId, parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.itemResourceId, parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    section.onBindItemViewHolder(holder, position - start - 1);
                } else {
                    section.onBindItemViewHolder(holder, position - start);
                }
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int base = sectionsByViewType.indexOf(section) * VIEW_TYPE_QTY;
                if (section.hasHeader() && position == start) {
                    return base + VIEW_TYPE_HEADER;
                }
                return base + VIEW_TYPE_ITEM;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * Turns an adapter position into the position of the item within its section (the header not
     * counted). Throws IndexOutOfBoundsException for a position outside the adapter.
     */
    public int getPositionInSection(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position >= start && position < start + total) {
                return position - start - (section.hasHeader() ? 1 : 0);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * Redraws the header row of the section.
     */
    public void notifyHeaderChangedInSection(Section section) {
        if (!section.hasHeader()) {
            throw new IllegalStateException("Section has no header");
        }
        notifyItemChanged(getSectionPosition(section));
    }

    /**
     * Reports one item inserted at the given position of the section.
     */
    public void notifyItemInsertedInSection(Section section, int position) {
        notifyItemInserted(getSectionPosition(section) + (section.hasHeader() ? 1 : 0) + position);
    }

    /**
     * Reports a range of items removed from the section, from the given position in it.
     */
    public void notifyItemRangeRemovedFromSection(Section section, int positionStart, int itemCount) {
        notifyItemRangeRemoved(getSectionPosition(section) + (section.hasHeader() ? 1 : 0) + positionStart, itemCount);
    }

    /** Adapter position of the first row (header or first item) of the section. */
    private int getSectionPosition(Section section) {
        int start = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                return start;
            }
            start += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Section is not in this adapter");
    }
}
