/*
 * Binds a list of ServicoUaiVO entries to a RecyclerView, one row per entry, using the
 * recycleview_uai_item layout. Each row shows the entry's description and its mean waiting time in
 * two text views that the holder looks up once.
 */
package br.gov.branotor.pontosdeminas.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.pontosdeminas.R;
import br.gov.branotor.pontosdeminas.model.dto.ServicoUaiVO;

import java.util.List;

public class UaiServicosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The caller's list is kept by reference, and the item count follows its current size.
	 */
	private final List<ServicoUaiVO> data;

	/**
	 * Initialize the dataset of the Adapter.
	 * <p/>
	 *
	 * @param data dataSet List<ServicoUaiVO> containing ServicoUaiVO objects
	 */
	public UaiServicosAdapter(List<ServicoUaiVO> data) {
		this.data = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.recycleview_uai_item, parent, false);

		return new VHItem(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// onCreateViewHolder only ever returns VHItem, so this check always passes; it keeps the
		// cast from failing if other holder types are added.
		if (holder instanceof VHItem) {
			((VHItem) holder).mTextViewServicoDesc.setText(data.get(position).getDescricao());
			((VHItem) holder).mTextViewServicoTma.setText(data.get(position).getTempoMedidoDeEspera());
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Caches both text views so that binding does no findViewById lookups.
	 */
	class VHItem extends RecyclerView.ViewHolder {
		private TextView mTextViewServicoDesc;
		private TextView mTextViewServicoTma;

		public VHItem(View v) {
			super(v);
			mTextViewServicoDesc = (TextView) v.findViewById(R.id.mTextViewServicoDesc);
			mTextViewServicoTma = (TextView) v.findViewById(R.id.mTextViewServicoTma);
		}
	}
}
