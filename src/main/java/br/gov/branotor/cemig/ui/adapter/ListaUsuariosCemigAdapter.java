/*
 * Swipe-list adapter for saved Cemig entries. Each row shows the entry's description and id from
 * the provider, and opening a row starts CemigManterUsuarioActivity with that entry's id, with the
 * result going to the hosting list activity.
 */
package br.gov.branotor.cemig.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.cemig.ui.controller.CemigManterUsuarioActivity;
import br.gov.branotor.cemig.ui.controller.ListaClientesCemigActivity;
import br.gov.branotor.comum.model.cemig.Cemig;
import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.util.Constantes;

public class ListaUsuariosCemigAdapter extends BaseSwipeAdapter {


    public ListaUsuariosCemigAdapter(Context context, AbstractDataProvider provider) {
        super(context, provider);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        // Provider objects are cast to Cemig here; an item of any other type throws
        // ClassCastException.
        AbstractDataProvider.Data data = mProvider.getItem(position);
        viewHolder.txtCampo1.setText(((Cemig) data.getObjeto()).getDescricao());
        // String.valueOf turns a null id into the text "null".
        viewHolder.txtCampo2.setText(String.valueOf(((Cemig) data.getObjeto()).getIdCemig()));
    }

    @Override
    protected void chamaIntent(int position) {
        // The context is cast to ListaClientesCemigActivity, so the activity receives the result
        // under FLAG_NUMERO_UTILIZADO; any other context type throws ClassCastException.
        Intent intent = new Intent(this.contexto, CemigManterUsuarioActivity.class);

        intent.putExtra("ID_USUARIO", mProvider.getItem(position).getObjeto().getId());

        ((ListaClientesCemigActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    /**
     * Left empty; this list does nothing when a swipe starts.
     */
    @Override
    public void onSwipeItemStarted(MyViewHolder viewHolder, int position) {

    }
}
