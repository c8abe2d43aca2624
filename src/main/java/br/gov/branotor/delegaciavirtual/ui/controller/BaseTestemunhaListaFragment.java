/*
 * Abstract base for witness-list screens built on BaseListObjectFragment. It holds the context and
 * the witness list, opens the subclass's witness form for a new entry, and asks the user to
 * confirm when there are no witnesses. Subclasses must supply classe through setClasse, which
 * onCreate calls, plus the menu update and the next screen used by the confirmation dialog.
 * onDestroy unbinds the view and clears the context and the list.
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
import br.gov.branotor.delegaciavirtual.model.DVTestemunha;
import br.gov.branotor.delegaciavirtual.model.Pessoa;

import java.util.List;

public abstract class BaseTestemunhaListaFragment extends BaseListObjectFragment {

    protected Context mContext;
    protected List<DVTestemunha> listTestemunhas;
    protected Class<?> classe;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContext = getActivity();
        setClasse();
    }

    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(arg0, arg1, savedInstanceState);
        setVisibilityButtonActionFooter(View.VISIBLE);
        setSubtitleBaseActivity(getString(R.string.dv_testemunhas));
        gravarEventoAnalytics(savedInstanceState, "_9");
        return this.rootView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    protected void removeTestemunhaListaLocal(Object object) {
        // listTestemunhas has to be non-null here. Each DVTestemunha is iterated as a Pessoa.
        if (!this.listTestemunhas.isEmpty()) {
            for (Pessoa testemunhaLista : this.listTestemunhas) {
                if (testemunhaLista.equals(object)) {
                    // Removes the first element equal to the argument. Returning right after the
                    // removal keeps the for-each loop from stepping on after a structural change,
                    // which would throw ConcurrentModificationException.
                    listTestemunhas.remove(object);
                    return;
                }
            }
        }
    }

    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        // classe comes from the subclass's setClasse, and the PARENT extra tells the opened screen
        // which fragment class started it.
        intent.setClass(this.mContext, this.classe);
        intent.putExtra("PARENT", this.getClass().getName());
        // The activity is started from the host activity, so the result goes to the activity's
        // onActivityResult and not to this fragment's.
        getActivity().startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is unbound before nulaVariaveis clears rootView.
        this.unbindDrawables(this.rootView);
        nulaVariaveis();
    }

    private void nulaVariaveis() {
        rootView = null;
        mContext = null;
        listTestemunhas = null;
    }

    protected void mostraDialogoConfirmacaoNenhumaTestemunha() {
        AlertDialog.Builder dialog;
        // Uses mContext, so this must run before onDestroy clears it.
        dialog = new AlertDialog.Builder(mContext);
        String message = this.getResources().getString(R.string.dv_confirma_nenhuma_testemunha);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.sim,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Confirming no witnesses first updates the menu and then moves to the
                        // next screen. Declining updates the menu with false and only closes the
                        // dialog.
                        atualizaMenu(true);
                        iniciaProximaTela();
                    }
                });

        dialog.setNegativeButton(R.string.nao,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        atualizaMenu(false);
                        arg0.dismiss();
                    }
                });

        dialog.show();
    }

    protected abstract void atualizaMenu(boolean nenhumaTestemunha);
    protected abstract void iniciaProximaTela();
    protected abstract void setClasse();
}
