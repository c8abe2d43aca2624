/*
 * Binds a list of pay-slip line items to RecyclerView rows, one row per element.
 * onCreateViewHolder inflates the row layout, and the ViewHolder looks up its six views once.
 * onBindViewHolder then fills those views from the item at the given position. It also uses the
 * item's type to choose one of two icons and the color of the value. The list is stored by
 * reference, so later changes to it appear only after the adapter is notified.
 */
package br.gov.branotor.servidor.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.servidor.R;
import br.gov.branotor.servidor.model.dto.ContraChequeItem;

import java.util.List;

public class ContraChequeItensFolhaAdapter extends RecyclerView.Adapter<ContraChequeItensFolhaAdapter.ViewHolder> {

    // Armazene uma referência para o DataSet (view)
    private final List<ContraChequeItem> mDataset;


    public ContraChequeItensFolhaAdapter(List<ContraChequeItem> mDataSet) {
        mDataset = mDataSet;

    }


    /**
     * Looks up each child view once per inflated row, so binding during scrolling does not search
     * the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView codigo;
        public final TextView descricao;
        public final TextView tipoVerba;
        public final ImageView image;
        public final ImageView imageNegativa;
        public final TextView valor;

        public ViewHolder(View v) {
            super(v);
            codigo = (TextView) v.findViewById(R.id.txt_codigo);
            descricao = (TextView) v.findViewById(R.id.txt_descricao);
            valor = (TextView) v.findViewById(R.id.txt_valor);
            image = (ImageView) v.findViewById(R.id.img_positivo);
            imageNegativa = (ImageView) v.findViewById(R.id.img_negativo);
            tipoVerba = (TextView) v.findViewById(R.id.txt_tipo_verba);
        }
    }

    @Override
    public ContraChequeItensFolhaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Criar uma nova view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.servidor_recycler_view_contra_cheque, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Fills the row in place; RecyclerView calls this for new rows and for rows being reused at
     * another position.
     */
    @Override
    public void onBindViewHolder(ContraChequeItensFolhaAdapter.ViewHolder holder, int position) {
        // - Obtenha um elemento do seu dataset em uma dada posição
        // - Substitua o conteúdo da view com esse elemento
        holder.codigo.setText(mDataset.get(position).getCodigoDoCargo());
        holder.tipoVerba.setText(mDataset.get(position).getTipoDaVerba());
        holder.descricao.setText(mDataset.get(position).getDescricao());
        holder.valor.setText(mDataset.get(position).getValor());


        // Both branches set both icons and the text color because a recycled row may still show
        // the other type's settings. For example, a row that showed a "D" item and is rebound to
        // any other type must hide the negative icon again. getTipo() must not return null here,
        // since equals is called on it.
        if (mDataset.get(position).getTipo().equals("D")) {
            holder.image.setVisibility(View.GONE);
            holder.imageNegativa.setVisibility(View.VISIBLE);
            holder.valor.setTextColor(Color.parseColor("#FB3838"));
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.imageNegativa.setVisibility(View.GONE);
            holder.valor.setTextColor(Color.parseColor("#4373FF"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return mDataset == null ? 0 : mDataset.size();
    }
}
