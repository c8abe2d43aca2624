/*
 * Shows vehicles from the shared swipe-list data provider as two-line rows, with the description
 * above the plate. Tapping a row opens the vehicle edit screen and expects a result back in the
 * list activity. It follows the driver list adapter and differs only in the model cast, the fields
 * shown and the target screen.
 */
package br.gov.branotor.detran.ui.component;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.detran.ui.controller.DetranManterVeiculoActivity;
import br.gov.branotor.detran.ui.controller.ListaVeiculoActivity;

public class ListaVeiculosAdapter extends BaseSwipeAdapter {

    public ListaVeiculosAdapter(Context context, AbstractDataProvider dataProvider) {
        super(context, dataProvider);
    }

    @Override
    public void onBindViewHolder(BaseSwipeAdapter.MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AbstractDataProvider.Data item = mProvider.getItem(position);
        holder.txtCampo1.setText(((Veiculo)item.getObjeto()).getDescricao());
        // The plate is shown exactly as stored, with no mask, unlike the CPF in the driver list.
        holder.txtCampo2.setText(((Veiculo)item.getObjeto()).getPlaca());

    }

    @Override
    protected void chamaIntent(int position) {
        // contexto must be a ListaVeiculoActivity for the cast below, or opening a row throws
        // ClassCastException.
        Intent intent = new Intent(contexto, DetranManterVeiculoActivity.class);
        intent.putExtra("ID_VEICULO", mProvider.getItem(position).getObjeto().getId());
        ((ListaVeiculoActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    /**
     * Starting a swipe needs no per-row work in this list.
     */
    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int reletivePosition) {
    }
}
