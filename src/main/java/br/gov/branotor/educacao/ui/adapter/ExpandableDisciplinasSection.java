/*
 * Renders one subject as a collapsible section of a SectionedRecyclerViewAdapter list: a header
 * with the subject name and totals, and one row per NotaVO in the list. The section starts
 * collapsed, and while collapsed it reports no items, so only the header shows. Clicks are not
 * handled here. The header hands the section to the ClickListener, and a clickable absence cell
 * reports the subject name, row position and a note id. Rows are recycled, so each bind sets every
 * style and listener in both branches.
 */
package br.gov.branotor.educacao.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.educacao.model.DisciplinaVO;
import br.gov.branotor.educacao.model.NotaVO;
import br.gov.branotor.saude.R;

import com.google.common.base.Strings;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class ExpandableDisciplinasSection extends Section {

    private final DisciplinaVO disciplinaVO;
    private final List<NotaVO> list;
    private final ClickListener clickListener;
    private final Context mContexto;

    /**
     * The constructor overwrites this initial value, so each section actually starts collapsed.
     */
    private boolean expanded = true;


    public ExpandableDisciplinasSection(Context contexto, @NonNull DisciplinaVO disciplinaVO, @NonNull List<NotaVO> list, @NonNull ClickListener clickListener) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.educacao_recycleview_disciplina_item)
                .headerResourceId(R.layout.educacao_recycleview_disciplina_header)
                .build());

        this.mContexto = contexto;
        this.disciplinaVO = disciplinaVO;
        this.list = list;
        this.clickListener = clickListener;
        this.setExpanded(false);
    }

    @Override
    public int getContentItemsTotal() {
        // Collapsing works by reporting zero items; setExpanded changes only the flag and
        // refreshes nothing.
        return expanded ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        final NotaVO vo = list.get(position);
        itemHolder.txtDivisao.setText(vo.getDivisao());
        itemHolder.txtTotalNotas.setText(vo.getNota());
        itemHolder.txtTotalFaltas.setText(vo.getFalta());

        if (vo.isExibeDetalheFalta()) {
            // Exibe o underline da coluna faltas
            itemHolder.txtTotalFaltas.setPaintFlags(itemHolder.txtTotalFaltas.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // Clearing the flag matters because the holder may have shown an underlined row before
            // it was recycled.
            itemHolder.txtTotalFaltas.setPaintFlags(itemHolder.txtTotalFaltas.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }

        // The position is the index into this section's list, so stripes restart in each section:
        // rows 0 and 2 get headerBackgroundColor, and rows 1 and 3 get colorGrey2.
        if (position % 2 == 0) {
            int background = ContextCompat.getColor(this.mContexto, R.color.headerBackgroundColor);
            itemHolder.rootView.setBackgroundColor(background);
        } else {
            int background = ContextCompat.getColor(this.mContexto, R.color.colorGrey2);
            itemHolder.rootView.setBackgroundColor(background);
        }

        if (vo.isExibeDetalheFalta()) {
            // A "-" absence value sends -1 instead of the note's id. For example, falta "-" gives
            // -1, while falta "3" on a note with id 42 gives 42. getFalta must be non-null here.
            final long idNota = vo.getFalta().equals("-") ? -1 : vo.getId();
            // The adapter position is read at click time, not captured at bind, so it stays
            // current after rows shift.
            itemHolder.txtTotalFaltas.setOnClickListener(v ->
                    ExpandableDisciplinasSection.this.clickListener.onItemRootViewClicked(
                            disciplinaVO.getNome(),
                            itemHolder.getAdapterPosition(),
                            idNota
                    )
            );
        } else {
            // Removing the listener keeps a recycled holder from firing the previous row's click.
            itemHolder.txtTotalFaltas.setOnClickListener(null);
        }

        // All three texts share one color: red when isAbaixoMedia is true, the normal label color
        // otherwise. Both branches set it, for the same recycling reason.
        if (vo.isAbaixoMedia()) {
            itemHolder.txtDivisao.setTextColor(ContextCompat.getColor(this.mContexto, R.color.red_google_play));
            itemHolder.txtTotalNotas.setTextColor(ContextCompat.getColor(this.mContexto, R.color.red_google_play));
            itemHolder.txtTotalFaltas.setTextColor(ContextCompat.getColor(this.mContexto, R.color.red_google_play));
        } else {
            itemHolder.txtDivisao.setTextColor(ContextCompat.getColor(this.mContexto, R.color.SnippetLabelContent));
            itemHolder.txtTotalNotas.setTextColor(ContextCompat.getColor(this.mContexto, R.color.SnippetLabelContent));
            itemHolder.txtTotalFaltas.setTextColor(ContextCompat.getColor(this.mContexto, R.color.SnippetLabelContent));
        }


    }


    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.txtDisciplina.setText(disciplinaVO.getNome());
        // A null or empty total shows as "-"; the subject name is shown as it is.
        headerHolder.txtTotalNotas.setText(Strings.isNullOrEmpty(disciplinaVO.getTotalNota()) ? "-" : disciplinaVO.getTotalNota());
        headerHolder.txtTotalFaltas.setText(Strings.isNullOrEmpty(disciplinaVO.getTotalFalta()) ? "-" : disciplinaVO.getTotalFalta());


        // The icon follows the flag at bind time, so it changes only when the header is bound
        // again.
        headerHolder.imgExpandCollapse.setImageResource(
                expanded ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);

        // The header only reports the click, with this section and its adapter position; it never
        // toggles expanded itself.
        headerHolder.rootView.setOnClickListener(v ->
                ExpandableDisciplinasSection.this.clickListener.onHeaderRootViewClicked(ExpandableDisciplinasSection.this, headerHolder.getAdapterPosition()));
    }

    public boolean isExpanded() {
        return expanded;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The list's owner implements this; idNota in onItemRootViewClicked is -1 when the row's falta
     * text is "-".
     */
    public interface ClickListener {
        void onItemRootViewClicked(@NonNull final String disciplina, final int itemAdapterPosition, long idNota);

        void onHeaderRootViewClicked(@NonNull final ExpandableDisciplinasSection section, final int itemAdapterPosition);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        final View rootView;
        final TextView txtDisciplina;
        final TextView txtTotalNotas;
        final TextView txtTotalFaltas;
        final ImageView imgExpandCollapse;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            txtDisciplina = itemView.findViewById(R.id.txt_disciplina);
            txtTotalNotas = itemView.findViewById(R.id.txt_total_notas);
            txtTotalFaltas = itemView.findViewById(R.id.txt_total_faltas);
            imgExpandCollapse = itemView.findViewById(R.id.btn_expand_collapse);
        }
    }

    /**
     * Looks up the row views once per holder; the ids txt_total_notas and txt_total_faltas match
     * the header's but are found in the item layout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        final View rootView;
        final TextView txtDivisao;
        final TextView txtTotalNotas;
        final TextView txtTotalFaltas;


        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            txtDivisao = itemView.findViewById(R.id.txt_divisao);
            txtTotalNotas = itemView.findViewById(R.id.txt_total_notas);
            txtTotalFaltas = itemView.findViewById(R.id.txt_total_faltas);
        }
    }


}
