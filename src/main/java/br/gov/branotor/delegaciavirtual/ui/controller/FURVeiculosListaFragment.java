/*
 * Lists the vehicles saved in the FUR occurrence, opens the vehicle registration activity for new
 * entries and decides where the footer button leads. initMDataProvider loads the list from
 * FUROcorrenciaFacade into listVeiculo and wraps it for the adapter built in initMAdapter, so the
 * provider must exist before the adapter is made. A deletion edits listVeiculo, writes the whole
 * remaining list back under the VEICULOS column, then sets the vehicles menu flag. listVeiculo and
 * mContext are read by most methods and are set to null in onDestroy.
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
import br.gov.branotor.delegaciavirtual.model.DadosVeiculo;
import br.gov.branotor.delegaciavirtual.ui.adapter.FURListaVeiculoAdapter;

import java.util.List;

public class FURVeiculosListaFragment extends BaseListObjectFragment {

    private Context mContext;
    private View rootView;
    private List<DadosVeiculo> listVeiculo;

    public FURVeiculosListaFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is the context for the adapter, the intent, the toast and the
        // dialog; it stays null until this runs.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);
        setSubtitleBaseActivity(getString(R.string.titulo_veiculos));
        setVisibilityButtonActionFooter(View.VISIBLE);

        gravarEventoAnalytics(savedInstanceState, "_10");

        return rootView;
    }

    @Override
    protected void initMAdapter() {
        // Uses the provider from initMDataProvider; if loading failed there, mDataProvider is
        // still null here.
        this.mAdapter = new FURListaVeiculoAdapter(mContext, mDataProvider);
    }

    @Override
    protected void initMDataProvider() {
        try {
            // If the facade throws, the stack trace is printed and both listVeiculo and
            // mDataProvider are left unset.
            listVeiculo = FUROcorrenciaFacade.getInstance().recuperaVeiculos();
            this.mDataProvider = new ObjectDataProvider<>(listVeiculo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object object) throws Exception {

        removeObjetoListaLocal(object);

        // The menu flag changes only when the write reports success; atualizaMenu(false) then
        // stores false if the list is now empty and true otherwise.
        if (FUROcorrenciaFacade.getInstance().updateColumn("VEICULOS", listVeiculo)) {
            //Atualiza o menu Checked
            atualizaMenu(false);
        }

    }

    private void removeObjetoListaLocal(Object object) {
        if (!listVeiculo.isEmpty()) {
            for (DadosVeiculo dadosVeiculo : listVeiculo) {
                if (dadosVeiculo.equals(object)) {
                    // Returning right after the removal stops the for-each loop before it advances
                    // over the changed list, which would throw ConcurrentModificationException;
                    // only the first equal element is removed.
                    listVeiculo.remove(object);
                    return;
                }
            }
        }
    }

    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        intent.setClass(mContext, FURVeiculoCadastroActivity.class);
        intent.putExtra("PARENT", this.getClass().getName());
        // Started through the activity, so the result reaches the activity's onActivityResult
        // rather than this fragment's.
        getActivity().startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO.intValue());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // If a facade call below throws, these stay false and the count stays 0. Example with the
        // menu flag false: an empty list and one unchecked item gives the toast; three unchecked
        // items, or isExistemItensFurtados true, gives the dialog; a non-empty list with that flag
        // false goes straight on.
        boolean isExisteVeiculosFurtados = false;
        boolean isJaClicounoVeiculos = false;
        int quantidadeItensNaoChecados = 0;
        try {
            isJaClicounoVeiculos = FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuVeiculos();
            isExisteVeiculosFurtados = FUROcorrenciaFacade.getInstance().isExistemItensFurtados();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        if (isJaClicounoVeiculos) {
            iniciaProximaTela();
        } else {
            try {
                // Only fetched when the vehicles menu flag is not yet set.
                quantidadeItensNaoChecados = FUROcorrenciaFacade.getInstance().recuperaItensFurtadosNaoChecados();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }

            if ((listVeiculo.isEmpty() && quantidadeItensNaoChecados > 1) || isExisteVeiculosFurtados) {
                mostraDialogoConfirmacaoNenhumVeiculo();
            } else if (quantidadeItensNaoChecados == 1 && listVeiculo.isEmpty()) {
                Toast.makeText(mContext, "É necessário informar pelo menos 1 item para continuar", Toast.LENGTH_LONG).show();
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
        this.rootView = null;
        this.mContext = null;
        this.listVeiculo = null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * isCheck true always stores true; with false, the stored value is false only when listVeiculo
     * is empty. Example: false with two vehicles stores true.
     */
    private void atualizaMenu(boolean isCheck) {
        try {
            if (listVeiculo.isEmpty() && !isCheck) {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_VEICULOS", false);
            } else {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_VEICULOS", true);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must be CadastroBoletimFURActivity, or the cast throws ClassCastException.
     */
    private void iniciaProximaTela() {
        ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURCelularesAcessoriosListaFragment());
    }

    private void mostraDialogoConfirmacaoNenhumVeiculo() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage(getResources().getString(R.string.fur_confirma_nenhum_veiculo));
        // The dialog cannot be dismissed by back or an outside tap, so a button must be chosen;
        // yes forces the flag to true and moves on, no keeps the screen open with the flag
        // following the list.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sim,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        atualizaMenu(true);
                        iniciaProximaTela();
                    }
                });

        builder.setNegativeButton(R.string.nao,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        atualizaMenu(false);
                        dialog.dismiss();
                    }
                });

        builder.show();
    }
}
