/*
 * Lists Ocorrencia cards in a RecyclerView and opens DetalheOcorrenciaActivity for a tapped card.
 * It keeps two lists: a private copy that is bound, filtered and animated, and the caller's list,
 * which only grows. A tap records the card's position in itemCorrente and starts the detail screen
 * for a result. The hosting Activity then passes the result to onActivityResult, which updates
 * that card's situacao or appends a newly created occurrence. animateTo reshapes the copy in three
 * passes, removals, additions, then moves, with a notify call for each step.
 */
package br.gov.branotor.faleconosco.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.faleconosco.R;
import br.gov.branotor.faleconosco.model.dto.Ocorrencia;
import br.gov.branotor.faleconosco.ui.controller.DetalheOcorrenciaActivity;

import java.util.ArrayList;
import java.util.List;

public class OcorrenciaAdapter extends RecyclerView.Adapter<OcorrenciaAdapter.ViewHolder> {

    /**
     * The bound list. getItemCount, onBindViewHolder and the animate methods all use this one.
     */
    List<Ocorrencia> data;

    /** The list given to the constructor, the one the fragment's search filters. */
    List<Ocorrencia> todas;

    /**
     * Kept as an Activity because startActivityForResult is called on it from ChamaIntent.
     */
    Activity contexto;

    /**
     * Position of the last tapped card, set just before the detail screen starts. It starts at 0
     * until a card is tapped.
     */
    int itemCorrente;

    public static final String FIM = "FIM";


    /**
     * Copies the list, so later edits stay inside the adapter, but for a new occurrence, which goes
     * to both. The context must be an Activity, otherwise the cast throws ClassCastException.
     * startActivityForResult needs the Activity.
     */
    public OcorrenciaAdapter(Context context, List<Ocorrencia> dtoOcorrencia) {
        data = new ArrayList<Ocorrencia>(dtoOcorrencia);
        todas = dtoOcorrencia;
        this.contexto = (Activity) context;
        //define o background ao ser clicado
        TypedValue typedValue = new TypedValue();
        // The attribute resolves to a drawable resource id. onCreateViewHolder sets that id as the
        // background of every inflated card.
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        mBackground = typedValue.resourceId;

    }

    /**
     * The hosting Activity must forward its results here. Result code 273 updates the situacao of
     * the card at itemCorrente. Any other code appends a new Ocorrencia built from the extras to
     * the end of the list and of the given one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 273: a situação da ocorrência aberta foi alterada
        if (resultCode == Constantes.ATUALIZA_OCORRENCIA) {
            this.data.get(itemCorrente).setSituacao(data.getStringExtra("situacao"));
            // Rebinds every row, since only one element changed but no position is reported.
            notifyDataSetChanged();
        } else if (data != null) {
            Ocorrencia ocorrencia = new Ocorrencia();
            ocorrencia.setProtocolo(data.getStringExtra("protocolo"));
            ocorrencia.setAbertura(data.getStringExtra("abertura"));
            ocorrencia.setSituacao(data.getStringExtra("situacao"));
            ocorrencia.setPergunta(data.getStringExtra("pergunta"));
            // Falls back to 0 when the result has no idProcesso. The other fields stay null when
            // their extras are missing.
            ocorrencia.setIdProcesso(data.getLongExtra("idProcesso", 0L));
            this.data.add(ocorrencia);
            // Added to both lists so a later animateTo with a list filtered from todas keeps the
            // new card instead of removing it.
            this.todas.add(ocorrencia);
            notifyDataSetChanged();
        }
    }

    /**
     * Declared after the constructor but still an instance field, so the constructor can assign
     * it.
     */
    private int mBackground;

    @Override
    public OcorrenciaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faleconosco_recycler_view_pergunta, parent, false);
        //Atualiza o background do card
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OcorrenciaAdapter.ViewHolder viewHolder, int position) {
        Ocorrencia ocorrencia = data.get(position);
        // Reformats abertura from dd/MM/yyyy HH:mm:ss to dd MMM yyyy through Util, dropping the
        // time of day.
        viewHolder.txtData.setText(Util.formatStringDateToString(ocorrencia.getAbertura(), "dd/MM/yyyy HH:mm:ss", "dd MMM yyyy"));
        viewHolder.txtPergunta.setText(ocorrencia.getPergunta());
        viewHolder.txtSituacao.setText(ocorrencia.getSituacao());
        viewHolder.txtCodigo.setText(ocorrencia.getProtocolo());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Example: data [X,Y], models [Y,Z]. Removal drops X, giving [Y]. Addition inserts Z at 1,
     * giving [Y,Z]. The move pass finds each model already in place.
     */
    public void animateTo(List<Ocorrencia> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public Ocorrencia removeItem(int position) {
        final Ocorrencia model = data.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void applyAndAnimateRemovals(List<Ocorrencia> newModels) {
        // Backwards, so removing index i never shifts an index still to be checked.
        for (int i = data.size() - 1; i >= 0; i--) {
            final Ocorrencia model = data.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Ocorrencia> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Ocorrencia model = newModels.get(i);
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Ocorrencia> newModels) {
        // Walks targets from the end. A model already at its target index is left alone.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Ocorrencia model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public void addItem(int position, Ocorrencia model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * The element is removed before it is inserted, so toPosition refers to the list without it.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final Ocorrencia model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtData;
        public final TextView txtPergunta;
        public final TextView txtSituacao;
        public final TextView txtCodigo;
        public final CardView cardview;

        public ViewHolder(View view) {
            super(view);

            txtData = (TextView) view.findViewById(R.id.txtData);
            txtPergunta = (TextView) view.findViewById(R.id.txtPergunta);
            txtSituacao = (TextView) view.findViewById(R.id.txtSituacao);
            txtCodigo = (TextView) view.findViewById(R.id.txtCodigo);
            cardview = (CardView) view.findViewById(R.id.card_view);

            // getAdapterPosition is read at tap time, so the card's current position is used, not
            // its position at creation.
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChamaIntent(getAdapterPosition());
                }
            });
        }

        private void ChamaIntent(int position) {

            Intent mIntent = new Intent(contexto, DetalheOcorrenciaActivity.class);
            // The extra key is spelled idProcessso, so the receiving screen gets the id only under
            // that exact key.
            mIntent.putExtra("idProcessso", data.get(position).getIdProcesso());
            // Set before starting the detail screen so onActivityResult knows which card to
            // update. Request code 0 is the only one this adapter uses.
            itemCorrente= position;
            contexto.startActivityForResult(mIntent,0);
        }
    }

}
