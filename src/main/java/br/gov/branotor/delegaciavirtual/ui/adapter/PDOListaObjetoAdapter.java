/*
 * Swipe-list adapter for object records, built on the same base adapter as the document lists.
 * Binding shows the object's type label, or its category label when no type id is set, and its
 * color on the second line. Opening an item starts the activity class given to the constructor
 * with the item's id and waits for a result in the hosting BaseActivity.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.model.PDOObjeto;

public class PDOListaObjetoAdapter extends BaseSwipeAdapter {
    private Class<?> classe;

    public PDOListaObjetoAdapter(Context context, AbstractDataProvider objetoProvider, Class<?> classe) {
        super(context, objetoProvider);
        this.classe = classe;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        PDOObjeto objeto = (PDOObjeto) mProvider.getItem(position).getObjeto();

        // Records with no specific type id fall back to the category label, so the first line is
        // never left from a recycled row.
        if(objeto.getTipoObjetoId() != null){
            holder.txtCampo1.setText(objeto.getLabelTipoObjeto());
        }else {
            holder.txtCampo1.setText(objeto.getLabelTipoObjetoCategoria());
        }
        // The color is cleared with an empty string instead of being skipped, because recycled
        // holders would otherwise keep the previous row's text.
        if(!com.google.common.base.Strings.isNullOrEmpty(objeto.getCorObjeto())){
            holder.txtCampo2.setText(objeto.getCorObjeto());
        }else {
            holder.txtCampo2.setText("");
        }
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {}

    @Override
    protected void chamaIntent(int position) {
        //MOSTRAR A TELA DE MAIS INFORMACOES
        Intent intent = new Intent(contexto, classe);

        // The detail screen receives the id under "ID", with request code FLAG_NUMERO_UTILIZADO
        // for the result.
        intent.putExtra("ID", mProvider.getItem(position).getObjeto().getId());
        ((BaseActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }
}
