/*
 * Lists one driver's administrative processes, one row per occurrence with its number, type,
 * situation, pcnet number and start date. Each row's detail button opens the process detail
 * screen. The licence number and the two dates given at construction are sent unchanged with every
 * detail request, along with the driver name from the shared container and the tapped row's two
 * process numbers. The occurrence list is read from the container on every bind, count and click
 * rather than cached.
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
import br.gov.branotor.detran.model.dto.OcorrenciaProcessoAdministrativo;
import br.gov.branotor.detran.model.dto.ProcessosAdministrativos;
import br.gov.branotor.detran.ui.controller.DetalheProcessoAdministrativoActivity;

public class ProcessoAdministrativoAdapter extends RecyclerView.Adapter<ProcessoAdministrativoAdapter.ViewHolder> {

    private final int mBackground;

    private final ProcessosAdministrativos processosAdministrativos;

    private final Context contexto;

    /**
     * numeroCnh, dataNascimento and dataPrimeiraHabilitacao are never shown in rows; they are only
     * sent to the detail screen.
     */
    private final String numeroCnh;

    private final String dataNascimento;

    private final String dataPrimeiraHabilitacao;

    public ProcessoAdministrativoAdapter(final Context context, ProcessosAdministrativos processosAdministrativos, String numeroCnh, String dataNascimento, String dataPrimeiraHabilitacao) {
        super();
        this.processosAdministrativos = processosAdministrativos;
        this.contexto = context;
        this.numeroCnh = numeroCnh;
        this.dataNascimento = dataNascimento;
        this.dataPrimeiraHabilitacao = dataPrimeiraHabilitacao;

        // Resolved once so that every row created in onCreateViewHolder shares the same
        // touch-feedback background.
        TypedValue mTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ProcessoAdministrativoAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detran_recycler_view_processo_administrativo_item, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProcessoAdministrativoAdapter.ViewHolder holder, int position) {
        // getItemCount and ChamaIntent use this same list, so a position valid here is an index
        // into it.
        final OcorrenciaProcessoAdministrativo item = processosAdministrativos.getOcorrenciaprocessoadministrativo().get(position);
        holder.campoNProcesso.setContentText(item.getNumero_processo());
        holder.campoTipoProcesso.setContentText(item.getTipo_processo());
        holder.campoSituacaoProcesso.setContentText(item.getSituacao_processo());
        holder.campoNProcessoPcNet.setContentText(item.getNumero_processo_pcnet());
        holder.campoDataInstauracao.setContentText(item.getData_instauracao());
    }

    @Override
    public int getItemCount() {
        return processosAdministrativos.getOcorrenciaprocessoadministrativo().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final SnippetLabel campoNProcesso;

        private final SnippetLabel campoTipoProcesso;

        private final SnippetLabel campoSituacaoProcesso;

        private final SnippetLabel campoNProcessoPcNet;

        private final SnippetLabel campoDataInstauracao;

        /**
         * Only this button opens the detail screen, since no listener is set on the rest of the
         * row.
         */
        private final Button btnDetalhe;

        private ViewHolder(final View view) {
            super(view);
            campoNProcesso = (SnippetLabel) view.findViewById(R.id.campo_n_processo);
            campoTipoProcesso = (SnippetLabel) view.findViewById(R.id.campo_tipo_processo);
            campoSituacaoProcesso = (SnippetLabel) view.findViewById(R.id.campo_situacao_processo);
            campoNProcessoPcNet = (SnippetLabel) view.findViewById(R.id.campo_n_processo_pcnet);
            campoDataInstauracao = (SnippetLabel) view.findViewById(R.id.campo_data_instauracao);
            btnDetalhe = (Button) view.findViewById(R.id.btnDetalhe);


            btnDetalhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChamaIntent();
                }
            });
        }

        /**
         * No check is made on the row's data, unlike the fine and IPVA adapters, so every button
         * tap starts the activity.
         */
        private void ChamaIntent() {
            final Intent intent = new Intent(contexto, DetalheProcessoAdministrativoActivity.class);
            intent.putExtra("numero_cnh", numeroCnh);
            // The driver name comes from the container, so it is the same for every row.
            intent.putExtra("nome_condutor", processosAdministrativos.getNome_condutor());
            // Both process numbers are read from the occurrence at the holder's current adapter
            // position, so they follow the row even after items move.
            intent.putExtra("numero_processo", processosAdministrativos.getOcorrenciaprocessoadministrativo().get(getAdapterPosition()).getNumero_processo());
            intent.putExtra("numero_processo_pcnet", processosAdministrativos.getOcorrenciaprocessoadministrativo().get(getAdapterPosition()).getNumero_processo_pcnet());
            intent.putExtra("data_nascimento", dataNascimento);
            intent.putExtra("data_primeira_habilitacao", dataPrimeiraHabilitacao);
            contexto.startActivity(intent);
        }
    }
}
