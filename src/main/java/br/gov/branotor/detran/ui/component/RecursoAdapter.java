/*
 * Displays a list of InfracaoRecurso appeals as RecyclerView rows of labelled fields: number,
 * status, decision, processing number and date. The constructor resolves the theme's selectable
 * background once, and each new row receives it. The detail button on a row starts
 * ResultadoConsultaRecursoProcessoActivity with the number currently shown in that row's label, so
 * the row must have been bound before the button carries a meaningful value.
 */
package br.gov.branotor.detran.ui.component;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.InfracaoRecurso;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaRecursoProcessoActivity;

import java.util.List;

public class RecursoAdapter extends RecyclerView.Adapter<RecursoAdapter.ViewHolder> {

    /**
     * Kept for the life of the adapter because the detail button starts activities from this
     * context rather than from the row view's context.
     */
    private final Context contexto;
    private final List<InfracaoRecurso> recursos;
    private final int mBackground;

    public RecursoAdapter(Context contexto, List<InfracaoRecurso> recursos) {
        this.contexto = contexto;
        this.recursos = recursos;

        // Resolving with resolveRefs true yields the drawable resource id behind
        // selectableItemBackground, which onCreateViewHolder sets on each row.
        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final SnippetLabel campoNumeroRecurso;
        private final SnippetLabel campoStatus;
        private final SnippetLabel campoDecisao;
        private final SnippetLabel campoNumeroPocessamento;
        private final SnippetLabel campoDataRecurso;
        private final Button btnDetalhe;
        private ViewHolder(View view){
            super(view);

            this.campoNumeroRecurso = (SnippetLabel)view.findViewById(R.id.campo_numero_recurso);
            this.campoStatus = (SnippetLabel)view.findViewById(R.id.campo_status);
            this.campoDecisao = view.findViewById(R.id.campo_decisao);
            this.campoNumeroPocessamento = view.findViewById(R.id.campo_numero_processamento);
            this.campoDataRecurso = view.findViewById(R.id.campo_data_recurso);
            this.btnDetalhe = view.findViewById(R.id.btnDetalhe);
            btnDetalhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChamaIntent();
                }
            });
        }

        /**
         * Takes the value from the bound label rather than from the list, so the search runs on
         * exactly the text the user sees; the receiving activity gets "numeroProcesso" under tipo
         * and that text under valor.
         */
        private void ChamaIntent() {
            Intent intent = new Intent(contexto, ResultadoConsultaRecursoProcessoActivity.class);
            intent.putExtra("tipo", "numeroProcesso");
            intent.putExtra("valor", campoNumeroRecurso.getContentText());
            contexto.startActivity(intent);
        }
    }

    @Override
    public RecursoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detran_recycler_view_recurso, parent, false);
        RecursoAdapter.ViewHolder vh = new RecursoAdapter.ViewHolder(rootView);
        rootView.setBackgroundResource(mBackground);

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecursoAdapter.ViewHolder holder, int position) {
        // Every field is rewritten on each bind, so a recycled row never keeps text from the item
        // it showed before.
        InfracaoRecurso infracaoDto = this.recursos.get(position);
        holder.campoNumeroRecurso.setContentText(infracaoDto.getNumero_processo());
        holder.campoStatus.setContentText(infracaoDto.getStatus());
        holder.campoDecisao.setContentText(infracaoDto.getDecisao());
        holder.campoNumeroPocessamento.setContentText(infracaoDto.getNumero_processamento());
        holder.campoDataRecurso.setContentText(infracaoDto.getData_recurso());

    }

    @Override
    public int getItemCount() {
        return this.recursos.size();
    }
}
