/*
 * Builds the rows of a route list, each showing a start point, an end point, a formatted travel
 * time and a distance. The constructor copies the routes and keeps the searched origin and
 * destination points. onBindViewHolder compares each route's endpoints with those points by id and
 * shows a match in bold italics, so the searched stops stand out. The context passed in must be an
 * Activity, because it is cast and its theme supplies the row background.
 */
package br.gov.branotor.setop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.PontoSecaoVO;
import br.gov.branotor.setop.model.dto.RotaVO;

import java.util.ArrayList;
import java.util.List;

public class ListaItinerarioTransporteIntermunicipalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RotaVO> data;
    private final PontoSecaoVO pontoOrigem;
    private final PontoSecaoVO pontoDestino;
    private final Activity contexto;
    /**
     * Resource id of the theme's selectableItemBackground, resolved once in the constructor and
     * applied to every inflated row so that rows show press feedback.
     */
    private final int mBackground;

    public ListaItinerarioTransporteIntermunicipalAdapter(Context context, List<RotaVO> elements, PontoSecaoVO pontoOrigem, PontoSecaoVO pontoDestino) {
        // The list is copied, so later changes to the caller's list do not change the rows shown
        // or the item count.
        this.data = new ArrayList<RotaVO>(elements);
        this.pontoOrigem = pontoOrigem;
        this.pontoDestino = pontoDestino;
        this.contexto = (Activity) context;
        TypedValue mTypedValue = new TypedValue();
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setop_recycleview_lista_itinerario_transporte_intermunicipal, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolber, int position) {
        RotaVO rotaVO = data.get(position);

        // The comparison is by id, not by the point objects, so a start point that is a different
        // object with the same id still counts as the searched origin.
        if(rotaVO.getPontoInicial().getId().equals(pontoOrigem.getId())){
            ((ViewHolder)viewHolber).campoOrigem.setText(Html.fromHtml("<b> <i>" + rotaVO.getPontoInicial().getNome() +  "</i></b>"));
        } else {
            ((ViewHolder)viewHolber).campoOrigem.setText(rotaVO.getPontoInicial().getNome());
        }

        // The same rule applies to the destination: only the route's end point is checked against
        // pontoDestino, never its start point.
        if(rotaVO.getPontoFinal().getId().equals(pontoDestino.getId())){
            ((ViewHolder)viewHolber).campoDestino.setText(Html.fromHtml("<b> <i>" + rotaVO.getPontoFinal().getNome() +  "</i></b>"));
        } else {
            ((ViewHolder)viewHolber).campoDestino.setText(rotaVO.getPontoFinal().getNome());
        }

        ViewHolder viewHolder = (ViewHolder) viewHolber;
        viewHolder.campoTempo.setText(rotaVO.getTempoFormatado());
        // The distance is whatever getKmPiso1 returns, turned into text with String.valueOf and
        // followed by " Km".
        viewHolder.campoDistancia.setText(String.format("%s Km", String.valueOf(rotaVO.getKmPiso1())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

   /**
    * Holds the four text views of one row, looked up once when the holder is created, so that
    * binding does not search the layout again.
    */
   class ViewHolder extends RecyclerView.ViewHolder {
        private TextView campoOrigem;
        private TextView campoDestino;
        private TextView campoTempo;
        private TextView campoDistancia;

        public ViewHolder(View view) {
            super(view);
            campoOrigem = (TextView) view.findViewById(R.id.campo_origem);
            campoDestino = (TextView) view.findViewById(R.id.campo_destino);
            campoTempo = (TextView) view.findViewById(R.id.campo_tempo);
            campoDistancia = (TextView) view.findViewById(R.id.campo_distancia);
        }

    }

}
