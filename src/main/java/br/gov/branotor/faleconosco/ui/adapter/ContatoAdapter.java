/*
 * Shows a list of Contato entries in a RecyclerView, one telefone_item row each. Phone, site,
 * description and email are shown only when non-empty, and tapping the phone icon, site or email
 * opens the dialer, a URL or a mail app through Util for the tapped row. The adapter keeps its own
 * copy of the list. animateTo turns that copy into a new list in three passes, removals,
 * additions, then moves, and each step fires the matching notify call so RecyclerView can animate
 * it.
 */
package br.gov.branotor.faleconosco.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.util.Util;
import br.gov.branotor.faleconosco.R;
import br.gov.branotor.faleconosco.model.dto.Contato;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContatoAdapter  extends RecyclerView.Adapter<ContatoAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Replaced in the constructor. Binding, counting and every edit method work on this list.
     */
    private List<Contato> data = Collections.emptyList();
    private Context context;
    private RecyclerView.OnItemTouchListener menuListener;


    /**
     * Copies myData, so edits made by animateTo or removeItem never reach the caller's list. A
     * null myData makes the ArrayList copy throw NullPointerException.
     */
    public ContatoAdapter(Context context, List<Contato> myData) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = new ArrayList<Contato>(myData);

        TypedValue typedValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        int mBackground = typedValue.resourceId;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.telefone_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Contato contato = data.get(position);
        // A null element is skipped, so nothing is bound for that row.
        if (data.get(position)!=null) {
            holder.contato_nome.setText(contato.getNome());

            // Holders are recycled, so each branch sets visibility both ways. Otherwise a row
            // could keep a view hidden or shown by an earlier contact. The phone icon is hidden
            // together with the number, so it can only be tapped when a number exists.
            if(!Strings.isNullOrEmpty(contato.getNumero())){
                holder.contato_numero_telefone.setText(contato.getNumero());
                holder.contato_numero_telefone.setVisibility(View.VISIBLE);
                holder.contato_icone_telefone.setVisibility(View.VISIBLE);
            }else{
                holder.contato_numero_telefone.setVisibility(View.GONE);
                holder.contato_icone_telefone.setVisibility(View.GONE);
            }

            if(Strings.isNullOrEmpty(contato.getSite())){
                holder.contato_site.setVisibility(View.GONE);
            }else{
                holder.contato_site.setText(contato.getSite());
                holder.contato_site.setVisibility(View.VISIBLE);
            }

            if(Strings.isNullOrEmpty(contato.getDescricao())){
                holder.contato_descricao.setVisibility(View.GONE);
            }else{
                holder.contato_descricao.setVisibility(View.VISIBLE);
                holder.contato_descricao.setText(contato.getDescricao());
            }

            if(Strings.isNullOrEmpty(contato.getEmail())){
                holder.contato_email.setVisibility(View.GONE);
            }else{
                holder.contato_email.setVisibility(View.VISIBLE);
                holder.contato_email.setText(contato.getEmail());
            }

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Order matters. Example: data [A,B,C], models [C,A,D]. Removal drops B, giving [A,C].
     * Addition inserts D at 2, giving [A,C,D]. The move pass shifts A from 0 to 1, giving [C,A,D].
     * Matching uses equals, through contains and indexOf.
     */
    public void animateTo(List<Contato> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Throws IndexOutOfBoundsException unless position is from 0 to size-1.
     */
    public Contato removeItem(int position) {
        final Contato model = data.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void applyAndAnimateRemovals(List<Contato> newModels) {
        // Runs backwards because each removal shifts later elements left. Going from the end keeps
        // the indexes not yet visited valid.
        for (int i = data.size() - 1; i >= 0; i--) {
            final Contato model = data.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Contato> newModels) {
        // Inserts at the index the model has in newModels. After removals, the kept elements
        // before it are already in place or are fixed by the move pass.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Contato model = newModels.get(i);
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Contato> newModels) {
        // indexOf finds the first equal element, so with duplicate models only the first copy is
        // moved.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Contato model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * position may equal size, which appends. Anything beyond that throws.
     */
    public void addItem(int position, Contato model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removes first, then inserts at toPosition in the shortened list. This leaves the model at
     * exactly toPosition, which is what notifyItemMoved reports.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final Contato model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Inner, non-static class, so it reads the adapter's data and context directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView  contato_numero_telefone , contato_nome, contato_email, contato_site, contato_descricao;
        ImageView contato_icone_site, contato_icone_telefone;
        RelativeLayout linearLayoutContainer;

        public MyViewHolder(View itemView) {

            super(itemView);

            contato_numero_telefone = (TextView) itemView.findViewById(R.id.contato_numero_telefone);
            contato_nome = (TextView) itemView.findViewById(R.id.contato_nome);
            contato_site = (TextView) itemView.findViewById(R.id.contato_site);
            contato_descricao = (TextView) itemView.findViewById(R.id.contato_descricao);
            contato_email = (TextView) itemView.findViewById(R.id.contato_email);
            contato_icone_telefone = (ImageView) itemView.findViewById(R.id.contato_icone_telefone);

            linearLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.telefone_layout);

            // Each handler looks up the row's element by getAdapterPosition when clicked. A
            // recycled holder therefore acts on the contact it currently shows, not the one it was
            // created for.
            contato_icone_telefone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chamaIntentTelefone();
                }
            });

            contato_site.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chamaIntentSite();
                }
            });

            contato_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chamaIntentEmail();
                }
            });
        }

        private void chamaIntentTelefone(){
            Contato contato = data.get(getAdapterPosition());
            Util.abrirDiscador(context, contato.getNumero());
        }

        private void chamaIntentSite(){
            String site = data.get(getAdapterPosition()).getSite();
            Util.goToUrl(context, site);
        }

        private void chamaIntentEmail(){
            String email = data.get(getAdapterPosition()).getEmail();
            Util.goToMailApp(context, email);
        }
    }

}
