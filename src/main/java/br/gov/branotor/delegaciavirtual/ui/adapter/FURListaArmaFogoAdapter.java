/*
 * Binds firearm records from the shared data provider into the base swipe list's rows. It opens
 * the firearm edit screen when a row is tapped. onBindViewHolder turns the stored type and calibre
 * codes into readable descriptions, chamaIntent starts the edit activity with the record id, and
 * the start of a swipe triggers nothing here.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.delegaciavirtual.model.FURArmaFogo;
import br.gov.branotor.delegaciavirtual.model.enuns.FURCalibreArmaEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.FURTipoArmaEnum;
import br.gov.branotor.delegaciavirtual.ui.controller.FURArmaFogoCadastroActivity;

public class FURListaArmaFogoAdapter extends BaseSwipeAdapter {

    public FURListaArmaFogoAdapter(Context context, AbstractDataProvider dataProvider) {
        super(context, dataProvider);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final AbstractDataProvider.Data data = mProvider.getItem(position);
        // Passes the stored type code and the method name getValue to Util.getEnum, then shows
        // getDescricao of the returned constant; the calibre line below does the same with the
        // calibre enum.
        holder.txtCampo1.setText(Util.getEnum(FURTipoArmaEnum.class, "getValue", ((FURArmaFogo) data.getObjeto()).getTipoArma()).getDescricao());
        holder.txtCampo2.setText(Util.getEnum(FURCalibreArmaEnum.class, "getValue", ((FURArmaFogo) data.getObjeto()).getCalibreArma()).getDescricao());
    }

    @Override
    protected void chamaIntent(int position) {
        // contexto must be a BaseActivity or the cast two lines down throws; the edit screen
        // receives the record id under the key ID and reports back with request code
        // Constantes.FLAG_NUMERO_UTILIZADO.
        final Intent intent = new Intent(contexto, FURArmaFogoCadastroActivity.class);
        intent.putExtra("ID", mProvider.getItem(position).getObjeto().getId());
        ((BaseActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {

    }
}
