/*
 * Plate list step of the stolen-goods report wizard, hosted by CadastroBoletimFURActivity. The
 * list is loaded from the facade into an ObjectDataProvider for the adapter. Deleting removes the
 * plate, rewrites the "PLACAS" column and updates the plates menu flag. The add action opens
 * FURPlacaCadastroActivity for a result. The footer button either moves on to the witness list or,
 * when no plates were given, asks for confirmation or shows a message depending on the stolen-item
 * state held by the facade.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.ui.controller.BaseListObjectFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.FURPlaca;
import br.gov.branotor.delegaciavirtual.ui.adapter.FURListaPlacaAdapter;

import java.util.List;

public class FURPlacasListaFragment extends BaseListObjectFragment {

    private View rootView;
    private Context mContext;

    /**
     * Same list object given to the data provider, so removals here also change what the adapter
     * shows.
     */
    private List<FURPlaca> listPlaca;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        setSubtitleBaseActivity(getString(R.string.placas));
        setVisibilityButtonActionFooter(View.VISIBLE);
        gravarEventoAnalytics(savedInstanceState, "_12");
        return rootView;
    }

    @Override
    protected void initMAdapter() {
        mAdapter = new FURListaPlacaAdapter(mContext, mDataProvider);
    }

    @Override
    protected void initMDataProvider() {
        try {
            listPlaca = FUROcorrenciaFacade.getInstance().recuperaPlacas();
            // If loading fails, the exception is only printed and listPlaca and mDataProvider stay
            // unset.
            mDataProvider = new ObjectDataProvider(listPlaca);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object item) throws Exception{
        removeObjetoListaLocal(item);
        // The menu flag is updated only when the rewrite succeeds; after the last plate is
        // deleted, atualizaMenu(false) turns the flag off.
        if (FUROcorrenciaFacade.getInstance().updateColumn("PLACAS", listPlaca)){
            atualizaMenu(false);
        }
    }

    private void removeObjetoListaLocal(Object item) {
        if (!listPlaca.isEmpty()) {
            // Stops right after the first equal plate is removed, so iteration never continues
            // over the changed list.
            for (FURPlaca placa : listPlaca) {
                if (placa.equals(item)) {
                    listPlaca.remove(item);
                    break;
                }
            }
        }
    }

    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        intent.setClass(mContext, FURPlacaCadastroActivity.class);
        intent.putExtra("PARENT",this.getClass().getName());
        // Started from the host activity, so the result goes to that activity with this request
        // code.
        getActivity().startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // Facade failures are only printed, leaving these defaults: flag off, no enabled stolen
        // item, zero unchecked items.
        boolean isMenuPlacaHabilited = false;
        boolean existeItemFurtandoHabilitado = false;
        int qtdItens=0;
        try {
            isMenuPlacaHabilited = FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuPlacas();
            existeItemFurtandoHabilitado = FUROcorrenciaFacade.getInstance().isExistemItensFurtados();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // A plates flag already set, whether by a saved plate or an earlier "yes" in the dialog,
        // skips all checks.
        if (isMenuPlacaHabilited) {
            iniciaProximaTela();
        } else {
            try {
                qtdItens = FUROcorrenciaFacade.getInstance().recuperaItensFurtadosNaoChecados();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
            // Reads as no plates and (more than one unchecked item or any enabled stolen item),
            // and then asks the user to confirm going on without plates.
            if (listPlaca.isEmpty() && (qtdItens > 1 || existeItemFurtandoHabilitado)) {
                mostraDialogoConfirmacaoNenhumaPlaca();
            } else if (qtdItens == 1 && listPlaca.isEmpty()){
                    // With no plates and exactly one unchecked item, the user stays on this step.
                    Toast.makeText(mContext, "\u00c9 necess\u00e1rio informar pelo menos 1 item para continuar", Toast.LENGTH_LONG).show();
                } else {
                    iniciaProximaTela();
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(rootView);
        nulaVariaveis();

    }

    private void nulaVariaveis() {
        rootView= null;
        mContext = null;
        listPlaca = null;

    }

    /**
     * With force the flag is always set; without it the flag follows the list, off when empty and
     * on otherwise.
     */
    private void atualizaMenu(boolean force) {
        try {
            if (listPlaca.isEmpty() && !force){
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_PLACAS", false);
            } else {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_PLACAS", true);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void iniciaProximaTela() {
        ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURTestemunhaListaFragment());
    }

    private void mostraDialogoConfirmacaoNenhumaPlaca() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage(getResources().getString(R.string.fur_confirma_nenhuma_placa));

        builder.setCancelable(false);

        builder.setPositiveButton(R.string.sim,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Forcing the flag means the next footer press skips the confirmation.
                        atualizaMenu(true);
                        iniciaProximaTela();
                    }
                }

        );

        builder.setNegativeButton(R.string.nao,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Stays on this step; with no plates the flag is set off.
                        atualizaMenu(false);
                        dialog.dismiss();
                    }
                }
        );

        builder.show();

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
