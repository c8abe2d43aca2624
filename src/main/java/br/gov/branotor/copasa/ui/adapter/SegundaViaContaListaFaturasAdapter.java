/*
 * Lists a client's open bills (DcfaturasEmAbertoFatura) as RecyclerView rows with reference month,
 * amount, due date and barcode. Rows read the bill array from segundaViaContaListaFaturas by
 * adapter position. Tapping the barcode section copies the barcode text shown in the row to the
 * clipboard and shows a message when the copy reports success. Tapping the PDF section, shown only
 * when the bill has a PDF URL, passes that URL to Util.goToUrl.
 */
package br.gov.branotor.copasa.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.DcfaturasEmAbertoFatura;
import br.gov.branotor.copasa.model.dto.SegundaViaContaListaFaturas;

import com.google.common.base.Strings;

public class SegundaViaContaListaFaturasAdapter extends RecyclerView.Adapter<SegundaViaContaListaFaturasAdapter.ViewHolder> {

    /**
     * Bills are an array, so the count uses length and positions index it directly.
     */
    private final SegundaViaContaListaFaturas segundaViaContaListaFaturas;
    private final Context contexto;
    private final int mBackground;

    class ViewHolder extends RecyclerView.ViewHolder {
        public final SnippetLabel campoMesAnoRef;
        public final SnippetLabel campoValor;
        public final SnippetLabel campoVencimento;
        public final SnippetLabel campoCodigoBarras;

        public final LinearLayout secao_pdf;
        public final LinearLayout secao_codigo_barras;

        public ViewHolder(View itemView) {
            super(itemView);
            campoMesAnoRef = (SnippetLabel) itemView.findViewById(R.id.campo_mes_ano_ref);
            campoValor = (SnippetLabel) itemView.findViewById(R.id.campo_valor);
            campoVencimento = (SnippetLabel) itemView.findViewById(R.id.campo_vencimento);
            campoCodigoBarras = (SnippetLabel) itemView.findViewById(R.id.campo_codigo_barras);

            secao_pdf = (LinearLayout) itemView.findViewById(R.id.secao_pdf);
            secao_codigo_barras = (LinearLayout) itemView.findViewById(R.id.secao_codigo_barras);

            // Copies the text bound into campoCodigoBarras, not a value read from the model, so it
            // is always the barcode of the row as shown.
            secao_codigo_barras.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean status = Util.copyToClipBoard(contexto, campoCodigoBarras.getContentText());

                    // The confirmation appears only when copyToClipBoard returns true; otherwise
                    // nothing is shown.
                    if (status) {
                        Toast.makeText(contexto, contexto.getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
                    }
                }
            });

            secao_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bill is looked up by getAdapterPosition() at click time, since the
                    // listener is set once and the holder may be reused for other rows.
                    Util.goToUrl(contexto, segundaViaContaListaFaturas.getFaturas().getDcfaturasEmAbertoFatura()[getAdapterPosition()].getCopasaUrlPdf());
                }
            });

        }
    }

    public SegundaViaContaListaFaturasAdapter(Context context, SegundaViaContaListaFaturas segundaViaFaturas) {
        this.segundaViaContaListaFaturas = segundaViaFaturas;
        this.contexto = context;

        // obter o fundo correspondente ao atributo do context
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, resourceId holds the selectable-background drawable. It is
        // resolved once here and applied to every row in onCreateViewHolder.
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        mBackground = typedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        View view = inflater.inflate(R.layout.copasa_recycler_view_segunda_via_conta_item, parent, false);
        // atribuir o fundo ao item atual
        view.setBackgroundResource(mBackground);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind reads the bill for this position from the array held by the adapter.
        DcfaturasEmAbertoFatura fatura = segundaViaContaListaFaturas.getFaturas().getDcfaturasEmAbertoFatura()[position];

        holder.campoMesAnoRef.setContentText(fatura.getDataReferencia());
        // The amount keeps its received formatting behind the prefix, so "120,00" shows as "R$
        // 120,00".
        holder.campoValor.setContentText("R$ " + fatura.getValorTotalFatura());
        holder.campoVencimento.setContentText(fatura.getDataVencimento());
        holder.campoCodigoBarras.setContentText(fatura.getCodigoDeBarras());

        // Visibility is set in both branches because holders are recycled. Otherwise a bill
        // without a PDF could show the section left from an earlier row.
        if (!Strings.isNullOrEmpty(segundaViaContaListaFaturas.getFaturas().getDcfaturasEmAbertoFatura()[position].getCopasaUrlPdf())) {
            holder.secao_pdf.setVisibility(View.VISIBLE);
        } else {
            holder.secao_pdf.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Number of open bills in the array; an empty array shows no rows.
        return segundaViaContaListaFaturas.getFaturas().getDcfaturasEmAbertoFatura().length;
    }
}
