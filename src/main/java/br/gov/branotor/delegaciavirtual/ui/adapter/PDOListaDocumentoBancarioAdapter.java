/*
 * Swipe-list adapter for bank document records; the shared base adapter supplies the holders and
 * the provider. Binding shows the document type on the first line and an identifying value on the
 * second. Opening an item starts the activity class passed to the constructor, passing the item's
 * id, with a request code the hosting BaseActivity receives back.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.model.PDODocumentoBancario;

public class PDOListaDocumentoBancarioAdapter extends BaseSwipeAdapter {
    /**
     * Activity class started by chamaIntent for an item's details.
     */
    private Class<?> classe;

    public PDOListaDocumentoBancarioAdapter(Context context, AbstractDataProvider documentoProvider, Class<?> classe) {
        super(context, documentoProvider);
        this.classe = classe;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The cast assumes the provider holds only PDODocumentoBancario objects.
        PDODocumentoBancario documento = (PDODocumentoBancario) mProvider.getItem(position).getObjeto();

        holder.txtCampo1.setText(documento.getLabelTipoDocumentoBancario());

        // The second line prefers the document number, then a range such as "100 - 150" when both
        // start and end numbers are present, then the name on the document.
        if(!com.google.common.base.Strings.isNullOrEmpty(documento.getNumeroDocumento())){
            holder.txtCampo2.setText(documento.getNumeroDocumento());
        }else if(!com.google.common.base.Strings.isNullOrEmpty(documento.getNumeroInicial()) && !com.google.common.base.Strings.isNullOrEmpty(documento.getNumeroFinal())){
            holder.txtCampo2.setText(documento.getNumeroInicial() +" - "+ documento.getNumeroFinal());
        }else {
            holder.txtCampo2.setText(documento.getNomeNoDocumento());
        }
    }

    /**
     * Empty, so starting a swipe triggers nothing beyond the base adapter's handling.
     */
    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {}

    @Override
    protected void chamaIntent(int position) {
        //MOSTRAR A TELA DE MAIS INFORMACOES
        Intent intent = new Intent(contexto, classe);

        // The detail screen gets the id under the key "ID", and its result returns with request
        // code FLAG_NUMERO_UTILIZADO, which needs the context to be a BaseActivity.
        intent.putExtra("ID", mProvider.getItem(position).getObjeto().getId());
        ((BaseActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }
}
