/*
 * Binds vehicle records from the data provider into the base swipe list's rows, showing the
 * vehicle type name and the plate, and opens the vehicle edit screen with the record id when a row
 * is tapped; the start of a swipe has no action.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.delegaciavirtual.model.DadosVeiculo;
import br.gov.branotor.delegaciavirtual.model.enuns.TipoVeiculo;
import br.gov.branotor.delegaciavirtual.ui.controller.FURVeiculoCadastroActivity;

public class FURListaVeiculoAdapter extends BaseSwipeAdapter {

    public FURListaVeiculoAdapter(Context context, AbstractDataProvider dataProvider) {
        super(context, dataProvider);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final AbstractDataProvider.Data data = mProvider.getItem(position);
        // The type id is optional: when it is null the enum lookup is skipped and txtCampo1 is not
        // set by this method, while the plate is always written.
        if (((DadosVeiculo) data.getObjeto()).getTipoVeiculoId() != null) {
            holder.txtCampo1.setText(Util.getEnum(TipoVeiculo.class, "getValue", ((DadosVeiculo) data.getObjeto()).getTipoVeiculoId()).getNome());
        }
        holder.txtCampo2.setText(((DadosVeiculo) data.getObjeto()).getPlaca());
    }

    @Override
    protected void chamaIntent(int position) {
        // Same launch rule as the other swipe list adapters: contexto must be a BaseActivity, and
        // the result comes back under Constantes.FLAG_NUMERO_UTILIZADO.
        final Intent intent = new Intent(contexto, FURVeiculoCadastroActivity.class);
        intent.putExtra("ID", mProvider.getItem(position).getObjeto().getId());
        ((BaseActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {

    }
}
