/*
 * Fills the swipe-list rows of the base adapter with Copasa entries from its data provider:
 * description in the first field and the numeric id in the second. chamaIntent opens
 * CopasaManterUsuarioActivity for the entry at a position, passing its id. The result comes back
 * to ListaClientesCopasaActivity under FLAG_NUMERO_UTILIZADO.
 */
package br.gov.branotor.copasa.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.model.copasa.Copasa;
import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.copasa.ui.controller.CopasaManterUsuarioActivity;
import br.gov.branotor.copasa.ui.controller.ListaClientesCopasaActivity;

public class ListaUsuariosAdapter extends BaseSwipeAdapter {

    public ListaUsuariosAdapter(Context context, AbstractDataProvider dataProvider) {
        super(context, dataProvider);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The base class binds its own parts first; only the two text fields are set here.
        super.onBindViewHolder(holder, position);
        final AbstractDataProvider.Data data = mProvider.getItem(position);

        // set text
        holder.txtCampo1.setText(((Copasa) data.getObjeto()).getDescricao());
        // The id is turned into text with String.valueOf, so the field shows its digits.
        holder.txtCampo2.setText(String.valueOf(((Copasa) data.getObjeto()).getIdCopasa()));

    }

    @Override
    public void onSwipeItemStarted(MyViewHolder myViewHolder, int position) {

    }

    @Override
    protected void chamaIntent(int position) {
        // Only the entry's id is passed; the started screen works from "ID_USUARIO".
        Intent i = new Intent(contexto, CopasaManterUsuarioActivity.class);
        i.putExtra("ID_USUARIO", mProvider.getItem(position).getObjeto().getId());
        ((ListaClientesCopasaActivity) contexto).startActivityForResult(i, Constantes.FLAG_NUMERO_UTILIZADO);
    }
}
