/*
 * Lists service records by their combined line number and name, and hands a tapped record back to
 * the calling screen. The click stores the item under "LINHA" in the Activity's own launching
 * Intent, returns that Intent with RESULT_OK and finishes the Activity. flush empties the list and
 * redraws every row at once.
 */
package br.gov.branotor.setop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.AtendimentoVO;

import java.util.ArrayList;
import java.util.List;

public class ListaNumeroNomeLinhasTransporteRMBHAdapter extends RecyclerView.Adapter<ListaNumeroNomeLinhasTransporteRMBHAdapter.ViewHolder> {
    private final List<AtendimentoVO> data;
    private final int mBackground;
    private final Activity contexto;

    public ListaNumeroNomeLinhasTransporteRMBHAdapter(Context context, List<AtendimentoVO> elements) {
        // The caller's list is copied, so flush clears only this adapter's snapshot and not the
        // caller's list.
        this.data = new ArrayList<AtendimentoVO>(elements);
        this.contexto = (Activity) context;
        TypedValue mTypedValue = new TypedValue();
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setop_recycler_view_rodovia_item_card, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AtendimentoVO atendimentoVO = data.get(position);
        holder.txtDescricao.setText(atendimentoVO.getNumeroNomeLinha());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * notifyDataSetChanged redraws the whole list with no per-item animation. Afterwards
     * getItemCount returns zero until the adapter is built again.
     */
    public void flush() {
        data.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtDescricao;

        public ViewHolder(final View itemView) {
            super(itemView);
            txtDescricao = (TextView) itemView.findViewById(R.id.txt_descricao);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posicao = getAdapterPosition();
                    // A holder whose item is being removed or is still waiting for a layout has
                    // NO_POSITION, so such a tap is ignored.
                    if (posicao == RecyclerView.NO_POSITION) return;
                    AtendimentoVO itemSelect = data.get(posicao);
                    // The launching Intent is reused, so any extras it already carried are
                    // returned as well. Putting AtendimentoVO into it requires the type to be
                    // Parcelable or Serializable.
                    contexto.getIntent().putExtra("LINHA", itemSelect);
                    contexto.setResult(Activity.RESULT_OK, contexto.getIntent());
                    contexto.finish();
                }
            });
        }
    }
}
