/*
 * Supplies one section of a sectioned RecyclerView: a header for one property with its
 * registration number, address and an optional title, followed by one row per DebitoVO showing due
 * date and total amount. The SectionParameters passed to the parent name the item and header
 * layouts. getItemViewHolder and getHeaderViewHolder wrap the views they receive, and the two bind
 * methods fill them. The header's column-title row is shown only when the section has at least one
 * debt, so a property with no debts keeps its header without the columns.
 */
package br.gov.branotor.copasa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.DebitoVO;

import com.google.common.base.Strings;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class ListaImoveisDebitoAdapterSection extends StatelessSection {

    /**
     * Debts of this property; its size is the section's item count, and item positions index it
     * directly.
     */
    final List<DebitoVO> list;
    final String matricula;
    final String endereco;
    /**
     * Optional title for the header; a null or empty value hides the title view.
     */
    final String textoFaturasAVencer;
    private Context contexto;

    /**
     * The same instance serves both header and items, so matricula and endereco describe the
     * property that owns every debt in list.
     */
    public ListaImoveisDebitoAdapterSection(Context context, String textoFaturasAVencer, String matricula, String endereco, List<DebitoVO> list) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.copasa_recycler_view_debitos)
                .headerResourceId(R.layout.copasa_recycler_view_matriculas)
                .build());
        this.matricula = matricula;
        this.endereco = endereco;
        this.textoFaturasAVencer = textoFaturasAVencer;
        this.list = list;
        this.contexto = context;
    }

    @Override
    public int getContentItemsTotal() {
        // Item count for this section alone; zero leaves just the header and also hides the column
        // titles in onBindHeaderViewHolder.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every item holder comes from getItemViewHolder, which always
        // creates an ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.txtVencimento.setText(list.get(position).getDataVencimentoFatura());
        // The accent color is resolved from contexto on each bind, so both fields follow the app
        // theme's colorAccent.
        itemHolder.txtVencimento.setTextColor(ContextCompat.getColor(contexto, R.color.colorAccent));

        itemHolder.txtValor.setText(list.get(position).getValorTotalFatura());
        itemHolder.txtValor.setTextColor(ContextCompat.getColor(contexto, R.color.colorAccent));

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.snpMatricula.setContentText(matricula);
        headerHolder.snpEndereco.setContentText(endereco);

        // Visibility is set in both branches because header holders can be reused, so a section
        // without a title never shows one left from another section.
        if (!Strings.isNullOrEmpty(textoFaturasAVencer)) {
            headerHolder.edtTitulo.setVisibility(View.VISIBLE);
            headerHolder.edtTitulo.setText(textoFaturasAVencer);
        } else {
            headerHolder.edtTitulo.setVisibility(View.GONE);
        }

        // The vencimento/valor column titles only make sense above rows, so they are hidden when
        // the list is empty.
        if(getContentItemsTotal() > 0){
            headerHolder.lnlCabecalhoVencimentoValor.setVisibility(View.VISIBLE);
        }else{
            headerHolder.lnlCabecalhoVencimentoValor.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the two text views of one debt row, looked up once when the row view is created.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView txtVencimento;
        private final TextView txtValor;

        ItemViewHolder(View view) {
            super(view);
            rootView = view;
            txtVencimento = (TextView) rootView.findViewById(R.id.txt_vencimento);
            txtValor = (TextView) rootView.findViewById(R.id.txt_valor);

        }

    }

    /**
     * Holds the header views: title, registration number, address and the column-title row toggled
     * by the item count.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView edtTitulo;
        private final SnippetLabel snpMatricula;
        private final SnippetLabel snpEndereco;
        private final LinearLayout lnlCabecalhoVencimentoValor;

        HeaderViewHolder(View view) {


            super(view);
            edtTitulo = (TextView) view.findViewById(R.id.txt_titulo);
            snpMatricula = (SnippetLabel) view.findViewById(R.id.snp_matricula);
            snpEndereco = (SnippetLabel) view.findViewById(R.id.snp_endereco);
            lnlCabecalhoVencimentoValor = (LinearLayout) view.findViewById(R.id.lnl_cabecalho_vencimento_valor);


        }
    }
}
