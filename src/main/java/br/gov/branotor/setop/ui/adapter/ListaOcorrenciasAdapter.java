/*
 * Shows a list of SETOP occurrences as clickable cards, using the adapter's own copy of the list.
 * animateTo reconciles that copy with a new list through removals, insertions and moves, so the
 * RecyclerView animates each change. onCreateViewHolder inflates a row and gives it the theme's
 * selectable background. onBindViewHolder fills the subject, place and status of the occurrence at
 * that position. A card click looks up the occurrence by adapter position and opens
 * DetalheConsultaOcorrenciasActivity with its number. In the shown code, every change to data goes
 * through addItem, moveItem or removeItem, and each is paired with its notify call.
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

import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.enuns.AssuntoOcorrenciaEnum;
import br.gov.branotor.setop.model.enuns.StatusOcorrenciaEnum;
import br.gov.branotor.setop.ui.controller.DetalheConsultaOcorrenciasActivity;

import java.util.ArrayList;
import java.util.List;

public class ListaOcorrenciasAdapter extends RecyclerView.Adapter<ListaOcorrenciasAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setop_recycleview_lista_ocorrencias, parent, false);

        v.setBackgroundResource(mBackground);

        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final OcorrenciaSetop ocorrenciaSetop = data.get(position);

        // Looks up the subject enum whose getCodigo matches the stored subject id; when none
        // matches, the text is set to empty so a recycled row does not keep an earlier subject.
        AssuntoOcorrenciaEnum assunto = Util.getEnum(AssuntoOcorrenciaEnum.class, "getCodigo", ocorrenciaSetop.getIdAssunto());
        holder.textoAssunto.setText(assunto != null ? assunto.getDescricao() : "");

        // The place column depends on the subject: road name for RODOVIAS, taxi plate for
        // TAXI_METROPOLITANO, and the free-text place otherwise. Calling equals on getIdAssunto
        // means the subject id must be non-null here.
        if (ocorrenciaSetop.getIdAssunto().equals(AssuntoOcorrenciaEnum.RODOVIAS.getCodigo())) {
            holder.textoLocalOcorrencia.setText(ocorrenciaSetop.getNomeRodovia());
        } else if (ocorrenciaSetop.getIdAssunto().equals(AssuntoOcorrenciaEnum.TAXI_METROPOLITANO.getCodigo())) {
            holder.textoLocalOcorrencia.setText(ocorrenciaSetop.getPlacaTaxiMetropolitano());
        } else {
            holder.textoLocalOcorrencia.setText(ocorrenciaSetop.getLocal());
        }
        holder.textoSituacao.setText(Util.getEnum(StatusOcorrenciaEnum.class, "getCodigo", ocorrenciaSetop.getStatusOcorrencia()).getDescricao());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Order matters. Removals leave only items that are also in the new list, additions bring data
     * to the new size, and moves fix the order. Example: data [A,B,C], new [C,A,D]; B is removed
     * giving [A,C], D is inserted at 2 giving [A,C,D], then A moves from 0 to 1 giving [C,A,D].
     */
    public void animateTo(List<OcorrenciaSetop> ocorrenciasSetop) {
        applyAndAnimateRemovals(ocorrenciasSetop);
        applyAndAnimateAdditions(ocorrenciasSetop);
        applyAndAnimateMovedItems(ocorrenciasSetop);
    }

    private void applyAndAnimateRemovals(List<OcorrenciaSetop> newModels) {
        // Walks backwards so removing index i does not shift the indexes still to be visited;
        // membership is decided by equals of OcorrenciaSetop.
        for (int i = data.size() - 1; i >= 0; i--) {
            final OcorrenciaSetop model = data.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<OcorrenciaSetop> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final OcorrenciaSetop model = newModels.get(i);
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<OcorrenciaSetop> newModels) {
        // Walks from the end of the new list, placing each model at toPosition; positions already
        // fixed above it are not shifted by later moves to lower indexes.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final OcorrenciaSetop model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, OcorrenciaSetop model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final OcorrenciaSetop model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Public, so callers can drop a single row; the RecyclerView is notified at the same index
     * that was removed from data.
     */
    public OcorrenciaSetop removeItem(int position) {
        final OcorrenciaSetop model = data.remove(position);
        notifyItemRemoved(position);
        return model;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        //Cada elemento possues estes elementos vamos retorna-los jas recuperados
        public final CardView cardview;
        public final TextView textoAssunto;
        public final TextView textoLocalOcorrencia;
        public final TextView textoSituacao;


        public ViewHolder(View view) {
            // Abaixo recuperamos os elementos que vamos controlar de cada item

            super(view);
            cardview = (CardView) view.findViewById(R.id.card_view);
            textoAssunto = (TextView) view.findViewById(R.id.txtAssunto);
            textoLocalOcorrencia = (TextView) view.findViewById(R.id.txtLocal);
            textoSituacao = (TextView) view.findViewById(R.id.txtSituacao);

            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives NO_POSITION while the holder is being removed or
                    // not yet laid out, so the click is ignored instead of indexing data with it.
                    int posicao = getAdapterPosition();
                    if (posicao == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OcorrenciaSetop ocorrencia = data.get(posicao);

                    Intent intent = new Intent(contexto, DetalheConsultaOcorrenciasActivity.class);
                    intent.putExtra("NUMEROOCORRENCIA", ocorrencia.getNumOcorrencia());
                    contexto.startActivity(intent);
                }
            });
        }
    }

    // Vamos precisar deste contruto mais abaixo
    private final List<OcorrenciaSetop> data;
    private final Activity contexto;
    private final int mBackground;

    public ListaOcorrenciasAdapter(Context contexto, List<OcorrenciaSetop> data) {
        // Copies the caller's list, so later changes to it do not reach the adapter. The context
        // must be an Activity, or the cast throws ClassCastException.
        this.data = new ArrayList<>(data);
        this.contexto = (Activity) contexto;

        TypedValue mTypedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground attribute to a drawable resource id, which
        // every inflated row reuses for press feedback.
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }
}
