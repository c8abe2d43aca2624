/*
 * Shows a list of MASP strings as clickable cards. A tap passes the tapped string to
 * carregarContraChequeMaps on the hosting ResultadoConsultaContraChequeActivity. Each card's text
 * comes from the list element at its bound position. The context given to the constructor is cast
 * to that activity on every click, so it must be an instance of it.
 */
package br.gov.branotor.servidor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.servidor.R;
import br.gov.branotor.servidor.ui.controller.ResultadoConsultaContraChequeActivity;

import java.util.List;

public class ContraChequeListaMaspsAdapter extends RecyclerView.Adapter<ContraChequeListaMaspsAdapter.ViewHolder> {

    // Armazene uma referência para o DataSet (view)
    private final List<String> mDataset;
    /**
     * Kept only so a click can reach the hosting activity.
     */
    private final Context contexto;

    public ContraChequeListaMaspsAdapter(List<String> mDataSet, Context context) {
        mDataset = mDataSet;
        contexto = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView masp;
        public final CardView cardView;


        public ViewHolder(View v) {
            super(v);
            masp = (TextView) v.findViewById(R.id.text_masp);
            // Uses the first element as initial text, so the list must be non-empty when a holder
            // is created; onBindViewHolder then sets the real value.
            masp.setText(mDataset.get(0)); //inicial do array de masps.
            cardView = (CardView) v.findViewById(R.id.card_view);
            // The clicked string is looked up through getAdapterPosition at tap time, so it
            // follows whatever position the recycled card is currently bound to.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((ResultadoConsultaContraChequeActivity) contexto).carregarContraChequeMaps(mDataset.get(getAdapterPosition()));

                }

            });
        }
    }

    @Override
    public ContraChequeListaMaspsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Criar uma nova view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.servidor_recycler_view_lista_masps, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ContraChequeListaMaspsAdapter.ViewHolder holder, int position) {
        // - Obtenha um elemento do seu dataset em uma dada posição
        // - Substitua o conteúdo da view com esse elemento
        holder.masp.setText(mDataset.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards.
        return mDataset == null ? 0 : mDataset.size();
    }
}
