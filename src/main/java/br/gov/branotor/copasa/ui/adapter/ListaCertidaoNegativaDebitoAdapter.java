/*
 * Renders a mixed list in a RecyclerView, choosing a row layout by the runtime class of each
 * element: DcCertidaoNegativaFatura, Lancamento, Parcela and Financiamento objects get their own
 * rows, and anything else gets a title row. getItemViewType classifies by instanceof,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder switches on the
 * holder's stored type to call the matching configure method, which casts the element back and
 * fills its views from formatted string resources. Strings and String arrays reach the title row.
 */
package br.gov.branotor.copasa.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.DcCertidaoNegativaFatura;
import br.gov.branotor.copasa.model.dto.DcCertidaoNegativaFinanciamento;
import br.gov.branotor.copasa.model.dto.DcCertidaoNegativaLancamento;
import br.gov.branotor.copasa.model.dto.DcCertidaoNegativaParcela;

import java.util.List;

public class ListaCertidaoNegativaDebitoAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>

{
    /**
     * View-type codes returned by getItemViewType; -1 marks any other element and selects the
     * title row. Being final with constant initializers, they are valid case labels.
     */
    private final int FATURA = 0;
    private final int LANCAMENTO = 1;
    private final int PARCELA = 2;
    private final int FINANCIAMENTO = 3;

    /**
     * Held by reference, not copied; every method indexes it by position, so callers must notify
     * the adapter after changing it.
     */
    private final List<Object> items;
    private final Context mContext;


    public ListaCertidaoNegativaDebitoAdapter(List<Object> items, Context context) {
        this.items = items;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // instanceof is false for null, so a null element also falls through to -1 and the title
        // row.
        if (items.get(position) instanceof DcCertidaoNegativaFatura) {
            return FATURA;
        } else if (items.get(position) instanceof DcCertidaoNegativaLancamento) {
            return LANCAMENTO;
        } else if (items.get(position) instanceof DcCertidaoNegativaParcela) {
            return PARCELA;
        } else if (items.get(position) instanceof DcCertidaoNegativaFinanciamento) {
            return FINANCIAMENTO;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case FATURA:
                View faturaView = inflater.inflate(R.layout.copasa_view_holder_certidao_negativa_debito_fatura, parent, false);
                viewHolder = new ViewHolderFatura(faturaView);
                break;
            case LANCAMENTO:
                View lancamentoView = inflater.inflate(R.layout.copasa_view_holder_certidao_negativa_debito_lancamento, parent, false);
                viewHolder = new ViewHolderLancamento(lancamentoView);
                break;
            case PARCELA:
                View parcelaView = inflater.inflate(R.layout.copasa_view_holder_certidao_negativa_debito_parcela, parent, false);
                viewHolder = new ViewHolderParcela(parcelaView);
                break;
            case FINANCIAMENTO:
                View financiamentoView = inflater.inflate(R.layout.copasa_view_holder_certidao_negativa_debito_financiamento, parent, false);
                viewHolder = new ViewHolderFinanciamento(financiamentoView);
                break;
            // Reached for -1: the title layout, later bound by configureDefaultViewHolder.
            default:
                View defaultView = inflater.inflate(R.layout.copasa_view_holder_certidao_negativa_debito_titulo, parent, false);
                viewHolder = new RecyclerViewSimpleTextViewHolder(defaultView);
                break;
        }

        return viewHolder;
    }

    private void configureDefaultViewHolder(RecyclerViewSimpleTextViewHolder holder, int position) {
        // A null element leaves the holder untouched, so it keeps whatever text it showed from an
        // earlier binding.
        if (items.get(position) != null) {
            if (!(items.get(position) instanceof String[])) {
                // Holders are recycled and a String[] row replaces these params below; restoring
                // the params captured at construction undoes that before a plain title is shown.
                holder.getLayout().setLayoutParams(holder.layoutParamsOriginais);
                // String.valueOf shows a String as itself and any other object through its
                // toString.
                holder.getLabel1().setText(String.valueOf(items.get(position)));
                // setTextAppearance(int) exists only from API 23; older devices need the overload
                // that takes a Context.
                if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M){
                    holder.getLabel1().setTextAppearance(R.style.GridSystem_RecyclerViewTitle);
                }else{
                    holder.getLabel1().setTextAppearance(mContext, R.style.GridSystem_RecyclerViewTitle);
                }

            } else {
                // String[] rows get full-width, wrap-height params with zero margins, and only
                // element 0 of the array is displayed.
                LinearLayout.LayoutParams parametrosLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                parametrosLayout.setMargins(0, 0, 0, 0);
                holder.getLayout().setLayoutParams(parametrosLayout);

                String text1 = ((String[]) items.get(position))[0];
                holder.getLabel1().setText(String.valueOf(text1));
            }
        }
    }

    private void configureViewHolderFatura(ViewHolderFatura holder, int position) {

        // The cast holds because FATURA is only assigned to elements that passed the instanceof
        // check.
        DcCertidaoNegativaFatura fatura = (DcCertidaoNegativaFatura) items.get(position);
        if (fatura != null) {
            // copasa_valor is filled with one argument, the total value; copasa_fatura_vencimento
            // with the due date.
            holder.getCampoValor().setText(String.format(mContext.getString(R.string.copasa_valor), fatura.getValorTotal()));
            holder.getCampoVencimento().setText(String.format(mContext.getString(R.string.copasa_fatura_vencimento), fatura.getDataVencimento()));
        }
    }

    private void configureViewHolderLancamento(ViewHolderLancamento holder, int position) {

        DcCertidaoNegativaLancamento dcCertidaoNegativaLancamento = (DcCertidaoNegativaLancamento) items.get(position);
        if (items.get(position) != null) {
            // Fills the reference and value texts; the value uses the same copasa_valor format as
            // the invoice row.
            holder.getTxtReferencia().setText(String.format(mContext.getString(R.string.copasa_lancamento_referencia), dcCertidaoNegativaLancamento.getReferencia()));
            holder.getTxtValor().setText(String.format(mContext.getString(R.string.copasa_valor), dcCertidaoNegativaLancamento.getValor()));
        }
    }

    private void configureViewHolderParcela(ViewHolderParcela holder, int position) {
        DcCertidaoNegativaParcela dcCertidaoNegativaParcela = (DcCertidaoNegativaParcela) items.get(position);
        if (items.get(position) != null) {
            // copasa_parcela_quantidade takes the installment count followed by the
            // per-installment value; copasa_parcela_total takes the remaining value. The financing
            // row uses these same two formats in the same argument order.
            holder.getTxtParcela().setText(String.format(mContext.getString(R.string.copasa_parcela_quantidade), dcCertidaoNegativaParcela.getParcelas(), dcCertidaoNegativaParcela.getValorParcela()));
            holder.getTxtTotal().setText(String.format(mContext.getString(R.string.copasa_parcela_total), dcCertidaoNegativaParcela.getValorRestante()));
        }
    }

    private void configureViewHolderFinanciamento(ViewHolderFinanciamento holder, int position) {
        DcCertidaoNegativaFinanciamento dcCertidaoNegativaFinanciamento = (DcCertidaoNegativaFinanciamento) items.get(position);
        if (items.get(position) != null) {
            holder.getTxtFinancimentoParcela().setText(String.format(mContext.getString(R.string.copasa_parcela_quantidade),dcCertidaoNegativaFinanciamento.getParcelas(), dcCertidaoNegativaFinanciamento.getValorParcela()));
            holder.getTxtFinancimentoTotal().setText(String.format(mContext.getString(R.string.copasa_parcela_total), dcCertidaoNegativaFinanciamento.getValorRestante()));
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Switches on the type stored in the holder at creation, which came from getItemViewType,
        // so each cast matches the holder class built in onCreateViewHolder.
        switch (viewHolder.getItemViewType()) {
            case FATURA:
                configureViewHolderFatura((ViewHolderFatura) viewHolder, position);
                break;
            case LANCAMENTO:
                configureViewHolderLancamento((ViewHolderLancamento) viewHolder, position);
                break;
            case PARCELA:
                configureViewHolderParcela((ViewHolderParcela) viewHolder, position);
                break;
            case FINANCIAMENTO:
                configureViewHolderFinanciamento((ViewHolderFinanciamento) viewHolder, position);
                break;
            default:
                configureDefaultViewHolder((RecyclerViewSimpleTextViewHolder) viewHolder, position);
                break;
        }

    }


    /**
     * Title-row holder. It records the layout's params at construction, before any binding changes
     * them, so configureDefaultViewHolder can restore them when the holder is reused.
     */
    public class RecyclerViewSimpleTextViewHolder extends RecyclerView.ViewHolder {
        final private TextView label1;
        final private LinearLayout layout;
        final private ViewGroup.LayoutParams layoutParamsOriginais;

        public RecyclerViewSimpleTextViewHolder(final View view) {
            super(view);
            label1 = view.findViewById(R.id.text1_titulo);
            layout = view.findViewById(R.id.linearRecyclerViewTitulo);
            layoutParamsOriginais = layout.getLayoutParams();
        }

        public TextView getLabel1() {
            return label1;
        }

        public LinearLayout getLayout() {
            return layout;
        }
    }

    /**
     * Invoice-row holder; the value and due-date views are looked up once per inflated view so
     * binding avoids repeated findViewById calls.
     */
    private class ViewHolderFatura extends RecyclerView.ViewHolder {
        private TextView campoValor, campoVencimento;

        private ViewHolderFatura(View itemView) {
            super(itemView);
            campoValor = itemView.findViewById(R.id.campo_valor_fatura);
            campoVencimento = itemView.findViewById(R.id.campo_vencimento_fatura);
        }

        private TextView getCampoValor() {
            return campoValor;
        }

        private TextView getCampoVencimento() {
            return campoVencimento;
        }
    }

    /**
     * Charge-row holder caching the reference and value views of the lancamento layout.
     */
    private class ViewHolderLancamento extends RecyclerView.ViewHolder {
        private final TextView txtReferencia, txtValor;

        private ViewHolderLancamento(View itemView) {
            super(itemView);
            txtReferencia = itemView.findViewById(R.id.txt_lancamento_referencia);
            txtValor = itemView.findViewById(R.id.txt_lancamento_valor);
        }

        private TextView getTxtReferencia() {
            return txtReferencia;
        }

        private TextView getTxtValor() {
            return txtValor;
        }
    }

    /**
     * Installment-row holder caching the installment-summary and total views filled by
     * configureViewHolderParcela.
     */
    private class ViewHolderParcela extends RecyclerView.ViewHolder {
        private final TextView txtParcela, txtTotal;

        private ViewHolderParcela(View itemView) {
            super(itemView);
            txtParcela = itemView.findViewById(R.id.txt_parcela);
            txtTotal = itemView.findViewById(R.id.txt_total);
        }

        private TextView getTxtParcela() {
            return txtParcela;
        }

        private TextView getTxtTotal() {
            return txtTotal;
        }
    }

    /**
     * Financing-row holder caching the installment-summary and total views filled by
     * configureViewHolderFinanciamento.
     */
    private class ViewHolderFinanciamento extends RecyclerView.ViewHolder {
        private final TextView txtFinancimentoParcela, txtFinancimentoTotal;

        private ViewHolderFinanciamento(View view) {
            super(view);
            txtFinancimentoParcela = view.findViewById(R.id.txt_financiamento_parcela);
            txtFinancimentoTotal = view.findViewById(R.id.txt_financiamento_total);
        }

        public TextView getTxtFinancimentoParcela() {
            return txtFinancimentoParcela;
        }

        public TextView getTxtFinancimentoTotal() {
            return txtFinancimentoTotal;
        }
    }

}
