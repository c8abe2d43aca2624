/*
 * Shows scheduling records as clickable cards, each with the citizen name, the protocol and
 * status, the service description, and the unit name with the formatted date and time. The
 * constructor copies the given list and resolves the theme's selectable background once, and each
 * inflated row reuses that background. Tapping a card starts DetalheAgendamentoActivity for a
 * result on the host Activity, passing the tapped record and a flow marker as extras.
 */
package br.gov.branotor.agendamento.ui.adapter;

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

import br.gov.branotor.agendamento.model.dto.ConsultarSituacaoAgendamentoVO;
import br.gov.branotor.agendamento.ui.controller.DetalheAgendamentoActivity;
import br.gov.branotor.agendamento.util.ConstantesAgendamento;
import br.gov.branotor.agendamento.util.UtilAgendamento;
import br.gov.branotor.pontosdeminas.R;

import java.util.ArrayList;
import java.util.List;

public class ListaAgendamentosAdapter extends RecyclerView.Adapter<ListaAgendamentosAdapter.ViewHolder> {
	/**
	 * A private copy made in the constructor, so later adds or removes on the caller's list do not
	 * change the rows or the item count.
	 */
	private final List<ConsultarSituacaoAgendamentoVO> data;
	/**
	 * The constructor casts the given Context, so it throws ClassCastException unless it is an
	 * Activity; the Activity type is needed for startActivityForResult.
	 */
	private final Activity contexto;
	private final int mBackground;

	public ListaAgendamentosAdapter(Context context, List<ConsultarSituacaoAgendamentoVO> data) {
		this.data = new ArrayList<>(data);
		this.contexto= (Activity) context;
		TypedValue mTypedValue = new TypedValue();
		// The resolved resource id is kept instead of the TypedValue, so every row gets the same
		// selectable drawable without resolving the theme again per row.
		contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
		mBackground = mTypedValue.resourceId;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agendamento_recycleview_lista_agendamentos, parent, false);

		view.setBackgroundResource(mBackground);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		ConsultarSituacaoAgendamentoVO vo = data.get(position);
		holder.textoNomeCidadao.setText(vo.getNomeCidadao());
		// Joins the two values with " - ", so protocol "123" and status "X" display as "123 - X".
		holder.textoProtocoloSituacao.setText(vo.getProtocolo() + " - " + vo.getStatus());
		holder.textoNomeServico.setText(vo.getServico().getDescricao());
		// Three parts joined with " - ": the unit name, the date from getDataAgendada via
		// formataData, and the time from getPeriodoAgendado via formataHora; getServico and
		// getUnidadeAtendimento must return non-null objects or binding throws.
		holder.textoLocalDataAgendamento.setText(vo.getUnidadeAtendimento().getNome() + " - " + UtilAgendamento.formataData(vo.getDataAgendada()) + " - " + UtilAgendamento.formataHora(vo.getPeriodoAgendado()));
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * The ViewHolder for our each single item
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		public final CardView cardview;
		public final TextView textoNomeCidadao;
		public final TextView textoProtocoloSituacao;
		public final TextView textoNomeServico;
		public final TextView textoLocalDataAgendamento;

		public ViewHolder(View view) {
			super(view);

			cardview = (CardView) view.findViewById(R.id.card_view);
			textoNomeCidadao = (TextView) view.findViewById(R.id.txtNomeCidadao);
			textoProtocoloSituacao = (TextView) view.findViewById(R.id.txtProtocoloSituacao);
			textoNomeServico = (TextView) view.findViewById(R.id.txtNomeServico);
			textoLocalDataAgendamento = (TextView) view.findViewById(R.id.txtLocalDataAgendamento);

			// Set once per holder when it is created, not on each bind, so the click reads the
			// row's current position through getAdapterPosition at click time.
			cardview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					ConsultarSituacaoAgendamentoVO vo = data.get(getAdapterPosition());

					Intent intent;

					intent = new Intent(contexto, DetalheAgendamentoActivity.class);

					intent.putExtra("CONSULTA_AGENDAMENTO", vo);
					intent.putExtra("FLUXO", "_A");
					// The result comes back to the host Activity's onActivityResult under
					// REQUEST_CODE_DETALHE_AGENDAMENTO, which tells it apart from other results.
					contexto.startActivityForResult(intent, ConstantesAgendamento.REQUEST_CODE_DETALHE_AGENDAMENTO);
				}
			});
		}
	}

}
