/*
 * Lists city names in a RecyclerView with one row layout, binding each Cidade's description to the
 * row's text view.
 */
package br.gov.branotor.saude.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.saude.R;

import java.util.List;

public class ListaCidadesRegionalAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The list passed in is kept as is; changes to it show only after the caller notifies the
	 * adapter.
	 */
	private List<Cidade> data;

	public ListaCidadesRegionalAdapter(List<Cidade> data) {
		this.data = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View vItem = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.saude_recycleview_cidades_regional_item, parent, false);
		return new VHItem(vItem);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {

		// onCreateViewHolder only ever builds VHItem, so this check always passes.
		if (holder instanceof VHItem) {
			((VHItem) holder).mTextViewNomeCidade.setText(data.get(position)
					.getDescricao());
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	class VHItem extends RecyclerView.ViewHolder {
		public TextView mTextViewNomeCidade;

		public VHItem(View itemView) {
			super(itemView);
			mTextViewNomeCidade = (TextView) itemView
					.findViewById(R.id.mTextViewNomeCidade);
		}
	}
}
