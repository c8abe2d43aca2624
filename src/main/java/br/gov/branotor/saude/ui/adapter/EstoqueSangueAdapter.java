/*
 * Fills an AdapterView with ImagemSangue entries. Each row shows the bag type text, the
 * hemocomponent description and a bitmap. Rows are recycled with a tag-held ViewHolder, so the
 * findViewById lookups happen only when a new row is inflated. Every row reports itself as
 * disabled, so the list is for display only. The context must be an Activity, because getView
 * casts it to get the inflater.
 */
package br.gov.branotor.saude.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.branotor.saude.R;
import br.gov.branotor.saude.ui.controler.ConsultaEstoqueSangueFragment;
import br.gov.branotor.saude.ui.controler.ConsultaEstoqueSangueFragment.ImagemSangue;

import java.util.ArrayList;

public class EstoqueSangueAdapter extends ArrayAdapter<ConsultaEstoqueSangueFragment.ImagemSangue> {

    private Context context;
    private int layoutResourceId;
    /**
     * The initial empty list is always replaced by the constructor argument, the same list handed
     * to the superclass.
     */
    private ArrayList<ImagemSangue> data = new ArrayList<>();

    public EstoqueSangueAdapter(Context context, int layoutResourceId, ArrayList<ImagemSangue> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        // Only a new row is inflated and tagged; a recycled row reuses its stored holder.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.descTipoBolsa = (TextView) row.findViewById(R.id.txtDescTipoBolsa);
            holder.descHemocomponente = (TextView) row.findViewById(R.id.txtDescHemocomponente);
            holder.image = (ImageView) row.findViewById(R.id.imgBolsaSangue);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Items are read from the stored list rather than through getItem().
        ImagemSangue sangue = data.get(position);
        holder.descTipoBolsa.setText(sangue.getDescTipoBolsa());
        holder.descHemocomponente.setText(sangue.getDescHemocomponenteSite());
        holder.image.setImageBitmap(sangue.getImage());

        return row;

    }

    static class ViewHolder {
        TextView descTipoBolsa;
        TextView descHemocomponente;
        ImageView image;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled returning false, this tells the AdapterView that no row is
        // clickable or selectable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

}
