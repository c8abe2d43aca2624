/*
 * Binds plate records from the data provider into the base swipe list's rows, showing the plate
 * and the name, and opens the plate edit screen for a tapped row; the start of a swipe has no
 * action.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.model.FURPlaca;
import br.gov.branotor.delegaciavirtual.ui.controller.FURPlacaCadastroActivity;

public class FURListaPlacaAdapter extends BaseSwipeAdapter {

    public FURListaPlacaAdapter(Context context, AbstractDataProvider dataProvider) {
        super(context, dataProvider);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final AbstractDataProvider.Data data = mProvider.getItem(position);
        holder.txtCampo1.setText(((FURPlaca) data.getObjeto()).getPlaca());
        holder.txtCampo2.setText(((FURPlaca) data.getObjeto()).getNome());
    }

    @Override
    protected void chamaIntent(int position) {
        final Intent intent = new Intent(contexto, FURPlacaCadastroActivity.class);
        // The edit screen finds the record through the ID extra; the cast below requires contexto
        // to be a BaseActivity, and the result returns with request code
        // Constantes.FLAG_NUMERO_UTILIZADO.
        intent.putExtra("ID", mProvider.getItem(position).getObjeto().getId());
        ((BaseActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {

    }
}
