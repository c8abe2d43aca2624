/*
 * Lists witnesses in a swipe list, showing each person's name and formatted CPF. Tapping an item
 * opens the screen class given to the constructor, identified by the person's id, for a result.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.delegaciavirtual.model.Pessoa;

public class ATSVListaTestemunhaAdapter extends BaseSwipeAdapter {

    /**
     * Activity class opened by chamaIntent; supplied by the caller so the same list can lead to
     * different screens.
     */
    private Class<?> classe;

    public ATSVListaTestemunhaAdapter(Context context, AbstractDataProvider dataProvider, Class<?> classe) {
        super(context, dataProvider);
        this.classe = classe;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final AbstractDataProvider.Data data = mProvider.getItem(position);

        holder.txtCampo1.setText(((Pessoa) data.getObjeto()).getNome());
        // The mask groups an eleven-digit CPF as three, three and three digits, a dash, then two.
        holder.txtCampo2.setText(Mask.mask("###.###.###-##", ((Pessoa) data.getObjeto()).getDocumento().getCpf()));
    }

    @Override
    protected void chamaIntent(int position) {
        // The context inherited from BaseSwipeAdapter must be a BaseActivity for the cast on
        // startActivityForResult.
        Intent intent = new Intent(contexto, classe);
        AbstractDataProvider.Data data = mProvider.getItem(position);
        // The person's id travels under "DOCUMENTO_PESSOA", and the result comes back with request
        // code Constantes.FLAG_NUMERO_UTILIZADO.
        intent.putExtra("DOCUMENTO_PESSOA", data.getObjeto().getId());
        ((BaseActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {
    }

}
