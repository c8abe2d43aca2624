/*
 * Binds a list of menu items to the rows of a RecyclerView: each row shows the item's title, and a
 * tap opens whatever the item points to. The constructor copies the given items into the adapter's
 * own list and resolves the theme's selectable background once. Every row created later gets that
 * background. On a tap, the holder looks up the item at its current adapter position and tries
 * three targets in order: an intent action string, a class name loaded by reflection, then a URL.
 * If none is set, it shows a long toast.
 */
package br.gov.branotor.socialminas.ui.controller.component;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.ItemMenu;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.socialminas.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigAdapter extends RecyclerView.Adapter<ConfigAdapter.ViewHolder> {

    /**
     * Filled with addAll, so adding or removing items in the caller's list later does not change
     * the rows shown.
     */
    private List<ItemMenu> itemMenu = new ArrayList<ItemMenu>();
    private int mBackground;
    private Context contexto;

    public ConfigAdapter(Context context, List<ItemMenu> lstItens) {
        TypedValue mTypedValue = new TypedValue();
        contexto = context;
        // With resolveRefs set to true, resourceId holds the resource behind the attribute;
        // onCreateViewHolder applies it to each new row.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
        itemMenu.addAll(lstItens);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_menu_config, parent, false);
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtItemMenu.setText(itemMenu.get(position).getTitulo());
    }

    @Override
    public int getItemCount() {
        return itemMenu.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtItemMenu;

        public ViewHolder(View itemView) {

            super(itemView);

            txtItemMenu = itemView.findViewById(R.id.txtItemMenu);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        // The position is read at click time, so it matches the row's current
                        // place in the list. If the row is no longer bound, the position is -1,
                        // get throws, and the catch below shows the toast.
                        if(itemMenu.get(getAdapterPosition()).getNomeClasse() != null) {
                            // The stored name is used as an intent action string, not as a class.
                            Intent intent = new Intent(itemMenu.get(getAdapterPosition()).getNomeClasse());
                            contexto.startActivity(intent);
                        } else if (itemMenu.get(getAdapterPosition()).getNomeClasseReflecation() != null) {
                            // Class.forName throws when the name does not resolve to a class; the
                            // catch turns that into the same toast.
                            Intent intent = new Intent(contexto, Class.forName(itemMenu.get(getAdapterPosition()).getNomeClasseReflecation()));
                            contexto.startActivity(intent);
                        } else {
                            if(itemMenu.get(getAdapterPosition()).getUrl() != null) {
                                Util.goToUrl(contexto, itemMenu.get(getAdapterPosition()).getUrl());
                            } else {
                                Toast.makeText(contexto, contexto.getString(R.string.funcionalidade_em_desenvolvimento), Toast.LENGTH_LONG).show();
                            }

                        }
                    } catch (Exception e) {
                        // Any failure lands here, including the case where no activity handles the
                        // action. The user sees the same message as for an item with no target,
                        // and the stack trace is printed.
                        Toast.makeText(contexto, contexto.getString(R.string.funcionalidade_em_desenvolvimento), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}
