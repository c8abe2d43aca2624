/*
 * Uses the inherited e-mail list layout for the accident flow and changes only the label of each
 * row. The first person is labelled as the main vehicle and each later one as an involved vehicle
 * numbered by its position.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;

import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.Pessoa;

import java.util.List;

public class ATSVListaEmailsConfirmacaoFinalAdapter extends ListaEmailsConfirmacaoFinalAdapter {

    public ATSVListaEmailsConfirmacaoFinalAdapter(Context contexto, List<Pessoa> envolvidos, Class<?> classe) {
        super(contexto, envolvidos, classe);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Pessoa email = data.get(position);
        if(position == 0){
            holder.labelEmail.setText(contexto.getString(R.string.dv_email_veiculo_principal));
        } else {
            // The position fills the string's format argument, so row 2 reads as involved vehicle
            // 2.
            holder.labelEmail.setText(String.format(contexto.getString(R.string.dv_email_veiculo_envolvido), position));
        }
        holder.textoEmail.setText(email.getEmail());
    }
}
