/*
 * Displays a list of Fase records as RecyclerView rows, each showing its movement date and either
 * a plain description label or a description next to a PDF button. The constructor resolves the
 * theme's selectable background once. onCreateViewHolder inflates each row, applies that
 * background and remembers the row in rootView, and onBindViewHolder fills the row from the list
 * by position. A tap on the PDF button takes the Fase at the holder's current adapter position and
 * opens its pdfPortaria address through Util.goToUrl.
 */
package br.gov.branotor.detran.ui.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.Fase;

import com.google.common.base.Strings;

import java.util.List;

public class ProcessoAdministrativoFaseAdapter extends RecyclerView.Adapter<ProcessoAdministrativoFaseAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and binding read whatever this list contains
     * at the time; the adapter itself sends no change notifications.
     */
    private final List<Fase> fases;
    private final int mBackground;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers to the most recently inflated
     * row; abrePdfPortaria uses it only to obtain a Context.
     */
    private View rootView;

    public ProcessoAdministrativoFaseAdapter(Context context, List<Fase> fases) {
        this.fases = fases;

        // With resolveRefs true, theme references are followed, so resourceId ends up as the
        // drawable resource that onCreateViewHolder applies to every row for touch feedback.
        TypedValue mTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final SnippetLabel campoData;
        private final SnippetLabel campoMovimentacao;
        private final LinearLayout campoImagemPdfPortaria;
        private final TextView campoDetalheMovimentacao;
        private final ImageButton imgPdfPortaria;

        private ViewHolder(View view) {
            super(view);
            campoData = view.findViewById(R.id.campo_data);
            campoMovimentacao = view.findViewById(R.id.campo_movimentacao);
            campoImagemPdfPortaria = view.findViewById(R.id.campo_imagem_pdf_portaria);
            campoDetalheMovimentacao = view.findViewById(R.id.campo_detalhe_movimentacao);
            imgPdfPortaria = view.findViewById(R.id.imagem_pdf_portaria);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            imgPdfPortaria.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the PDF opened belongs to the
                    // item the row shows now, even after the holder has been rebound to another
                    // position.
                    abrePdfPortaria(fases.get(getAdapterPosition()));
                }
            });
        }
    }

    private void abrePdfPortaria(Fase fase) {
        String pdfPortaria = fase.getPdfPortaria();
        Util.goToUrl(rootView.getContext(),pdfPortaria);
    }

    @Override
    public ProcessoAdministrativoFaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detran_recycler_view_fase_item, parent, false);
        ProcessoAdministrativoFaseAdapter.ViewHolder vh = new ProcessoAdministrativoFaseAdapter.ViewHolder(rootView);
        rootView.setBackgroundResource(mBackground);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ProcessoAdministrativoFaseAdapter.ViewHolder holder, int position) {
        Fase faseDto = fases.get(position);
        holder.campoData.setContentText(faseDto.getData_movimentacao());

        // An empty, null or non-positive id shows only the text label. A non-empty id must be
        // numeric, because Integer.valueOf throws otherwise; a positive id shows the description
        // beside the PDF button.
        if (Strings.isNullOrEmpty(faseDto.getId()) || Integer.valueOf(faseDto.getId()) <= 0){
            holder.campoMovimentacao.setVisibility(View.VISIBLE);
            holder.campoImagemPdfPortaria.setVisibility(View.GONE);
            holder.campoMovimentacao.setContentText(faseDto.getDescricao_movimentacao());
        }else if(Integer.valueOf(faseDto.getId()) > 0){
            holder.campoMovimentacao.setVisibility(View.GONE);
            holder.campoImagemPdfPortaria.setVisibility(View.VISIBLE);
            holder.campoDetalheMovimentacao.setText(faseDto.getDescricao_movimentacao());
        }
    }

    @Override
    public int getItemCount() {
        return this.fases.size();
    }
}
