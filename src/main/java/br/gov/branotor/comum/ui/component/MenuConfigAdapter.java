/*
 * Binds a copy of the menu items to rows, and looks up each row's icon by drawable name when the
 * row is bound. Row taps go through the ViewHolder's listener to abreItem, which picks one action
 * in a fixed order: activity class first, then url, then the account-linking screen. The context
 * passed in is used for resources and is also cast to Activity to start screens for result, so it
 * must be an Activity.
 */
package br.gov.branotor.comum.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.ItemMenu;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings menu list: icon (a drawable name in ItemMenu.icone) and title. A tap opens the item's
 * activity class (nomeClasse, for result with the item's resultCode) or its url. The debug item
 * with result code 1328 and no class opens the account-linking screen for the logged user.
 */
public class MenuConfigAdapter extends RecyclerView.Adapter<MenuConfigAdapter.ViewHolder> {

    /**
     * Screen that links the app account to the SSC account; it reads the user from the extra
     * "cidadao".
     */
    private static final String CLASSE_VINCULA_CONTA = "br.gov.branotor.socialminas.ui.controller.SMVinculaContaMgappSscActivity";

    /**
     * Filled in the constructor from the caller's list, so later adds or removals on that list do
     * not reach the adapter.
     */
    private final List<ItemMenu> itensMenu = new ArrayList<>();
    private final Context contexto;
    private final Cidadao cidadao;
    private final int mBackground;

    public MenuConfigAdapter(Context context, List<ItemMenu> itens, Cidadao cidadao) {
        this.contexto = context;
        this.cidadao = cidadao;
        if (itens != null) {
            this.itensMenu.addAll(itens);
        }
        // The theme's selectable item background is resolved once here, and onCreateViewHolder
        // sets it on every row so taps give visible feedback.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        mBackground = outValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comum_recycler_view_menu_config, parent, false);
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemMenu item = itensMenu.get(position);
        holder.txtItemMenu.setText(item.getTitulo());

        // getIdentifier returns 0 when no drawable has that name; a null or empty icon name also
        // stays 0, and such rows hide the image.
        int idIcone = 0;
        if (item.getIcone() != null && !item.getIcone().isEmpty()) {
            idIcone = contexto.getResources().getIdentifier(item.getIcone(), "drawable", contexto.getPackageName());
        }
        // Visibility is set in both branches because a recycled row can come back in the other
        // state.
        if (idIcone != 0) {
            holder.imgItemMenu.setImageResource(idIcone);
            holder.imgItemMenu.setVisibility(View.VISIBLE);
        } else {
            holder.imgItemMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itensMenu.size();
    }

    private void abreItem(ItemMenu item) {
        try {
            // Only the first matching branch runs. An item with no class, no url and no linking
            // result code does nothing when tapped.
            if (item.getNomeClasse() != null) {
                Intent intent = new Intent(contexto, Class.forName(item.getNomeClasse()));
                ((Activity) contexto).startActivityForResult(intent, item.getResultCode());
            } else if (item.getUrl() != null) {
                Util.goToUrl(contexto, item.getUrl());
            } else if (item.getResultCode() == Constantes.REQUEST_CODE_CADASTRO) {
                Intent intent = new Intent(contexto, Class.forName(CLASSE_VINCULA_CONTA));
                intent.putExtra("cidadao", cidadao);
                ((Activity) contexto).startActivityForResult(intent, item.getResultCode());
            }
        } catch (Exception e) {
            // Any failure ends here, such as a class name not found in the app or a context that
            // is not an Activity.
            Toast.makeText(contexto, contexto.getString(R.string.msg_falha_executar_acao), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imgItemMenu;
        public final TextView txtItemMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            imgItemMenu = (ImageView) itemView.findViewById(R.id.imgItemMenu);
            txtItemMenu = (TextView) itemView.findViewById(R.id.txtItemMenu);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or the data
                    // is waiting for a layout, so such taps are ignored.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        abreItem(itensMenu.get(pos));
                    }
                }
            });
        }
    }
}
