/*
 * Lists medication processes as cards showing the process code and a comma-separated list of its
 * procedure descriptions. Tapping a card opens the process consultation screen with the whole
 * process object as the "processo" extra. The items are a private copy of the list given at
 * construction. The context must be an Activity, since it is cast and then used to start that
 * screen.
 */
package br.gov.branotor.saude.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.ProcedimentoVO;
import br.gov.branotor.saude.model.dto.ProcessoMedicamentoVO;
import br.gov.branotor.saude.ui.controler.DetalheConsultaProcessoMedicamentoActivity;

import java.util.ArrayList;
import java.util.List;

public class ProcessoMedicamentoAdapter extends
        RecyclerView.Adapter<ProcessoMedicamentoAdapter.ViewHolder> {

    private final List<ProcessoMedicamentoVO> data;
    private final Activity contexto;
    private final int mBackground;

    public ProcessoMedicamentoAdapter(Context contexto, List<ProcessoMedicamentoVO> processos) {
        // Copying keeps the caller's list independent of this adapter.
        this.data = new ArrayList<>(processos);
        this.contexto = (Activity) contexto;

        TypedValue mTypedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground drawable for the touch feedback set on
        // each row.
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView txtNumeroProcesso;
        private final TextView txtDescricaoProcedimentos;
        private final CardView cardview;

        private ViewHolder(View v) {
            super(v);
            cardview = (CardView) v.findViewById(R.id.card_view);
            txtNumeroProcesso = (TextView) v.findViewById(R.id.txt_numero_processo);
            txtDescricaoProcedimentos = (TextView) v.findViewById(R.id.txt_descricao_procedimentos);


            // Attached once per holder rather than on each bind. It finds its item through
            // getAdapterPosition at click time, so it reads whichever row the holder currently
            // shows.
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ProcessoMedicamentoVO processoVO = data.get(getAdapterPosition());

                    Intent intent = new Intent(contexto, DetalheConsultaProcessoMedicamentoActivity.class);
                    // The whole process object goes into the intent, so its type must be one that
                    // putExtra accepts.
                    intent.putExtra("processo",processoVO);

                    contexto.startActivity(intent);
                }
            });

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //infla o layout que representaria cada item
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.saude_recycler_view_processo_medicamento_item, parent, false);
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        ProcessoMedicamentoVO processoVO = data.get(position);

        holder.txtNumeroProcesso.setText(processoVO.getCodProcesso());
        // The procedure list may be null or empty, which yields an empty description.
        holder.txtDescricaoProcedimentos.setText(getDescricaoProcedimentos(processoVO.getVetProcedimentoApac()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Joins descriptions with ", " between items and none after the last. For example,
     * descriptions A, B and C give "A, B, C", and a null or empty list gives "".
     */
    private String getDescricaoProcedimentos(List<ProcedimentoVO> procedimentoApacVOList){
        String descricaoProcedimentos = "";
        if(procedimentoApacVOList!= null && !procedimentoApacVOList.isEmpty()) {
            int count = 1;
            for (ProcedimentoVO procedimentoVO : procedimentoApacVOList) {
                // count is the 1-based position of the current item. It equals the list size only
                // on the last item, which is the one appended without a separator.
                if(!(count == procedimentoApacVOList.size()))
                    descricaoProcedimentos = descricaoProcedimentos + procedimentoVO.getDscProcedimentoApac() + ", ";
                else
                    descricaoProcedimentos = descricaoProcedimentos + procedimentoVO.getDscProcedimentoApac();
                count++;
            }
        }

        return descricaoProcedimentos;
    }

}
