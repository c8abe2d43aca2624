package br.gov.branotor.comum.ui.component;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter for AutoCompleteTextViews whose suggestions were already filtered by the server:
 * its filter keeps every item, so none of them is hidden by ArrayAdapter's own prefix filter.
 */
public class HRArrayAdapter<T> extends ArrayAdapter<T> {

    private final List<T> itens;

    public HRArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.itens = new ArrayList<>(objects != null ? objects : new ArrayList<T>());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = itens;
                results.count = itens.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
