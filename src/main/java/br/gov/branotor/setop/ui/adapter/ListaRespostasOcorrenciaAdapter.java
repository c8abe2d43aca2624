/*
 * Lists the processing steps of an occurrence, each row showing the status description and release
 * date of the step's response. The adapter copies the list once and does not change it afterwards.
 * Tapping a row's form layout opens DetalheRespostaOcorrenciaActivity and sends the whole step
 * object as an extra.
 */
package br.gov.branotor.setop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.setop.TramitacaoVO;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.enuns.StatusRespostaEnum;
import br.gov.branotor.setop.ui.controller.DetalheRespostaOcorrenciaActivity;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ListaRespostasOcorrenciaAdapter extends RecyclerView.Adapter<ListaRespostasOcorrenciaAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setop_recycleview_lista_respostas_ocorrencia, parent, false);

        v.setBackgroundResource(mBackground);

        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final TramitacaoVO tramitacao = data.get(position);

        // getResposta() must not be null. Both fields are written when a status id is
        // present; otherwise they are cleared so the recycled row shows no earlier text.
        if (tramitacao.getResposta().getIdStatusResposta() != null) {
            // The status id is mapped to StatusRespostaEnum by matching getCodigo. The date is
            // filled only when a release timestamp is present.
            holder.campoTipoResposta.setText(Util.getEnum(StatusRespostaEnum.class, "getCodigo", tramitacao.getResposta().getIdStatusResposta()).getDescricao());

            if (!Strings.isNullOrEmpty(tramitacao.getResposta().getDataHoraLiberacaoSolicitante())) {
                // Parses the timestamp as date, time with milliseconds and a numeric zone offset.
                // It then rewrites it as day/month/year, so the time part is dropped from the row.
                holder.campoDataResposta.setText(Util.formatStringDateToString(tramitacao.getResposta().getDataHoraLiberacaoSolicitante(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"));
            } else {
                holder.campoDataResposta.setText("");
            }
        } else {
            holder.campoTipoResposta.setText("");
            holder.campoDataResposta.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linearLayoutForm;
        private final TextView campoTipoResposta;
        private final TextView campoDataResposta;

        public ViewHolder(View view) {
            super(view);
            linearLayoutForm = view.findViewById(R.id.linearLayoutForm);
            campoTipoResposta = (TextView) view.findViewById(R.id.campo_tipo_resposta);
            campoDataResposta = (TextView) view.findViewById(R.id.campo_data_resposta);

            linearLayoutForm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the step at the holder's current adapter position in the adapter's
                    // copy of the list.
                    TramitacaoVO tramitacao = data.get(getAdapterPosition());

                    Intent intent = new Intent(contexto, DetalheRespostaOcorrenciaActivity.class);
                    // Sends the whole TramitacaoVO rather than an id, so its class must be
                    // Serializable or Parcelable for a putExtra overload to accept it.
                    intent.putExtra("TRAMITACAO", tramitacao);
                    contexto.startActivity(intent);
                }
            });
        }
    }

    // Vamos precisar deste contruto mais abaixo
    private final List<TramitacaoVO> data;
    private final Activity contexto;
    private final int mBackground;

    public ListaRespostasOcorrenciaAdapter(Context contexto, List<TramitacaoVO> data) {
        // Copies the caller's list so later changes to it do not affect the rows. The context must
        // be an Activity, because it is cast here and later used to start the detail screen.
        this.data = new ArrayList<>(data);
        this.contexto = (Activity) contexto;

        TypedValue mTypedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id once, so each inflated
        // row can reuse it.
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }
}
