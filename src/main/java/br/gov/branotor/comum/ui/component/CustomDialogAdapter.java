package br.gov.branotor.comum.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.gov.branotor.comum.model.CustomDialogItem;

import java.util.List;

/**
 * Dialog list rows with the item's icon to the left of its name (e.g. the apps that can pick a
 * photo).
 */
public class CustomDialogAdapter extends ArrayAdapter<CustomDialogItem> {

    private final int textViewResourceId;

    public CustomDialogAdapter(Context context, int resource, int textViewResourceId, List<CustomDialogItem> objects) {
        super(context, resource, textViewResourceId, objects);
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(textViewResourceId);
        CustomDialogItem item = getItem(position);

        if (tv != null && item != null) {
            if (item.icon != null) {
                // Icons come from different apps in different sizes: all are drawn at one size.
                int tamanho = (int) (32 * getContext().getResources().getDisplayMetrics().density);
                item.icon.setBounds(0, 0, tamanho, tamanho);
            }
            tv.setCompoundDrawables(item.icon, null, null, null);
            tv.setCompoundDrawablePadding((int) (8 * getContext().getResources().getDisplayMetrics().density));
        }
        return v;
    }
}
