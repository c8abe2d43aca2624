/*
 * Binds health-user entries from a swipe-list data provider, showing each Saude's name and
 * document number, and opens the user edit screen through chamaIntent. BaseSwipeAdapter supplies
 * the provider, context and holder type; this subclass adds the row text and the intent for a row.
 */
package br.gov.branotor.saude.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.model.saude.Saude;
import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.saude.ui.controler.ListaUsuariosSaudeActivity;
import br.gov.branotor.saude.ui.controler.SaudeManterUsuarioActivity;

public class ListaUsuariosSaudeAdapter extends BaseSwipeAdapter {

    public ListaUsuariosSaudeAdapter(Context context, AbstractDataProvider provider) {
        super(context, provider);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final AbstractDataProvider.Data data = mProvider.getItem(position);

        holder.txtCampo1.setText(((Saude) data.getObjeto()).getNome());

        // Document type "1" is shown through the CPF pattern "###.###.###-##"; any other type
        // shows the stored number unformatted.
        if (((Saude) data.getObjeto()).getTipoDocumento().equals("1")) {
            String mask = "###.###.###-##";
            String cpf = ((Saude) data.getObjeto()).getCpfCns();
            holder.txtCampo2.setText(Mask.mask(mask, cpf));
        } else {
            holder.txtCampo2.setText(((Saude) data.getObjeto()).getCpfCns());
        }
    }

    @Override
    protected void chamaIntent(int position) {
        Intent i = new Intent(contexto, SaudeManterUsuarioActivity.class);
        // The edit screen receives the item's id, and its result comes back to
        // ListaUsuariosSaudeActivity under FLAG_NUMERO_UTILIZADO, so the context must be that
        // activity.
        i.putExtra("ID_USUARIO", mProvider.getItem(position).getObjeto().getId());
        ((ListaUsuariosSaudeActivity) contexto).startActivityForResult(i, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {

    }

}
