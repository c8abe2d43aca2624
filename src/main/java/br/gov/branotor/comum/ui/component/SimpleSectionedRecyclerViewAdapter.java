/*
 * Maps between two position spaces: the list's rows, which mix headers and base items, and the
 * base adapter's own positions. setSections works out each header's row and stores the header in a
 * SparseArray keyed by that row. getItemViewType, onBindViewHolder and getItemCount then turn a
 * row back into a base position by counting the headers at or before it. Headers use view type 0,
 * and base view types are shifted up by one.
 */
package br.gov.branotor.comum.ui.component;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps an adapter and inserts section header rows (layout sectionResourceId, title in the
 * TextView textResourceId) before the base positions given by setSections. Any change in the base
 * adapter refreshes the whole list.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final LayoutInflater mLayoutInflater;
    /**
     * Raw type, so any adapter can be wrapped; its binds are unchecked, hence the suppression on
     * onBindViewHolder.
     */
    private final RecyclerView.Adapter mBaseAdapter;
    private final SparseArray<Section> mSections = new SparseArray<>();
    /**
     * False while the base adapter is empty, so headers are not shown on their own over an empty
     * list.
     */
    private boolean mValid = true;

    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                              RecyclerView.Adapter baseAdapter) {
        mLayoutInflater = LayoutInflater.from(context);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;

        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move keeps the item count, so mValid is left as it is.
                notifyDataSetChanged();
            }
        });
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = (TextView) view.findViewById(textResourceId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        if (typeView == SECTION_TYPE) {
            final View view = mLayoutInflater.inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        } else {
            // Undoes the +1 shift from getItemViewType before passing the type to the base
            // adapter.
            return mBaseAdapter.onCreateViewHolder(parent, typeView - 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        // A header row always got SECTION_TYPE from getItemViewType, so its holder is a
        // SectionViewHolder and the cast holds.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) sectionViewHolder).title.setText(mSections.get(position).title);
        } else {
            mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    /**
     * Replaces the sections. Each one goes before the base item at its firstPosition.
     */
    public void setSections(Section[] sections) {
        mSections.clear();

        // Sorts the caller's array in place.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return Integer.compare(o.firstPosition, o1.firstPosition);
            }
        });

        // Each header placed before a section shifts the later ones by one row.
        int offset = 0;
        for (Section section : sections) {
            // Example: sections at base positions 0 and 3 get rows 0 and 4. With five base items,
            // rows 1 to 3 show base 0 to 2 and rows 5 to 6 show base 3 to 4.
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    private int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            // SparseArray keeps its keys in ascending order, so the scan stops at the first header
            // after the row, and each earlier header lowers the base position by one. In the
            // example above, row 5 passes headers 0 and 4 and maps to base 3.
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    private boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public int getItemCount() {
        // Base items plus one row per section, for example 5 + 2 = 7.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }
}
