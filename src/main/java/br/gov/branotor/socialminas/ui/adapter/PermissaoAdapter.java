/*
 * Lists ItemMenu titles and opens the screen named by a tapped item. The constructor copies the
 * items and resolves the theme's touch-feedback background. Each holder's click listener uses the
 * item's getNomeClasse as an Intent action string. When an item has no target, or when starting
 * the activity throws, a "feature in development" toast is shown.
 */
package br.gov.branotor.socialminas.ui.adapter;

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
import br.gov.branotor.socialminas.R;

import java.util.ArrayList;
import java.util.List;

public class PermissaoAdapter extends RecyclerView.Adapter<PermissaoAdapter.ViewHolder> {

    /**
     * Filled once by the constructor. No method in this adapter changes it afterwards.
     */
    private List<ItemMenu> itemMenu = new ArrayList<>();
    private int mBackground;
    private Context contexto;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtItemMenu;

        public ViewHolder(View itemView) {
            super(itemView);

            this.txtItemMenu = (TextView) itemView.findViewById(R.id.txtItemMenu);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from building or starting the Intent, including no activity
                    // matching the action, ends in the same toast as a missing target.
                    try {
                        if (itemMenu.get(getAdapterPosition()).getNomeClasse() != null) {
                            // The string is passed to Intent(String), so it is matched as an
                            // action, not as a class name.
                            Intent intent = new Intent(itemMenu.get(getAdapterPosition()).getNomeClasse());
                            contexto.startActivity(intent);
                        } else
                            Toast.makeText(contexto, contexto.getString(R.string.funcionalidade_em_desenvolvimento), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(contexto, contexto.getString(R.string.funcionalidade_em_desenvolvimento), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public PermissaoAdapter(Context contexto, List<ItemMenu> dados) {
        TypedValue outValue = new TypedValue();
        this.contexto = contexto;
        // Stores the resource id that selectableItemBackground refers to in the current theme.
        // onCreateViewHolder applies it so rows show touch feedback.
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        this.mBackground = outValue.resourceId;
        this.itemMenu.addAll(dados);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_menu_config, parent, false);
        contactView.setBackgroundResource(mBackground);
        ViewHolder viewHolder = new ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the title is bound, because the click target is read from itemMenu at click time
        // through getAdapterPosition.
        TextView txtItemMenu = holder.txtItemMenu;
        txtItemMenu.setText(itemMenu.get(position).getTitulo());
    }

    @Override
    public int getItemCount() {
        return itemMenu.size();
    }
}
