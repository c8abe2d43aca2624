/*
 * Lists the vehicles involved in the accident in a swipe list, showing each vehicle's type name
 * and plate. Tapping an item opens ATSVVeiculosEnvolvidosCadastroActivity for that vehicle and
 * expects a result.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.model.enuns.TipoVeiculo;
import br.gov.branotor.delegaciavirtual.ui.controller.ATSVVeiculosEnvolvidosCadastroActivity;
import br.gov.branotor.delegaciavirtual.util.Util;

public class ATSVListaVeiculosEnvolvidosAdapter extends BaseSwipeAdapter {

    public ATSVListaVeiculosEnvolvidosAdapter(Context context, AbstractDataProvider dataProvider) {
        super(context, dataProvider);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final AbstractDataProvider.Data data = mProvider.getItem(position);

        // The type is found by matching the stored type id against each TipoVeiculo constant's
        // getValue. A null result means no match and is shown as empty text.
        TipoVeiculo tipoVeiculo = Util.getEnum(TipoVeiculo.class, "getValue",  ((ATSVVeiculoOcorrencia) data.getObjeto()).getDadosAutomovel().getTipoVeiculoId());

        holder.txtCampo1.setText((tipoVeiculo != null)?tipoVeiculo.getNome():"");
        // The second line shows the plate, which is also the key chamaIntent passes on.
        holder.txtCampo2.setText(((ATSVVeiculoOcorrencia) data.getObjeto()).getDadosAutomovel().getPlaca());
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {
    }

    @Override
    protected void chamaIntent(int position) {
        AbstractDataProvider.Data data = mProvider.getItem(position);
        Intent intent = new Intent(contexto, ATSVVeiculosEnvolvidosCadastroActivity.class);
        // The vehicle is identified to the edit screen by its plate under "VEICULO_ENVOLVIDO", not
        // by an id.
        intent.putExtra("VEICULO_ENVOLVIDO", ((ATSVVeiculoOcorrencia)data.getObjeto()).getDadosAutomovel().getPlaca());
        ((BaseActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

}
