/*
 * Lists intermunicipal transport lines for a searched origin and destination, showing each line's
 * number and service name on a card. Tapping a card opens
 * DetalheConsultaLinhaTransporteIntermunicipalActivity and passes it the line's id, company and
 * route, along with the origin and destination points the adapter was built with. The context must
 * be an Activity, because it is cast in the constructor and used both for the theme background and
 * to start the detail screen.
 */
package br.gov.branotor.setop.ui.adapter;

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

import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.LinhaVO;
import br.gov.branotor.setop.model.dto.PontoSecaoVO;
import br.gov.branotor.setop.ui.controller.DetalheConsultaLinhaTransporteIntermunicipalActivity;

import java.util.ArrayList;
import java.util.List;

public class ListaLinhasTransporteIntermunicipalAdapter
        extends RecyclerView.Adapter<ListaLinhasTransporteIntermunicipalAdapter.ViewHolder> {


    private final List<LinhaVO> data;
    /**
     * The points are not shown in the rows; they are kept only to be forwarded to the detail
     * screen when a card is tapped.
     */
    private final PontoSecaoVO pontoOrigem;
    private final PontoSecaoVO pontoDestino;

    private final Activity contexto;
    private final int mBackground;

    public ListaLinhasTransporteIntermunicipalAdapter(Context context, List<LinhaVO> elements, PontoSecaoVO pontoOrigem, PontoSecaoVO pontoDestino) {
        // The caller's list is copied, so the positions used in the click handler always refer to
        // this adapter's own snapshot.
        this.data = new ArrayList<LinhaVO>(elements);
        this.pontoOrigem = pontoOrigem;
        this.pontoDestino = pontoDestino;

        this.contexto = (Activity) context;
        TypedValue mTypedValue = new TypedValue();
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        // Resolved once here and applied to every inflated row as press feedback.
        mBackground = mTypedValue.resourceId;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setop_recycleview_lista_linhas_transporte_intermunicipal, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListaLinhasTransporteIntermunicipalAdapter.ViewHolder holder, int position) {
        LinhaVO linhaVO = data.get(position);

        holder.textoNumeroLinha.setText(linhaVO.getNumeroLinha());
        holder.textoDescricao.setText(linhaVO.getNomeServico());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardview;
        public final TextView textoNumeroLinha;
        public final TextView textoDescricao;

        public ViewHolder(View view) {
            super(view);

            cardview = (CardView) view.findViewById(R.id.card_view);
            textoNumeroLinha = (TextView) view.findViewById(R.id.txtNumeroLinha);
            textoDescricao = (TextView) view.findViewById(R.id.txtDescricao);

            // The listener is set once per holder, not on each bind. It reads the item at the
            // holder's current adapter position when the tap happens, not the position the holder
            // was first bound to.
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinhaVO linhaVO = data.get(getAdapterPosition());

                    Intent intent = new Intent(contexto, DetalheConsultaLinhaTransporteIntermunicipalActivity.class);

                    // The keys are plain strings that the detail activity must read under the same
                    // names. Passing the points through putExtra requires PontoSecaoVO to be
                    // Parcelable or Serializable.
                    intent.putExtra("IDATENDIMENTO", linhaVO.getId());
                    intent.putExtra("NOMEEMPRESA", linhaVO.getEmpresa());
                    intent.putExtra("PONTOORIGEM", pontoOrigem);
                    intent.putExtra("PONTODESTINO", pontoDestino);
                    intent.putExtra("TRAJETO", linhaVO.getTrajeto());

                    contexto.startActivity(intent);
                }
            });
        }

    }

}
