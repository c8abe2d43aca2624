/*
 * Binds each paid bill to a row of labeled fields and shows a PDF row only when the bill has a PDF
 * link. Tapping that row opens the link with Util.goToUrl, then logs the "_3_PDF" analytics event
 * through the hosting BaseActivity. The constructor resolves the theme's selectable background
 * once, and every created row reuses that resource id.
 */
package br.gov.branotor.copasa.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.Contas;
import br.gov.branotor.copasa.model.dto.DccontasPagasConta;

import com.google.common.base.Strings;

/**
 * Lists paid bills from contas.getDccontasPagasConta(). The list is read live on each bind and
 * click, not copied.
 */
public class ListaContasPagasAdapter extends RecyclerView.Adapter<ListaContasPagasAdapter.ViewHolder> {

    private final Context contexto;
    private final Contas contas;
    /**
     * Resource id of the theme's selectableItemBackground, resolved with reference resolution on
     * so that resourceId names the actual drawable applied in onCreateViewHolder.
     */
    private final int mBackground;

    public ListaContasPagasAdapter(Context contexto, Contas contas) {
        this.contexto = contexto;
        this.contas = contas;

        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.copasa_recycler_view_conta_paga_item, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        DccontasPagasConta contaPaga = contas.getDccontasPagasConta().get(position);

        holder.campoMesAnoreferencia.setContentText(contaPaga.getReferencia());
        holder.campoFatura.setContentText(contaPaga.getNumeroFatura());
        holder.campoValor.setContentText("R$ " + contaPaga.getValorTotalFatura());
        holder.campoDataVencimento.setContentText(contaPaga.getDataVencimento());
        holder.campoDataPagamento.setContentText(contaPaga.getDataPagamento());
        // The code must be non-null; a length of 0 or 1 gets "00" prepended, so "1" becomes "001"
        // and "" becomes "00", while "12" stays "12".
        holder.campoCodigoBanco.setContentText(contaPaga.getCodBanco().length() <= 1 ? "00" + contaPaga.getCodBanco() : contaPaga.getCodBanco());

        // Visibility is set in both branches because holders are recycled; a row without a URL
        // must hide a PDF row left visible by an earlier bill.
        if(!Strings.isNullOrEmpty(contas.getDccontasPagasConta().get(position).getCopasaUrlPdf())){
            holder.secao_linha4.setVisibility(View.VISIBLE);
        }else{
            holder.secao_linha4.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return contas.getDccontasPagasConta().size();
    }

    /**
     * Inner rather than static so the click listener can reach contexto and contas.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public final SnippetLabel campoMesAnoreferencia;
        public final SnippetLabel campoFatura;
        public final SnippetLabel campoValor;
        public final SnippetLabel campoDataVencimento;
        public final SnippetLabel campoDataPagamento;
        public final SnippetLabel campoCodigoBanco;
        public final LinearLayout secao_linha4;

        public ViewHolder(View view) {
            super(view);

            campoMesAnoreferencia = view.findViewById(R.id.campo_mes_ano_ref);
            campoFatura = view.findViewById(R.id.campo_fatura);
            campoValor = view.findViewById(R.id.campo_valor);
            campoDataVencimento = view.findViewById(R.id.campo_data_vencimento);
            campoDataPagamento = view.findViewById(R.id.campo_data_pagamento);
            campoCodigoBanco = view.findViewById(R.id.campo_codigo_banco);
            secao_linha4 = view.findViewById(R.id.secao_linha4);

            // The listener is attached once per holder; getAdapterPosition is read at click time
            // so a recycled holder opens the PDF of the bill it currently shows. A hidden row
            // cannot be tapped, so clicks only come from bills with a URL.
            secao_linha4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context given to the adapter must be a BaseActivity, since it is cast to
                    // one to record the analytics event after the URL is opened.
                    Util.goToUrl(contexto, contas.getDccontasPagasConta().get(ViewHolder.this.getAdapterPosition()).getCopasaUrlPdf());
                    ((BaseActivity)contexto).gravarEventoAnalytics("_3_PDF");
                }
            });
        }

    }
}
