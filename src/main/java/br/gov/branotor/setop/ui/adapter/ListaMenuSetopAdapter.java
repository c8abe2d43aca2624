/*
 * Shows the menu entries as a list of descriptions and opens the screen named by an entry when it
 * is tapped. Each MenuSetop carries a class name, which the click handler loads with Class.forName
 * and starts as an Activity from the adapter's Activity context.
 */
package br.gov.branotor.setop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.MenuSetop;

import java.util.ArrayList;
import java.util.List;

public class ListaMenuSetopAdapter extends RecyclerView.Adapter<ListaMenuSetopAdapter.ViewHolder> {

    private final List<MenuSetop> data;
    private final Activity contexto;
    private final int mBackground;

    public ListaMenuSetopAdapter(Context context, List<MenuSetop> elements) {
        // The caller's list is copied, so later changes to it do not affect the positions used on
        // click.
        this.data = new ArrayList<>(elements);

        this.contexto = (Activity) context;
        TypedValue mTypedValue = new TypedValue();
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        // Resolved once and applied to every inflated row so that rows show press feedback.
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

         View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setop_recycleview_lista_menu_ocorrencia, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuSetop setop = data.get(position);
        holder.textoDescricao.setText(setop.getDescricao());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private final TextView textoDescricao;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            textoDescricao = (TextView) view.findViewById(R.id.txtDescricao);

            // The tap target is the container layout inside the row, not the row view itself.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MenuSetop menu = data.get(getAdapterPosition());
                        // The name must be fully qualified and must name an Activity declared for
                        // the app. If the class cannot be loaded or started, the exception is
                        // printed and no screen opens.
                        Intent intent = new Intent(contexto, Class.forName(menu.getNomeClasse()) );
                        contexto.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

    }

}
