/*
 * Binds navigation drawer rows from Menu items, showing each item's description and an icon looked
 * up by name among the app's drawables. The adapter keeps the caller's list itself, not a copy.
 * refresh replaces that list reference, and delete removes an entry from it. The onTouch handler
 * declines every touch event.
 */
package br.gov.branotor.socialminas.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.socialminas.R;

import java.util.Collections;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> implements View.OnTouchListener {

    private List<Menu> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;

    public MenuAdapter(Context context, List<Menu> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Holds the caller's list without copying it, so delete(position) also removes the entry
        // from the caller's list.
        this.data = data;
    }

    public void refresh(List<Menu> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Uses notifyItemRemoved rather than a full refresh, so RecyclerView can animate the removal
     * of just that row.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sm_nav_drawer_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Menu current = data.get(position);
        holder.title.setText(current.getDescricao());
        // The name is looked up twice. When no drawable has that name, the result is 0 and the row
        // gets a transparent image, which also clears any icon left on a recycled row.
        if (getDrawableResourceByName(current.getIcone()) != 0)
            holder.img.setImageResource(getDrawableResourceByName(current.getIcone()));
        else
            holder.img.setImageResource(android.R.color.transparent);

    }

    @Override
    public int getItemCount() {
        if (data != null) return data.size();
        return 0;
    }

    /**
     * getIdentifier searches the "drawable" type in this app's own package and returns 0 when
     * nothing matches the name.
     */
    private int getDrawableResourceByName(String aString) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(aString, "drawable", packageName);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            img = (ImageView) itemView.findViewById(R.id.img);

        }
    }

    /**
     * Returning false leaves the event unconsumed, so other handlers still receive the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }
}
