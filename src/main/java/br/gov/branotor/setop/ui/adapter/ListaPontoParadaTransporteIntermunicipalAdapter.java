/*
 * Binds a copy of intermediate-transport stop records to rows showing the stop's section-point
 * name, its stop type and its formatted stop time. Rows get the theme's selectable background but
 * have no click handling, and the list is not changed after construction.
 */
package br.gov.branotor.setop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.PontoParadaVO;

import java.util.ArrayList;
import java.util.List;

public class ListaPontoParadaTransporteIntermunicipalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setop_recycleview_lista_ponto_parada_transporte_intermunicipal, parent, false);

        v.setBackgroundResource(mBackground);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final PontoParadaVO pontoParada = data.get(position);

        // The cast is needed because the adapter is typed on the generic RecyclerView.ViewHolder;
        // onCreateViewHolder only creates this inner ViewHolder, so the cast holds.
        ViewHolder viewHolder = (ViewHolder) holder;
        // getPontoSecao must return a non-null value for every item, since its name is read
        // directly.
        viewHolder.campoPontoParada.setText(pontoParada.getPontoSecao().getNome());
        viewHolder.campoTipoParada.setText(pontoParada.getTipoPontoParada());
        viewHolder.campoTempo.setText(pontoParada.getTempoParadaFormatado());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView campoPontoParada;
        private TextView campoTipoParada;
        private TextView campoTempo;

        public ViewHolder(View v) {
            super(v);
            this.campoPontoParada = (TextView) v.findViewById(R.id.campo_ponto_parada);
            this.campoTipoParada = (TextView) v.findViewById(R.id.campo_tipo_parada);
            this.campoTempo = (TextView) v.findViewById(R.id.campo_tempo);
        }
    }

    // Vamos precisar deste contruto mais abaixo
    private final List<PontoParadaVO> data;
    private final Activity contexto;
    private final int mBackground;

    public ListaPontoParadaTransporteIntermunicipalAdapter(Context contexto, List<PontoParadaVO> data) {
        // Copies the given list once. The context must be an Activity for the cast, and its theme
        // supplies the row background resource id.
        this.data = new ArrayList<>(data);
        this.contexto = (Activity) contexto;

        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }
}
