/*
 * Shows driver records from the shared swipe-list data provider as two-line rows, with the name on
 * top and the CPF formatted through a mask below. Tapping a row opens the driver edit screen. Rows
 * are read from mProvider, which is inherited from BaseSwipeAdapter, and chamaIntent overrides
 * that base class's hook for opening an item.
 */
package br.gov.branotor.detran.ui.component;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.detran.ui.controller.DetranManterCondutorActivity;
import br.gov.branotor.detran.ui.controller.ListaCondutorActivity;

public class ListaCondutorAdapter extends BaseSwipeAdapter {

    public ListaCondutorAdapter(Context context, AbstractDataProvider dataProvider) {
        super(context, dataProvider);
    }

    @Override
    public void onBindViewHolder(BaseSwipeAdapter.MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AbstractDataProvider.Data item = mProvider.getItem(position);
        holder.txtCampo1.setText(((Condutor)item.getObjeto()).getNome());
        // The pattern has eleven # slots, one for each CPF digit.
        holder.txtCampo2.setText(Mask.mask("###.###.###-##",((Condutor)item.getObjeto()).getCpf()));
    }

    /**
     * Starting a swipe needs no per-row work in this list.
     */
    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int reletivePosition) {
    }

    @Override
    protected void chamaIntent(int position) {
        // The cast below needs contexto to be a ListaCondutorActivity, or opening a row throws
        // ClassCastException. The request code comes back to that activity's onActivityResult with
        // the edit screen's result.
        Intent intent = new Intent(contexto, DetranManterCondutorActivity.class);
        intent.putExtra("ID_CONDUTOR", mProvider.getItem(position).getObjeto().getId());
        ((ListaCondutorActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }
}
