/*
 * Shows one card per SituacaoVeiculoOcorrencia in a RecyclerView, with its
 * getDescricao_orgao_defesa text and getQuantidade_defesa_oo count, and opens
 * DetalheAutuacaoVeiculoActivity when a card with a positive count is tapped. The constructor
 * resolves the theme's selectable background once. onCreateViewHolder applies that background to
 * each inflated row. onBindViewHolder fills the two texts from the item at that position. The
 * inner ViewHolder's click handler reads back both the list and those texts to build the Intent,
 * so the plate and chassis given at construction go along on every launch.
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
import br.gov.branotor.detran.ui.controller.DetalheAutuacaoVeiculoActivity;

import com.google.common.base.Strings;

import java.util.List;

public class AutuacaoVeiculoAdapter extends RecyclerView.Adapter<AutuacaoVeiculoAdapter.ViewHolder> {

    private final List<SituacaoVeiculoOcorrencia> listSituacaoVeiculoOcorrencia;
    private final Context contexto;
    private final String placa;
    private final String chassi;
    private final int mBackground;

    public AutuacaoVeiculoAdapter(Context context, List<SituacaoVeiculoOcorrencia> listSituacaoVeiculoOcorrencia, String placa, String chassi) {

        this.listSituacaoVeiculoOcorrencia = listSituacaoVeiculoOcorrencia;
        this.contexto = context;
        this.placa = placa;
        this.chassi = chassi;

        // resolveAttribute is called with resolveRefs true, so resourceId holds the final drawable
        // resource. If the theme lacks the attribute, resourceId stays 0, and
        // setBackgroundResource(0) leaves the row without a background.
        TypedValue mTypedValue = new TypedValue();

        //get background
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detran_recycler_view_autuacao_veiculo_item, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SituacaoVeiculoOcorrencia situacaoVeiculoOcorrencia = listSituacaoVeiculoOcorrencia.get(position);

        holder.txtNomeOrgao.setText(situacaoVeiculoOcorrencia.getDescricao_orgao_defesa());
        // The count is a String passed straight to setText. ChamaIntent later reads this same
        // displayed text back as the total count extra.
        holder.txtQtdAutuacao.setText(situacaoVeiculoOcorrencia.getQuantidade_defesa_oo());

    }

    @Override
    public int getItemCount() {
        return listSituacaoVeiculoOcorrencia.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView txtNomeOrgao;
        public final TextView txtQtdAutuacao;
        public final CardView cardview;

        public ViewHolder(View view) {

            super(view);

            this.txtNomeOrgao = (TextView) view.findViewById(R.id.txtNomeOrgao);
            this.txtQtdAutuacao = (TextView) view.findViewById(R.id.txtQtdAutuacao);
            this.cardview = (CardView) view.findViewById(R.id.card_view);
            // The listener is installed once per holder, when it is created. The position is
            // looked up only at click time, so a recycled holder launches for whatever item it
            // currently shows.
            this.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChamaIntent(getAdapterPosition());
                }
            });

        }

        private void ChamaIntent(int posicao) {

            // The null/empty test short-circuits, so parseInt only runs on non-empty text. For
            // example, "3" launches the screen, while "0" or "" does nothing. Text that is not an
            // integer makes parseInt throw NumberFormatException.
            if (!Strings.isNullOrEmpty(listSituacaoVeiculoOcorrencia.get(posicao).getQuantidade_defesa_oo()) && Integer.parseInt(listSituacaoVeiculoOcorrencia.get(posicao).getQuantidade_defesa_oo()) > 0) {
                final Intent intent = new Intent(contexto, DetalheAutuacaoVeiculoActivity.class);
                // orgaoTransito comes from the displayed name in lower case, and quantidadeTotal
                // is the displayed CharSequence. Both equal the clicked item's values, because
                // onBindViewHolder set them from the same position.
                intent.putExtra("orgaoTransito", this.txtNomeOrgao.getText().toString().toLowerCase());
                intent.putExtra("placa", placa);
                intent.putExtra("quantidadeTotal", this.txtQtdAutuacao.getText());
                intent.putExtra("chassi", chassi);
                // The code, notification flag and receipt extras are read directly from the list
                // item, not from the views.
                intent.putExtra("orgaoAutuado", listSituacaoVeiculoOcorrencia.get(posicao).getCodigo_orgao_defesa());
                intent.putExtra("orgaoNotificacao", listSituacaoVeiculoOcorrencia.get(posicao).getFlag_orgao_notificacao());
                intent.putExtra("numeros_processamentos", listSituacaoVeiculoOcorrencia.get(posicao).getRecibo_defesa_oo());

                contexto.startActivity(intent);
            }

        }

    }
}
