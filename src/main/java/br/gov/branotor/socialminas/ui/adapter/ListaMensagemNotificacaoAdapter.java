/*
 * Shows notification messages in a swipeable list and opens the detail screen for a tapped
 * message. The list items, the provider and the row background are held by BaseSwipeAdapter.
 * onCreateViewHolder inflates a row and wraps it in MensagemNotificacaoViewHolder, and
 * onBindViewHolder fills that row from the MensagemNotificacao stored as the provider item's
 * object. The base class decides when chamaIntent runs. chamaIntent casts the context to
 * SMMensagemNotificacaoListaActivity, so the adapter has to be built with that activity.
 */
package br.gov.branotor.socialminas.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.gov.branotor.comum.model.socialminas.MensagemNotificacao;
import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.ui.controller.SMDetalheMensagemNotificacaoActivity;
import br.gov.branotor.socialminas.ui.controller.SMMensagemNotificacaoListaActivity;

import com.google.common.base.Strings;

public class ListaMensagemNotificacaoAdapter extends BaseSwipeAdapter {

    public ListaMensagemNotificacaoAdapter(Context context, AbstractDataProvider dataProvider) {
        super(context, dataProvider);
    }

    /**
     * Returns the subclass holder so that onBindViewHolder can cast the base MyViewHolder it
     * receives and reach the three text fields.
     */
    @Override
    public MensagemNotificacaoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final View view = inflater.inflate(R.layout.sm_recycler_view_mensagem_notificacao, viewGroup, false);

        // mBackground is inherited from BaseSwipeAdapter, and setting it here gives every row the
        // same background.
        view.setBackgroundResource(mBackground);

        return new MensagemNotificacaoViewHolder(view);
    }

    /**
     * Sends only the message id as the "ID_MENSAGEM" extra, so the detail screen has to look the
     * message up itself. The result comes back to the list activity under the request code
     * Constantes.FLAG_NUMERO_UTILIZADO.
     */
    @Override
    protected void chamaIntent(int position) {
        Intent intent = new Intent(contexto, SMDetalheMensagemNotificacaoActivity.class);
        intent.putExtra("ID_MENSAGEM", ((MensagemNotificacao) mProvider.getItem(position).getObjeto()).getId());
        ((SMMensagemNotificacaoListaActivity) contexto).startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Calls the base binding first, and then overwrites the row's own fields.
        super.onBindViewHolder(holder, position);

        final MensagemNotificacao mensagemNotificacao = (MensagemNotificacao) mProvider.getItem(position).getObjeto();

        // Each field is written in both branches, including empty text, because holders are
        // recycled and would otherwise keep text from a message bound earlier.
        if (!Strings.isNullOrEmpty(mensagemNotificacao.getTitulo()))
            ((MensagemNotificacaoViewHolder) holder).txtTituloMensagem.setText(mensagemNotificacao.getTitulo());
        else
            ((MensagemNotificacaoViewHolder) holder).txtTituloMensagem.setText("");

        if (!Strings.isNullOrEmpty(mensagemNotificacao.getMensagem()))
            ((MensagemNotificacaoViewHolder) holder).txtDescricaoMensagem.setText(mensagemNotificacao.getMensagem());
        else
            ((MensagemNotificacaoViewHolder) holder).txtDescricaoMensagem.setText("");

        if (mensagemNotificacao.getDataHora() != null) {
            // Formats the Date as "yyyy-MM-dd HH:mm:ss", parses that text back and formats it
            // again as "dd/MM/yyyy HH:mm". The result puts the day first and drops the seconds.
            final String data = Util.formatStringDateToString(Util.formatDateToString(mensagemNotificacao.getDataHora(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm");
            ((MensagemNotificacaoViewHolder) holder).txtDataHoraMensagem.setText(data);
        } else {
            ((MensagemNotificacaoViewHolder) holder).txtDataHoraMensagem.setText("");
        }

        // Unread messages show their title and body in bold. Read messages are set back to normal
        // explicitly, since a recycled row may still be bold.
        if (mensagemNotificacao.getNaoLido()) {
            ((MensagemNotificacaoViewHolder) holder).txtTituloMensagem.setTypeface(null, Typeface.BOLD);
            ((MensagemNotificacaoViewHolder) holder).txtDescricaoMensagem.setTypeface(null, Typeface.BOLD);
        } else {
            ((MensagemNotificacaoViewHolder) holder).txtTituloMensagem.setTypeface(null, Typeface.NORMAL);
            ((MensagemNotificacaoViewHolder) holder).txtDescricaoMensagem.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {
    }

    private class MensagemNotificacaoViewHolder extends MyViewHolder {

        private final TextView txtTituloMensagem;
        private final TextView txtDescricaoMensagem;
        private final TextView txtDataHoraMensagem;

        private MensagemNotificacaoViewHolder(View itemView) {
            super(itemView);

            this.txtTituloMensagem = (TextView) itemView.findViewById(R.id.campo_titulo_mensagem);
            this.txtDescricaoMensagem = (TextView) itemView.findViewById(R.id.campo_descricao_mensagem);
            this.txtDataHoraMensagem = (TextView) itemView.findViewById(R.id.campo_data_hora_mensagem);
        }
    }
}
