/*
 * Shows a consumption history as a RecyclerView list, one row per DchistoricoRegistro in
 * historicoConsumo's record list, with reference month/year, reading date, billed volume,
 * six-month average, billed amount and due date. The constructor resolves the theme's selectable
 * background once. onCreateViewHolder applies it to each inflated row, and onBindViewHolder fills
 * the row for a position. A row whose record has a PDF URL shows a PDF section. Tapping it passes
 * that URL to Util.goToUrl with the activity and records an analytics event named after the
 * activity's screen.
 */
package br.gov.branotor.copasa.ui.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.DchistoricoRegistro;
import br.gov.branotor.copasa.model.dto.HistoricoConsumo;
import br.gov.branotor.copasa.ui.controller.DetalheHistoricoConsumoActivity;

import com.google.common.base.Strings;

public class ListaHistoricoConsumoAdapter extends RecyclerView.Adapter<ListaHistoricoConsumoAdapter.ViewHolder> {

    /**
     * Source of every row: binding, item count and the PDF click all read
     * getRegistros().getDchistoricoRegistro(), so an adapter position is a direct index into that
     * list.
     */
    private final HistoricoConsumo historicoConsumo;
    /**
     * Kept as the concrete activity type because the PDF click calls its gravarEventoAnalytics
     * method and reads its tela field.
     */
    private final DetalheHistoricoConsumoActivity contexto;
    /**
     * Drawable resource id resolved once in the constructor and applied to every inflated row.
     */
    private final int mBackground;

    class ViewHolder extends RecyclerView.ViewHolder {
        private final SnippetLabel campoReferencia;
        private final SnippetLabel campoDataLeitura;
        private final SnippetLabel campoVolumeFaturado;
        private final SnippetLabel campoMediaConsumo;
        private final SnippetLabel campoValorFaturado;
        private final SnippetLabel campoVencimento;
        public final LinearLayout secao_pdf;

        private ViewHolder(View itemView) {
            super(itemView);
            campoReferencia = (SnippetLabel) itemView.findViewById(R.id.campo_referencia);
            campoDataLeitura = (SnippetLabel) itemView.findViewById(R.id.campo_data_leitura);
            campoVolumeFaturado = (SnippetLabel) itemView.findViewById(R.id.campo_volume_faturado);
            campoMediaConsumo = (SnippetLabel) itemView.findViewById(R.id.campo_media_consumo);
            campoValorFaturado = (SnippetLabel) itemView.findViewById(R.id.campo_valor_faturado);
            campoVencimento = (SnippetLabel) itemView.findViewById(R.id.campo_vencimento);
            secao_pdf = (LinearLayout) itemView.findViewById(R.id.secao_pdf);

            // Set once per holder, not per bind. The record is looked up by getAdapterPosition()
            // at click time, so a recycled holder opens the URL of the row it currently shows.
            secao_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.goToUrl(contexto, historicoConsumo.getRegistros().getDchistoricoRegistro().get(getAdapterPosition()).getCopasaUrlPdf());
                    // gravar evento Analytics
                    contexto.gravarEventoAnalytics(contexto.tela + "_PDF");
                }
            });
        }
    }

    public ListaHistoricoConsumoAdapter(DetalheHistoricoConsumoActivity contexto, HistoricoConsumo historicoConsumo) {
        this.historicoConsumo = historicoConsumo;
        this.contexto = contexto;

        // obter o fundo correspondente ao atributo do context
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, the attribute is followed through any references, so
        // resourceId ends up holding the drawable used as the touch-feedback background.
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        mBackground = typedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the layout params come from it.
        View view = inflater.inflate(R.layout.copasa_recycler_view_historico_consumo_item, parent, false);
        // atribuir o fundo ao item atual
        view.setBackgroundResource(mBackground);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DchistoricoRegistro registro = historicoConsumo.getRegistros().getDchistoricoRegistro().get(position);

        // Month and year are joined with a slash, so month M and year Y show as "M/Y"; the same
        // text is also written to the debug log.
        String referencia = registro.getMesReferencia() + "/" + registro.getAnoReferencia();
        LogUtils.LOGD("DEBUG", referencia);

        holder.campoReferencia.setContentText(referencia);
        holder.campoDataLeitura.setContentText(registro.getDataLeitura());
        holder.campoVolumeFaturado.setContentText(registro.getVolumeFaturado());
        holder.campoMediaConsumo.setContentText(registro.getMediaConsumo06Meses());
        // The amount is shown as received with a currency prefix, so a value "45,90" appears as
        // "R$ 45,90".
        holder.campoValorFaturado.setContentText("R$ " + registro.getValorFaturado());
        holder.campoVencimento.setContentText(registro.getDataVencimento());

        // Visibility is set in both branches because holders are reused. Without the GONE branch,
        // a row with no PDF URL could keep the section visible from an earlier record.
        if (!Strings.isNullOrEmpty(historicoConsumo.getRegistros().getDchistoricoRegistro().get(position).getCopasaUrlPdf())) {
            holder.secao_pdf.setVisibility(View.VISIBLE);
        } else {
            holder.secao_pdf.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Equals the size of the record list, so an empty list shows no rows.
        return historicoConsumo.getRegistros().getDchistoricoRegistro().size();
    }
}
