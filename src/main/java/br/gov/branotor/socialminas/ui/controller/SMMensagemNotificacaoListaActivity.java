package br.gov.branotor.socialminas.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.facade.socialminas.MensagemNotificacaoFacade;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.MensagemNotificacao;
import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.ui.controller.BaseListObjectActivity;
import br.gov.branotor.socialminas.ui.adapter.ListaMensagemNotificacaoAdapter;

import java.util.List;

/**
 * @Description: Lista das mensagens de notificação recebidas
 */
public class SMMensagemNotificacaoListaActivity extends BaseListObjectActivity {

    /**
     * Opens the detail screen on top of this list when the Intent carries a positive ID_MENSAGEM.
     * getLongExtra returns 0 when the extra is absent, so a plain launch shows only the list. Back
     * from the detail returns here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Abrir essa página ja com o detalhe da mensagem recebida na notificação push
        Long idMensagem = getIntent().getLongExtra("ID_MENSAGEM", 0L);
        if(idMensagem > 0L){
            Intent it = new Intent(this, SMDetalheMensagemNotificacaoActivity.class);
            it.putExtra("ID_MENSAGEM", idMensagem);
            startActivity(it);
        }

        // Nesta tela não há inclusão de itens: esconde o botao +.
        fab.setVisibility(View.GONE);
    }

    @Override
    protected void excluirItem(int position) {
        AbstractDataProvider.Data item = mDataProvider.getItem(position);

        try {
            // mostra o icone de loading enquanto remove o item do banco local
            item.setViewType(1);
            mWrappedAdapter.notifyItemChanged(position);
            deleteItemLocal(item.getObjeto());

            // O seguinte codigo trata de verificar se, após atualizar o item
            // da lista, há remanescentes e como ficará a lista após
            if (mWrappedAdapter != null) {
                // The row is removed only after deleteItemLocal returns. If the delete throws, the
                // item stays in the provider and the catch restores its row.
                mDataProvider.removeItem(position);
                mWrappedAdapter.notifyItemRemoved(position);
                // When the last row goes, the empty observer is fired so the empty-list view
                // replaces the list.
                if (mRecyclerView.getAdapter().getItemCount() < 1) {
                    mRecyclerView.emptyObserver.onChanged();
                }
            }
        } catch (Exception x) {
            hideProgress(item, position);
            Toast.makeText(contexto, contexto.getString(R.string.msg_falha_excluir), Toast.LENGTH_LONG).show();
            x.printStackTrace();
        }
    }

    @Override
    protected void initMAdapter() {
        mAdapter = new ListaMensagemNotificacaoAdapter(this, mDataProvider);
    }

    @Override
    protected void initMDataProvider() {
        try {
            // Loads every stored notification message. Any failure is only logged.
            List<? extends Object> list = MensagemNotificacaoFacade.getInstance().findAll();
            mDataProvider = new ObjectDataProvider(list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object obj) throws Exception {
        // Items in this list are MensagemNotificacao, as loaded by initMDataProvider.
        MensagemNotificacaoFacade.getInstance().delete((MensagemNotificacao) obj);
    }

    @Override
    protected void clickNewObject() {
        // nessa tela não tem opção de incluir novo item
    }

    @Override
    public void executeReturn(Retorno retorno) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
