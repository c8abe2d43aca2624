/*
 * Shows a list of pay slips as clickable cards, each labelled with the slip's description. When a
 * card is tapped and the slip's message is non-empty, the message appears in a long Toast.
 * Otherwise the slip is handed to the hosting ResultadoConsultaContraChequeActivity through
 * carregarContraCheque. The context given to the constructor is used both for the Toast and for
 * that cast, so it must be an instance of that activity.
 */
package br.gov.branotor.servidor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.servidor.R;
import br.gov.branotor.servidor.model.dto.ContraCheque;
import br.gov.branotor.servidor.ui.controller.ResultadoConsultaContraChequeActivity;

import com.google.common.base.Strings;

import java.util.List;

public class ContraChequeListaAdapter extends RecyclerView.Adapter<ContraChequeListaAdapter.ViewHolder> {

    // Armazene uma referência para o DataSet (view)
    private final List<ContraCheque> mDataset;
    /**
     * Used as the Toast context and cast to ResultadoConsultaContraChequeActivity when a card with
     * no message is clicked.
     */
    private final Context contexto;

    public ContraChequeListaAdapter(List<ContraCheque> mDataSet, Context context) {
        mDataset = mDataSet;
        contexto = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView tipoFolha;
        public final CardView cardView;


        public ViewHolder(View v) {
            super(v);
            tipoFolha = (TextView) v.findViewById(R.id.text_tipo_folha);
            // Gives a new card the first slip's description, so the list must be non-empty when a
            // holder is created; onBindViewHolder replaces the text with the right one.
            tipoFolha.setText(mDataset.get(0).getDescricao()); //inicial do array de contra cheques.
            cardView = (CardView) v.findViewById(R.id.card_view);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read with getAdapterPosition at tap time rather than stored
                    // at creation, because a recycled holder is rebound to other positions.
                    // Strings.isNullOrEmpty treats both null and "" as having no message.
                    if (!Strings.isNullOrEmpty(mDataset.get(getAdapterPosition()).getMensagem())) {
                        Toast.makeText(contexto, mDataset.get(getAdapterPosition()).getMensagem(), Toast.LENGTH_LONG).show();
                    } else {
                        ((ResultadoConsultaContraChequeActivity) contexto).carregarContraCheque(mDataset.get(getAdapterPosition()));
                    }
                }

            });
        }
    }

    @Override
    public ContraChequeListaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Criar uma nova view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.servidor_recycler_view_lista_contra_cheque, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ContraChequeListaAdapter.ViewHolder holder, int position) {
        // - Obtenha um elemento do seu dataset em uma dada posição
        // - Substitua o conteúdo da view com esse elemento
        holder.tipoFolha.setText(mDataset.get(position).getDescricao());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards instead of failing.
        return mDataset == null ? 0 : mDataset.size();
    }
}
