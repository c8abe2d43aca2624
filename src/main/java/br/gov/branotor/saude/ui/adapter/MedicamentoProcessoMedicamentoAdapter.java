/*
 * Lists the procedures of one medication process as cards, each showing the procedure description.
 * What a tap does depends on the process status. With status "1" or "2" it shows a fixed message
 * in a dialog that only its OK button closes. With any other status it opens the opinion detail
 * screen, passing the process code, the procedure code and the process's regional. The items are a
 * copy of the process's procedure list taken at construction.
 */
package br.gov.branotor.saude.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.ProcedimentoVO;
import br.gov.branotor.saude.model.dto.ProcessoMedicamentoVO;
import br.gov.branotor.saude.ui.controler.DetalheProcessoMedicamentoParecerActivity;

import java.util.ArrayList;
import java.util.List;

public class MedicamentoProcessoMedicamentoAdapter extends
        RecyclerView.Adapter<MedicamentoProcessoMedicamentoAdapter.ViewHolder> {

    private final List<ProcedimentoVO> data;
    /**
     * Must be an Activity, because the constructor casts the given context. It is used both to
     * build dialogs and to start screens.
     */
    private final Activity contexto;
    private final int mBackground;
    private final ProcessoMedicamentoVO processoMedicamentoVO;

    public MedicamentoProcessoMedicamentoAdapter(Context contexto, ProcessoMedicamentoVO processoVO) {
        // A copy taken once, so later changes to the process's own list do not show here.
        this.data = new ArrayList<>(processoVO.getVetProcedimentoApac());
        this.processoMedicamentoVO = processoVO;
        this.contexto = (Activity) contexto;

        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private CardView cardViewMedicamento;

        private TextView txtMedicamentoDescricao;

        public ViewHolder(View v) {
            super(v);
            txtMedicamentoDescricao = (TextView) v.findViewById(R.id.txt_medicamento_descricao);
            cardViewMedicamento = (CardView) v.findViewById(R.id.card_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //infla o layout que representaria cada item
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.saude_recycler_view_medicamento_item_card, parent, false);
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener is replaced on every bind, so a recycled card does not keep the action of
        // the item it showed before.
        setaEventos(holder,position);
        final ProcedimentoVO vo = data.get(position);
        holder.txtMedicamentoDescricao.setText(vo.getDscProcedimentoApac());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void setaEventos(final ViewHolder holder, final int position) {
        // The status is compared as text and must be non-null here. Statuses "1" and "2" block
        // access to the detail screen.
        if (processoMedicamentoVO.getFlgStatus().equals("2") || processoMedicamentoVO.getFlgStatus().equals("1")) {
            holder.cardViewMedicamento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
                    builder.setMessage(R.string.saude_solicitacao_sob_avaliacao_tecnica);
                    // A null listener means OK only dismisses the dialog.
                    builder.setPositiveButton(contexto.getString(android.R.string.ok), null);
                    final AlertDialog dialog = builder.create();
                    // Not cancelable, so the back key and outside taps leave it open and only OK
                    // closes it.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });

        } else {
            holder.cardViewMedicamento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the item up at click time using the position captured when the card
                    // was bound.
                    ProcedimentoVO procedimentoVO = data.get(position);
                    Intent intent = new Intent(contexto, DetalheProcessoMedicamentoParecerActivity.class);
                    intent.putExtra("codigoProcesso",processoMedicamentoVO.getCodProcesso());
                    intent.putExtra("codigoMedicamento",procedimentoVO.getCodProcedimentoApac());
                    intent.putExtra("regional",processoMedicamentoVO.getRegionalVO());
                    contexto.startActivity(intent);
                }
            });
        }
    }
}
