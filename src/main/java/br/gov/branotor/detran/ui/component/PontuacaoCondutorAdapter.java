/*
 * Lists one driver's point-scoring infractions, one row per occurrence showing plate, code, date,
 * time, place, points and description. Rows get the theme's selectable background and a click
 * listener, but tapping a row opens nothing. The occurrence list is fetched from the
 * PontuacaoCondutor object on every bind and count. It must therefore be non-null and hold at
 * least position + 1 entries when a row is bound.
 */
package br.gov.branotor.detran.ui.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.PontuacaoCondutor;
import br.gov.branotor.detran.model.dto.PontuacaoCondutorOcorrencia;

public class PontuacaoCondutorAdapter extends RecyclerView.Adapter<PontuacaoCondutorAdapter.ViewHolder> {

    /**
     * Holds the theme's selectableItemBackground resource id, resolved once in the constructor and
     * applied to each inflated row.
     */
    private final int mBackground;

    /**
     * The adapter keeps no list of its own and reads the occurrences from this object every time,
     * so changes to that list show up once the adapter is notified.
     */
    private final PontuacaoCondutor pontuacaoCondutor;

    public PontuacaoCondutorAdapter(final Context context, final PontuacaoCondutor pontuacaoCondutor) {
        super();
        this.pontuacaoCondutor = pontuacaoCondutor;

        final TypedValue mTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public PontuacaoCondutorAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detran_recycler_view_pontuacao_condutor, parent, false);
        view.setBackgroundResource(mBackground);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PontuacaoCondutorAdapter.ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, and both read the same occurrence list, so
        // the index always lies inside it.
        final PontuacaoCondutorOcorrencia item = pontuacaoCondutor.getOcorrencias().get(position);
        holder.campoPlaca.setContentText(item.getPlaca_infracao());
        holder.campoCodigoInfracao.setContentText(item.getCodigo_infracao());
        holder.campoDataInfracao.setContentText(item.getData_infracao());
        holder.campoHoraInfracao.setContentText(item.getHora_infracao());
        holder.campoLocalizacaoInfracao.setContentText(item.getLocalizacao_infracao());
        holder.campoNPontosInfracao.setContentText(item.getNumeros_pontos_infracao());
        holder.campoDescricaoInfracao.setContentText(item.getDescricao_infracao());
    }

    @Override
    public int getItemCount() {
        return pontuacaoCondutor.getOcorrencias().size();
    }

    /**
     * Each field is looked up once per inflated row, and rebinding a recycled holder only replaces
     * the text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final SnippetLabel campoPlaca;

        private final SnippetLabel campoCodigoInfracao;

        private final SnippetLabel campoDataInfracao;

        private final SnippetLabel campoHoraInfracao;

        private final SnippetLabel campoLocalizacaoInfracao;

        private final SnippetLabel campoNPontosInfracao;

        private final SnippetLabel campoDescricaoInfracao;

        /**
         * The constructor is private, but the outer adapter can still call it because this is a
         * nested class of that adapter.
         */
        private ViewHolder(final View view) {
            super(view);

            campoPlaca = (SnippetLabel) view.findViewById(R.id.campo_placa);
            campoCodigoInfracao = (SnippetLabel) view.findViewById(R.id.campo_codigo_infracao);
            campoDataInfracao = (SnippetLabel) view.findViewById(R.id.campo_data_infracao);
            campoHoraInfracao = (SnippetLabel) view.findViewById(R.id.campo_hora_infracao);
            campoLocalizacaoInfracao = (SnippetLabel) view.findViewById(R.id.campo_localizacao_infracao);
            campoNPontosInfracao = (SnippetLabel) view.findViewById(R.id.campo_n_pontos_infracao);
            campoDescricaoInfracao = (SnippetLabel) view.findViewById(R.id.campo_descricao_infracao);

            // Registering a listener, even an empty one, makes the row clickable, so the
            // background set in onCreateViewHolder can show press feedback. The tap itself does
            // nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
