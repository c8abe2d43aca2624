/*
 * Shows a submenu with a header row for the parent menu, followed by the child items. The
 * constructor puts the first child's parent at index 0. onBindViewHolder styles position 0 as a
 * back row with an arrow and a light background, and clears that styling on every other row.
 * refresh swaps in a new list as given.
 */
package br.gov.branotor.socialminas.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.socialminas.R;

import java.util.Collections;
import java.util.List;

public class SubMenuAdapter extends RecyclerView.Adapter<SubMenuAdapter.MyViewHolder> {

    private List<Menu> data = Collections.emptyList();
    private Context context;

    public SubMenuAdapter(Context context, List<Menu> data) {
        this.context = context;
        // The parent is inserted into the list passed in, not a copy, so the caller's list also
        // gains the header entry. Example: children [A, B] with parent P become [P, A, B] in both
        // places.
        this.data = data;
        if (data != null && data.size() > 0) {
            Menu menuPai = new Menu();
            menuPai.setDescricao(data.get(0).getMenuPai().getDescricao());
            data.add(0, data.get(0).getMenuPai());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_sub_menu_row, parent, false);
        return new SubMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position 0 always gets header styling. The else branch resets the image and background
        // to 0 because a recycled header view would otherwise keep the arrow and colour.
        if (position == 0) {
            int color = ContextCompat.getColor(context, R.color.light);
            int icone = R.drawable.ic_arrow_left;
            holder.container.setBackgroundColor(color);
            holder.img.setImageResource(icone);
        } else {
            holder.img.setImageResource(0);
            holder.container.setBackgroundColor(0);
        }
        holder.title.setText(data.get(position).getDescricao());
    }

    @Override
    public int getItemCount() {
        int count = data == null ? 0 : data.size();
        // Logs the count on every call, and RecyclerView calls this method often.
        LogUtils.LOGD("getItemCount", "" + count);
        return count;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final ImageView img;
        final LinearLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            img = (ImageView) itemView.findViewById(R.id.img);
            container = (LinearLayout) itemView.findViewById(R.id.linearLayoutContainer);
        }
    }

    /**
     * Does not insert a parent entry, so whatever item is first in the new list is drawn with the
     * header style.
     */
    public void refresh(List<Menu> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
