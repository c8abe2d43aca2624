/*
 * List screen for bank documents, built on the shared list fragment. On creation it keeps the
 * activity as context and asks the subclass for the class of the entry screen, and clickNewObject
 * opens that class for a new entry. It also offers two helpers: one removes an entry from the
 * local list, the other asks the user to confirm that no document is added. Subclasses decide when
 * to call these and implement menu updates and the move to the next screen. mContext is cleared on
 * destroy, so the helpers work only while the fragment is alive.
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
import br.gov.branotor.delegaciavirtual.model.PDODocumentoBancario;

import java.util.List;

/**
 * Fragment que apresenta a <code>DocumentoBancario</code>.
 * Classe para gerar o caso de uso apresenta <code>DocumentoBancario</code>.
 */
public abstract class BaseDocumentoBancarioListaFragment extends BaseListObjectFragment {

    /**
     * Objetos utilizados na aplicacao.
     */
    protected Context mContext;
    /**
     * Activity class started by clickNewObject; setClasse assigns it during onCreate.
     */
    protected Class<?> classe;
    /**
     * Not created in this class; it must be non-null before removeObjetoListaLocal is called.
     */
    protected List<PDODocumentoBancario> listDocumentosBancarios;
    /**
     * Objetos inflados do R.layout
     */
    private View rootView;

    /**
     * Empty public constructor, which Android needs to recreate the fragment.
     */
    public BaseDocumentoBancarioListaFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before setClasse so the subclass hook can already use the context.
        mContext = getActivity();
        setClasse();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the list view; the result is kept so onDestroy can unbind it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        setSubtitleBaseActivity(getString(R.string.dv_documentos_bancarios));
        setVisibilityButtonActionFooter(View.VISIBLE);
        gravarEventoAnalytics(savedInstanceState, "_8");
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    protected void nulaVariaveis() {
        rootView = null;
        mContext = null;
    }

    /**
     * Método sobrescrito quando selecionando botão Novo.
     */
    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        intent.setClass(mContext, classe);
        // The PARENT extra carries the fully qualified name of the concrete fragment class.
        intent.putExtra("PARENT", getClass().getName());
        // Started from the activity, so the result goes to the activity's onActivityResult under
        // the FLAG_NUMERO_UTILIZADO request code.
        getActivity().startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    /**
     * Remove objeto da lista local de documentos bancários
     *
     * @param object objeto a ser removida da lista.
     */
    protected void removeObjetoListaLocal(Object object) {
        // Finds the first element equal to the object, removes it, and stops at once, so the
        // loop's iterator is not advanced after the list changes. Example: with [A, B] and an
        // object equal to B, B is removed and the loop ends. With no match, the list stays the
        // same.
        if (!listDocumentosBancarios.isEmpty()) {
            for (PDODocumentoBancario dadosBancarios : listDocumentosBancarios) {
                if (dadosBancarios.equals(object)) {
                    listDocumentosBancarios.remove(object);
                    break;
                }
            }
        }
    }

    /**
     * Exibe uma mensagem para confirmar que nenhum documento bancário foi adicionado
     */
    protected void mostraDialogoConfirmacaoNenhumDocumento() {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(mContext);
        dialogo.setMessage(getResources().getString(R.string.pdo_confirma_nenhum_documento_bancario));
        // The dialog cannot be dismissed without a choice, so one of the two callbacks always
        // runs.
        dialogo.setCancelable(false);
        dialogo.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes updates the menu with true, then moves on to the next screen.
                atualizaMenu(true);
                iniciaProximaTela();
            }
        });

        dialogo.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No updates the menu with false and leaves the user on this list.
                atualizaMenu(false);
                dialog.dismiss();
            }
        });

        dialogo.show();
    }

    /**
     * atualiza o menu se este existir
     */
    protected abstract void atualizaMenu(boolean configurar);

    /**
     * inicia a próxima tela
     */
    protected abstract void iniciaProximaTela();
    /**
     * seta o objeto da classe
     */
    protected abstract void setClasse();

    /**
     * Sobrescrever o onBackPressed da activity
     */
    public boolean onBackPressed() {
        // Default answer for back handling; subclasses override it to change that answer.
        return false;
    }
}
