/*
 * Swipe-list adapter for personal document records, built on the same base adapter as the other
 * lists. Binding shows the document type's enum name on the first line and the name on the
 * document on the second. Opening an item starts the activity class given to the constructor,
 * carrying the item's id, and expects a result back in the hosting BaseActivity.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODocumentoEnum;
import br.gov.branotor.delegaciavirtual.util.Util;

public class PDOListaDocumentosAdapter extends BaseSwipeAdapter {
    private Class<?> classe;

    public PDOListaDocumentosAdapter(Context context, AbstractDataProvider documentoProvider, Class<?> classe) {
        super(context, documentoProvider);
        this.classe = classe;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        AbstractDataProvider.Data item = mProvider.getItem(position);
        PDODocumento itemDocumento = (PDODocumento) item.getObjeto();

        // The type name is the PDODocumentoEnum entry found by Util.getEnum from the method name
        // getCodigo and the record's type id.
        holder.txtCampo1.setText(Util.getEnum(PDODocumentoEnum.class, "getCodigo", itemDocumento.getTipoDocumentoId()).getNome());
        holder.txtCampo2.setText(itemDocumento.getNomeNoDocumento());
    }

    /**
     * Empty, so a swipe start needs no extra work here.
     */
    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {}

    @Override
    protected void chamaIntent(int position) {
        //MOSTRAR A TELA DE MAIS INFORMACOES
        Intent intent = new Intent(contexto, classe);

        // This list passes the id under "EXTRA_ID_DOCUMENTO", not "ID" as the other lists do, so
        // the detail screen must read that key.
        intent.putExtra("EXTRA_ID_DOCUMENTO", mProvider.getItem(position).getObjeto().getId());
        ((BaseActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }
}
