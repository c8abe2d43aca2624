/*
 * Lists each Defesa held by a DefesasAutuacao as a row of SnippetLabel fields. A row's detail
 * button opens ResultadoConsultaDefesaAutuacaoNumeroProcessoActivity for that entry. The adapter
 * calls getDefesa() for the count, the bind and the click rather than keeping its own list, so
 * item positions follow whatever that call returns. The constructor resolves the selectable
 * background once, onCreateViewHolder applies it per row, and onBindViewHolder copies five fields
 * into the labels.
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
import br.gov.branotor.detran.model.dto.Defesa;
import br.gov.branotor.detran.model.dto.DefesasAutuacao;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaDefesaAutuacaoNumeroProcessoActivity;

public class DefesaAutuacaoAdapter extends RecyclerView.Adapter<DefesaAutuacaoAdapter.ViewHolder> {

    private final DefesasAutuacao defesasAutuacao;
    private final Context contexto;
    private final int mBackground;

    public DefesaAutuacaoAdapter(Context context, DefesasAutuacao defesasAutuacao) {
        this.defesasAutuacao = defesasAutuacao;
        this.contexto = context;

        TypedValue mTypedValue = new TypedValue();
        //get background
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        // Same theme lookup as in the other list adapters: a missing attribute leaves 0, which
        // gives rows no background.
        mBackground = mTypedValue.resourceId;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detran_recycler_view_defesa_autuacao, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position indexes the same getDefesa() list whose size getItemCount reports, so it
        // ranges from 0 to size-1 while that list is unchanged.
        Defesa defesa = defesasAutuacao.getDefesa().get(position);

        // Each SnippetLabel receives only its content text; the labels' captions are not set here.
        holder.campoNumeroDefesa.setContentText(defesa.getNumero_defesa());
        holder.situacao.setContentText(defesa.getSituacao());
        holder.numeroProcessamento.setContentText(defesa.getNumero_processamento());
        holder.resultado.setContentText(defesa.getResultado());
        holder.dataDefesa.setContentText(defesa.getData_defesa());

    }

    @Override
    public int getItemCount() {
        return defesasAutuacao.getDefesa().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        //Campos Defesa
        private final SnippetLabel campoNumeroDefesa;
        private final SnippetLabel situacao;
        private final SnippetLabel resultado;
        private final SnippetLabel numeroProcessamento;
        private final SnippetLabel dataDefesa;
        private final Button btnDetalhe;

        private ViewHolder(View view) {

            super(view);

            //Campos Defesa
            campoNumeroDefesa = (SnippetLabel) view.findViewById(R.id.campo_numero_defesa);
            situacao = (SnippetLabel) view.findViewById(R.id.campo_situacao);
            resultado = (SnippetLabel) view.findViewById(R.id.campo_resultado);
            numeroProcessamento = (SnippetLabel) view.findViewById(R.id.campo_numero_processamento);
            dataDefesa = (SnippetLabel) view.findViewById(R.id.campo_data_defesa);
            btnDetalhe = (Button) view.findViewById(R.id.btnDetalhe);

            // The button handler is created once per holder and resolves the clicked row only when
            // pressed, so it stays correct after recycling.
            btnDetalhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChamaIntent();
                }
            });


        }

        private void ChamaIntent() {
            // The Intent carries two extras. The first is a type string fixed to numeroProcesso.
            // The second, valor, is the clicked row's getNumero_defesa, the same value bound into
            // campoNumeroDefesa.
            final Intent intent = new Intent(contexto, ResultadoConsultaDefesaAutuacaoNumeroProcessoActivity.class);
            intent.putExtra("tipo", "numeroProcesso");
            intent.putExtra("valor", defesasAutuacao.getDefesa().get(getAdapterPosition()).getNumero_defesa());
            contexto.startActivity(intent);
        }
    }
}
