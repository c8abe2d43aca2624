/*
 * Abstract base for a list screen of PDODocumento objects, built on BaseListObjectFragment.
 * onCreate stores the host activity as mContext and calls setClasse, so the subclass fills classe
 * before any click; clickNewObject then starts that activity for a result.
 * removeDocumentoListaLocal edits listDocumentos. mostraDialogoConfirmacaoNenhumDocumento passes
 * the user's yes or no to atualizaMenu and follows a yes with iniciaProximaTela. onDestroy unbinds
 * the view's drawables and nulls the shared fields.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.ui.controller.BaseListObjectFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;

import java.util.List;

public abstract class BaseDocumentoListaFragment extends BaseListObjectFragment{

    //Variavéis globais
    protected Class<?> classe;
    private View rootView;
    protected Context mContext;
    /**
     * This class only reads and clears this list, and removeDocumentoListaLocal needs it to be
     * non-null.
     */
    protected List<PDODocumento> listDocumentos;

    //onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // clickNewObject and the confirmation dialog both use this context, so they depend on
        // onCreate having run and on onDestroy not yet having cleared it.
        mContext = getActivity();

        //setando objeto de classe (serve para tirar informação)
        setClasse();
    }

    //onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        
        //Subtitulo da tela
        setSubtitleBaseActivity(getString(R.string.dv_documentos));
        setVisibilityButtonActionFooter(View.VISIBLE);
        
        //Evento para analytics
        gravarEventoAnalytics(savedInstanceState, "_7");

        return rootView;
    }

    //onCreateOptionsMenu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Uses the activity's inflater rather than the one passed in, and the menu_vazio resource
        // supplies this screen's options.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    //OnDestroy
    @Override
    public void onDestroy() {
        super.onDestroy();

        //limpa variaveis
        unbindDrawables(rootView);
        // unbindDrawables runs first because it needs rootView before nulaVariaveis clears it.
        nulaVariaveis();
    }

    //Metodo para fazer o garbage coletar as variaveis desta classe
    private void nulaVariaveis(){
        rootView = null;
        mContext = null;
        listDocumentos = null;
    }

    //Se irá onBackPressed
    @Override
    public boolean onBackPressed() {
        return false;
    }

    //Chama tela para adicionar o novo objeto
    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        // The target is whatever class setClasse stored during onCreate.
        intent.setClass(mContext, classe);
        intent.putExtra("PARENT", getClass().getName());
        // The activity starts it, so the result goes to the activity's onActivityResult rather
        // than to this fragment's.
        getActivity().startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    protected abstract void atualizaMenu(boolean tipo);

    protected abstract void setClasse();

    protected abstract void iniciaProximaTela();

    //Remove o documento da lista local
    protected void removeDocumentoListaLocal( Object listObject ){
        if ( !listDocumentos.isEmpty() ) {
            for (PDODocumento documento : listDocumentos) {
                // The match uses equals, and List.remove(Object) drops the first equal element.
                // The break is needed because going on with the for-each after a removal would
                // throw ConcurrentModificationException.
                if ( documento.equals(listObject) ) {
                    listDocumentos.remove(listObject);
                    break;
                }
            }
        }
    }

    protected void mostraDialogoConfirmacaoNenhumDocumento( ) {

        AlertDialog.Builder builder = new AlertDialog.Builder( mContext );
        String msgRemocao = getResources().getString( R.string.pdo_confirma_nenhum_documento );
        builder.setMessage( msgRemocao );

        // The dialog can't be cancelled, so it closes only through one of the two buttons and
        // atualizaMenu always gets an answer.
        builder.setCancelable( false );
        builder.setPositiveButton( R.string.sim, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                atualizaMenu( true );
                iniciaProximaTela();
            }
        });
        builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                atualizaMenu( false );
                dialog.dismiss();
            }
        });

        builder.show();
    }

}
