package br.gov.branotor.comum.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.model.Empresa;
import br.gov.branotor.comum.ui.controller.ManterEmpresaActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;

/**
 * Swipe list of the user's companies: the description on the first line and the masked CNPJ on
 * the second. A tap opens ManterEmpresaActivity for the company.
 */
public class ListaEmpresaAdapter extends BaseSwipeAdapter {

    public ListaEmpresaAdapter(Context context, AbstractDataProvider dataProvider) {
        super(context, dataProvider);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Empresa empresa = (Empresa) mProvider.getItem(position).getObjeto();

        holder.txtCampo1.setText(empresa.getDescricao());
        holder.txtCampo2.setText(Mask.mask("##.###.###/####-##", empresa.getCnpj()));
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {
    }

    @Override
    protected void chamaIntent(int position) {
        // The list reloads when ManterEmpresaActivity returns result 2081.
        Intent intent = new Intent(contexto, ManterEmpresaActivity.class);
        intent.putExtra("ID_EMPRESA", mProvider.getItem(position).getObjeto().getId());
        ((Activity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }
}
