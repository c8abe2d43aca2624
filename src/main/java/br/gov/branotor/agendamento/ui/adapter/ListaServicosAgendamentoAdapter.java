/*
 * Lists schedulable services by description; tapping a row opens CadastroAgendamentoActivity with
 * the service's codes, the client codes, the information text, the name and the person type as
 * extras. animateTo brings the adapter's own list in line with a new list in three passes
 * (removals, then additions, then moves). Each pass calls the matching notify method, so
 * RecyclerView animates each item instead of redrawing everything. Every pass matches items with
 * contains or indexOf, so it depends on the equals of ServicoAgendamentoVO.
 */
package br.gov.branotor.agendamento.ui.adapter;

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

import br.gov.branotor.agendamento.ui.controller.CadastroAgendamentoActivity;
import br.gov.branotor.comum.model.Agendamento.ServicoAgendamentoVO;
import br.gov.branotor.pontosdeminas.R;

import java.util.ArrayList;
import java.util.List;

public class ListaServicosAgendamentoAdapter extends RecyclerView.Adapter<ListaServicosAgendamentoAdapter.ViewHolder> {
	/**
	 * A private copy that only the animateTo passes change, each followed by its notify call, so
	 * the list and the RecyclerView stay in step.
	 */
	private final List<ServicoAgendamentoVO> data;
	private final Activity contexto;
	private final int mBackground;

	public ListaServicosAgendamentoAdapter(Context context, List<ServicoAgendamentoVO> data) {
		this.data = new ArrayList<>(data);
		this.contexto= (Activity) context;
		TypedValue mTypedValue = new TypedValue();
		contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
		mBackground = mTypedValue.resourceId;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agendamento_recycleview_lista_servicos, parent, false);

		view.setBackgroundResource(mBackground);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		ServicoAgendamentoVO vo = data.get(position);
		holder.textoNomeServico.setText(vo.getDescricao());
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Animate changes in dataset
	 *
	 * @param models the new collection to be animated inside
	 */
	public void animateTo(List<ServicoAgendamentoVO> models) {
		// Traced: data [A,B,C] and models [C,A,D]; removal drops B, giving [A,C]; addition inserts
		// D at 2, giving [A,C,D]; the move pass shifts A from 0 to 1, giving [C,A,D].
		applyAndAnimateRemovals(models);
		applyAndAnimateAdditions(models);
		applyAndAnimateMovedItems(models);
	}

	private void applyAndAnimateRemovals(List<ServicoAgendamentoVO> newModels) {
		// Walks backwards so that removing index i does not shift the indexes still to be checked.
		for (int i = data.size() - 1; i >= 0; i--) {
			final ServicoAgendamentoVO model = data.get(i);
			if (!newModels.contains(model)) {
				removeItem(i);
			}
		}
	}

	private void applyAndAnimateAdditions(List<ServicoAgendamentoVO> newModels) {
		for (int i = 0, count = newModels.size(); i < count; i++) {
			final ServicoAgendamentoVO model = newModels.get(i);
			if (!data.contains(model)) {
				// Inserts at the item's index in the new list, so new items land near their final
				// place before the move pass.
				addItem(i, model);
			}
		}
	}

	private void applyAndAnimateMovedItems(List<ServicoAgendamentoVO> newModels) {
		// Goes from the last target position to the first, moving each item that is found out of
		// place.
		for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
			final ServicoAgendamentoVO model = newModels.get(toPosition);
			final int fromPosition = data.indexOf(model);
			if (fromPosition >= 0 && fromPosition != toPosition) {
				moveItem(fromPosition, toPosition);
			}
		}
	}

	private void addItem(int position, ServicoAgendamentoVO model) {
		data.add(position, model);
		notifyItemInserted(position);
	}

	private void moveItem(int fromPosition, int toPosition) {
		// The remove followed by the add reindexes the list, and notifyItemMoved reports the same
		// pair of positions.
		final ServicoAgendamentoVO model = data.remove(fromPosition);
		data.add(toPosition, model);
		notifyItemMoved(fromPosition, toPosition);
	}

	private ServicoAgendamentoVO removeItem(int position) {
		final ServicoAgendamentoVO model = data.remove(position);
		notifyItemRemoved(position);
		return model;
	}

	/**
	 * The ViewHolder for our each single item
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout container;
		private final TextView textoNomeServico;

		public ViewHolder(View view) {
			super(view);

			container = (LinearLayout) view.findViewById(R.id.container);
			textoNomeServico = (TextView) view.findViewById(R.id.txtNomeServico);

			container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					int position = getAdapterPosition();
					// NO_POSITION means the holder is no longer bound to an item, such as during a
					// removal animation, so the click is ignored rather than reading a wrong
					// index.
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					ServicoAgendamentoVO vo = data.get(position);

					Intent intent;

					intent = new Intent(contexto, CadastroAgendamentoActivity.class);

					intent.putExtra("CODIGO", vo.getCodigo());
					intent.putExtra("CODIGO_SERVICO_INTERNO", vo.getCodigoInterno());
					// getClienteVO must return a non-null object, and it is read twice for the two
					// client codes.
					intent.putExtra("CODIGO_CLIENTE", vo.getClienteVO().getCodigo());
					intent.putExtra("INFORMACOES", vo.getInformacoes());
					intent.putExtra("NOME_SERVICO", vo.getDescricao());
					intent.putExtra("TIPO_PESSOA", vo.getTipoPessoa());
					intent.putExtra("CODIGO_SISTEMA", vo.getClienteVO().getCodigoSistema());
					intent.putExtra("CODIGO_SUB_SERVICO", vo.getCodigoSubservico());

					// A plain start with no request code, so no result comes back to this screen.
					contexto.startActivity(intent);
				}
			});
		}
	}

}
