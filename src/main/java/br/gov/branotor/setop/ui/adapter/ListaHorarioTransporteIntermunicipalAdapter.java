/*
 * Shows intercity departures, one row per HoraPartidaVO, with fare, departure time, arrival time
 * and an icon for each day of the week plus holidays. A restricted departure hides the fare, gets
 * a "**" suffix and turns its departure time red. Otherwise the row restores the text color it had
 * when it was created. Each day icon switches between a colored drawable and a "_pb" drawable,
 * depending on whether that flag equals "S".
 */
package br.gov.branotor.setop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.HoraPartidaVO;

import java.util.ArrayList;
import java.util.List;

public class ListaHorarioTransporteIntermunicipalAdapter extends RecyclerView.Adapter<ListaHorarioTransporteIntermunicipalAdapter.ViewHolder> {

    private final Activity contexto;
    private final List<HoraPartidaVO> data;
    private final int mBackground;

    public ListaHorarioTransporteIntermunicipalAdapter(Context context, List<HoraPartidaVO> itens) {
        // Copies the list, so changes to the caller's list do not affect getItemCount or binding.
        data = new ArrayList<>(itens);
        // The context must be an Activity; its theme supplies the row background, and its
        // resources supply colors and drawables.
        this.contexto = (Activity) context;

        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtValorPassagem;
        private TextView txtHorarioPartida;
        private TextView txtHorarioChegada;
        private ColorStateList corPadraoPartida;
        private ImageView imgCheckedDomingo,
                imgCheckedSegunda,
                imgCheckedTerca,
                imgCheckedQuarta,
                imgCheckedQuinta,
                imgCheckedSexta,
                imgCheckedSabado,
                imgCheckedFeriado;

        public ViewHolder(View view) {
            super(view);
            txtValorPassagem = (TextView) view.findViewById(R.id.txtValorPassagem);
            txtHorarioPartida = (TextView) view.findViewById(R.id.txtHorarioPartida);
            txtHorarioChegada = (TextView) view.findViewById(R.id.txtHorarioChegada);
            // Captured before any binding changes the color, so a recycled row that was shown red
            // can be set back to the default at the non-restricted branch.
            corPadraoPartida = txtHorarioPartida.getTextColors();
            imgCheckedDomingo = (ImageView) view.findViewById(R.id.imageCheckedDomingo);
            imgCheckedSegunda = (ImageView) view.findViewById(R.id.imageCheckedSegunda);
            imgCheckedTerca = (ImageView) view.findViewById(R.id.imageCheckedTerca);
            imgCheckedQuarta = (ImageView) view.findViewById(R.id.imageCheckedQuarta);
            imgCheckedQuinta = (ImageView) view.findViewById(R.id.imageCheckedQuinta);
            imgCheckedSexta = (ImageView) view.findViewById(R.id.imageCheckedSexta);
            imgCheckedSabado = (ImageView) view.findViewById(R.id.imageCheckedSabado);
            imgCheckedFeriado = (ImageView) view.findViewById(R.id.imageCheckedFeriado);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setop_recycleview_lista_horario_transporte_intermunicipal, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HoraPartidaVO hora = data.get(position);

        // Both branches set the fare text and the departure color, so a recycled view never keeps
        // the previous item's state. For example, "06:30" restricted becomes " 06:30**" in red
        // with an empty fare.
        if (hora.isRestrito()) {
            holder.txtValorPassagem.setText("");
            holder.txtHorarioPartida.setText(String.format(" %s%s", hora.getPartidaPrevista(), "**"));
            holder.txtHorarioPartida.setTextColor(contexto.getResources().getColor(R.color.red));
        } else {
            holder.txtValorPassagem.setText(String.format(" %s", hora.getTarifaConsulta()));
            holder.txtHorarioPartida.setText(String.format(" %s", hora.getPartidaPrevista()));
            holder.txtHorarioPartida.setTextColor(holder.corPadraoPartida);
        }

        // For example, "08:45" is shown as " - 08:45" after the departure time.
        holder.txtHorarioChegada.setText(String.format(" - %s", hora.getChegadaPrevista()));

        // Each flag is compared with "S", exactly and case-sensitively, and any other value
        // selects the "_pb" drawable. Every branch sets an image, so recycled rows are fully
        // overwritten.
        if (hora.getDomingo().equals("S")) {
            holder.imgCheckedDomingo.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_d));
        } else {
            holder.imgCheckedDomingo.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_d_pb));
        }

        if (hora.getSegunda().equals("S")) {
            holder.imgCheckedSegunda.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_s));
        } else {
            holder.imgCheckedSegunda.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_s_pb));
        }

        if (hora.getTerca().equals("S")) {
            holder.imgCheckedTerca.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_t));
        } else {
            holder.imgCheckedTerca.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_t_pb));
        }

        if (hora.getQuarta().equals("S")) {
            holder.imgCheckedQuarta.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_q));
        } else {
            holder.imgCheckedQuarta.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_q_pb));
        }

        // Wednesday and Thursday share the ic_dia_q drawables, and Monday, Friday and Saturday
        // share ic_dia_s, so those days are told apart only by their position in the layout.
        if (hora.getQuinta().equals("S")) {
            holder.imgCheckedQuinta.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_q));
        } else {
            holder.imgCheckedQuinta.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_q_pb));
        }

        if (hora.getSexta().equals("S")) {
            holder.imgCheckedSexta.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_s));
        } else {
            holder.imgCheckedSexta.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_s_pb));
        }

        if (hora.getSabado().equals("S")) {
            holder.imgCheckedSabado.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_s));
        } else {
            holder.imgCheckedSabado.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_s_pb));
        }

        if (hora.getFeriado().equals("S")) {
            holder.imgCheckedFeriado.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_f));
        } else {
            holder.imgCheckedFeriado.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_dia_f_pb));
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
