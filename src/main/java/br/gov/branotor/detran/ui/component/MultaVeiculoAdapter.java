/*
 * Lists traffic-fine totals for one vehicle, one card per issuing body with its name, fine count
 * and amount. Tapping a card opens the fine detail screen, but only for a body with at least one
 * fine. The plate, chassis and renavam are fixed at construction and sent unchanged with every
 * detail request, while the body-specific values come from the tapped row's record. The row
 * background is resolved from the theme once and reused for every row.
 */
package br.gov.branotor.detran.ui.component;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.SituacaoVeiculoOcorrencia;
import br.gov.branotor.detran.ui.controller.DetalheMultaVeiculoActivity;

import com.google.common.base.Strings;

import java.util.List;

public class MultaVeiculoAdapter extends RecyclerView.Adapter<MultaVeiculoAdapter.ViewHolder> {

    /**
     * Holds the resource id of the theme's selectableItemBackground, which gives rows touch
     * feedback when set as their background.
     */
    private final int mBackground;
    private final List<SituacaoVeiculoOcorrencia> listSituacaoVeiculoOcorrencia;
    private final Context contexto;
    /**
     * placa, chassi and renavam are never shown in rows; they exist only to be sent to the detail
     * screen.
     */
    private final String placa;
    private final String chassi;
    private final String renavam;


    public MultaVeiculoAdapter(final Context context, final List<SituacaoVeiculoOcorrencia> listSituacaoVeiculoOcorrencia,
                               final String placa, final String chassi, final String renavam) {
        super();

        this.listSituacaoVeiculoOcorrencia = listSituacaoVeiculoOcorrencia;
        this.contexto = context;
        this.placa = placa;
        this.chassi = chassi;
        this.renavam = renavam;

        TypedValue mTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public MultaVeiculoAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detran_recycler_view_multa_veiculo_item, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MultaVeiculoAdapter.ViewHolder holder, int position) {
        final SituacaoVeiculoOcorrencia item = listSituacaoVeiculoOcorrencia.get(position);
        holder.txtNomeOrgao.setText(item.getDescricao_orgao_multa());
        // The count is a String, since it is tested with Strings.isNullOrEmpty below, so setText
        // shows it as text rather than treating it as a resource id.
        holder.txtQtdMulta.setText(item.getQuantidade_multa_oo());
        // The amount is shown as received, with only the currency sign added in front; for example
        // "150,00" displays as "R$ 150,00".
        holder.txtQtdValorMulta.setText("R$ " + item.getValor_multa_oo());

    }

    @Override
    public int getItemCount() {
        return listSituacaoVeiculoOcorrencia.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView txtNomeOrgao;
        public final TextView txtQtdMulta;
        public final TextView txtQtdValorMulta;
        public final CardView cardview;

        public ViewHolder(final View view) {
            super(view);

            txtNomeOrgao = (TextView) view.findViewById(R.id.txtNomeOrgao);
            txtQtdMulta = (TextView) view.findViewById(R.id.txtQtdMulta);
            txtQtdValorMulta = (TextView) view.findViewById(R.id.txtQtdValorMulta);
            cardview = (CardView) view.findViewById(R.id.card_view);

            // Only the card view found by id takes taps; the listener is not attached to the rest
            // of the row.
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChamaIntent();
                }
            });
        }

        private void ChamaIntent() {
            // The detail screen opens only when the count parses to more than zero. "3" opens it,
            // while "0" or an empty count does nothing. A non-numeric count makes Integer.parseInt
            // throw NumberFormatException.
            if (!Strings.isNullOrEmpty(listSituacaoVeiculoOcorrencia.get(getAdapterPosition()).getQuantidade_multa_oo())
                    && Integer.parseInt(listSituacaoVeiculoOcorrencia.get(getAdapterPosition()).getQuantidade_multa_oo()) > 0) {
                final Intent intent = new Intent(contexto, DetalheMultaVeiculoActivity.class);
                // The body name is lower-cased before sending; for example "ORGAO X" becomes
                // "orgao x".
                intent.putExtra("orgaoTransito", listSituacaoVeiculoOcorrencia.get(getAdapterPosition()).getDescricao_orgao_multa().toLowerCase());
                intent.putExtra("placa", placa);
                intent.putExtra("quantidadeTotal", listSituacaoVeiculoOcorrencia.get(getAdapterPosition()).getQuantidade_multa_oo());
                // The body code and the processing receipt come from the same tapped record as the
                // name and count.
                intent.putExtra("orgaoAutuado", listSituacaoVeiculoOcorrencia.get(getAdapterPosition()).getCodigo_orgao_multa());
                intent.putExtra("numeroProcessamento", listSituacaoVeiculoOcorrencia.get(getAdapterPosition()).getRecibo_multa_oo());
                intent.putExtra("chassi", chassi);
                intent.putExtra("renavam", renavam);
                contexto.startActivity(intent);
            }
        }
    }
}
