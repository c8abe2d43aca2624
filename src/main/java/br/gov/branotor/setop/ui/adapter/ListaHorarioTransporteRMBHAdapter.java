/*
 * Lists scheduled departure times in a ListView-style ArrayAdapter and reuses row views through a
 * ViewHolder stored as the row tag. A departure whose trip type sigla is present and not "PD"
 * shows that sigla after the time, is underlined and becomes clickable. A click records an
 * analytics event and opens a dialog with the itinerary from listItinerario that has the same
 * sigla. The dialog title depends on the sigla, and commas in the description become line breaks.
 */
package br.gov.branotor.setop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.HoraProgramadaVO;
import br.gov.branotor.setop.model.dto.ItinerarioVO;
import br.gov.branotor.setop.util.SetopUtil;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ListaHorarioTransporteRMBHAdapter extends ArrayAdapter<HoraProgramadaVO> {

    private int layoutResourceId;
    private Context context;
    private List<HoraProgramadaVO> data = new ArrayList<>();
    private List<ItinerarioVO> listItinerario;

    public ListaHorarioTransporteRMBHAdapter(Context context, int resource, List<HoraProgramadaVO> items, List<ItinerarioVO> listItinerario) {
        super(context, resource, items);
        layoutResourceId = resource;
        this.context = context;
        // Keeps the caller's list itself, the same one handed to the superclass, rather than a
        // copy.
        data = items;
        this.listItinerario = listItinerario;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, because its layout inflater is used.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.txtHorario = (TextView) row.findViewById(R.id.txtHorario);
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        HoraProgramadaVO hora = data.get(position);
        String horario = SetopUtil.formataHoraPartidaProgramada(hora.getHoraPartidaProgramada());
        // Clears the underline, the listener and clickability on every bind, because a recycled
        // row may come from an underlined sigla row; without this, a plain time could stay
        // clickable.
        holder.txtHorario.setPaintFlags(holder.txtHorario.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        holder.txtHorario.setOnClickListener(null);
        holder.txtHorario.setClickable(false);

        // A missing trip type or an empty sigla is treated like "PD" and shows only the formatted
        // time.
        if (hora.getTipoViagem() != null && !Strings.isNullOrEmpty(hora.getTipoViagem().getSigla())) {

            if (hora.getTipoViagem().getSigla().equals("PD")) {
                holder.txtHorario.setText(horario);
            } else {
                // For example, "07:15" with sigla "AL" is shown as "07:15AL".
                holder.txtHorario.setText(String.format("%s%s", horario, hora.getTipoViagem().getSigla()));
                // Sets the paint flags to the underline flag alone, replacing the existing flags
                // rather than adding to them.
                holder.txtHorario.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                setaEventos(holder, hora.getTipoViagem().getSigla());
            }

        } else {
            holder.txtHorario.setText(horario);
        }


        return row;
    }

    private void setaEventos(ViewHolder holder, final String sigla) {

        holder.txtHorario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).gravarEventoAnalytics("_3_2", true);

                ItinerarioVO item = null;
                // Uses the first itinerary whose sigla matches. If none matches, the click opens
                // no dialog.
                for (ItinerarioVO itinerario : listItinerario) {
                    if (itinerario.getTipoViagem().getSigla().equals(sigla)) {
                        item = itinerario;
                        break;
                    }
                }

                if (item != null) {
                    // The default label still applies only to siglas not listed, even though it
                    // sits between cases; for example, "XY" gives the title "Itinerário".
                    switch (sigla) {
                        case "PI":
                            // For example, "Centro, Savassi, Barreiro" is shown on three lines.
                            mostraDialogoItinerario("Partidas intermediárias", item.getDescItinerario().replace(", ", "\n"));
                            break;
                        default:
                            mostraDialogoItinerario("Itinerário", item.getDescItinerario().replace(", ", "\n"));
                            break;
                        case "AL":
                            mostraDialogoItinerario("Itinerário alternativo", item.getDescItinerario().replace(", ", "\n"));
                            break;
                        case "NT":
                            mostraDialogoItinerario("Noturno", item.getDescItinerario().replace(", ", "\n"));
                            break;
                        case "RI":
                            mostraDialogoItinerario("Recolhimento intermediário", item.getDescItinerario().replace(", ", "\n"));
                            break;
                        case "PC":
                            mostraDialogoItinerario("Ponto de controle", item.getDescItinerario().replace(", ", "\n"));
                            break;
                        case "PF":
                            mostraDialogoItinerario("Ponto final", item.getDescItinerario().replace(", ", "\n"));
                            break;
                    }
                }

            }
        });

    }

    /**
     * Back and outside taps do not dismiss the dialog; only the OK button, which has no listener,
     * closes it.
     */
    private void mostraDialogoItinerario(String itinerarioTitle, String itinerarioDesc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(itinerarioTitle);
        builder.setMessage(itinerarioDesc);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    static class ViewHolder {
        TextView txtHorario;
    }
}
