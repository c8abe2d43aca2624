/*
 * Lists the vehicles involved in an ATSV occurrence, loaded through ATSVOcorrenciaFacade into an
 * ObjectDataProvider that ATSVListaVeiculosEnvolvidosAdapter renders. New vehicles are added in
 * ATSVVeiculosEnvolvidosCadastroActivity. Deleting a vehicle also drops its images, saves the
 * VEICULOSENVOLVIDOS column, clears the stored accident dynamics and recomputes the
 * MENUVEICULOSENVOLVIDOS flag. The footer button opens the witness list; with no vehicles and the
 * flag still false, it first asks the user to confirm that none were involved, and confirming sets
 * the flag to true before moving on.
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

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.ui.controller.BaseListObjectFragment;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaImagemFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVDinamicaAcidente;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVListaVeiculosEnvolvidosAdapter;
import br.gov.branotor.delegaciavirtual.util.Constantes;

import java.util.List;

public class ATSVVeiculosEnvolvidosListaFragment extends BaseListObjectFragment {

    private View rootView;
    private Context mContext;
    private List<ATSVVeiculoOcorrencia> listVeiculosEnvolvidos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.setVisibilityButtonActionFooter(View.VISIBLE);
        this.setSubtitleBaseActivity(getString(R.string.dv_veiculos_envolvidos));
        this.gravarEventoAnalytics(savedInstanceState, "_8");
        return rootView;
    }

    @Override
    protected void initMAdapter() {
        mAdapter = new ATSVListaVeiculosEnvolvidosAdapter(mContext, mDataProvider);
    }

    @Override
    protected void initMDataProvider() {
        try {
            listVeiculosEnvolvidos = ATSVOcorrenciaFacade.getInstance().recuperaVeiculosEnvolvidos();
            // The add button's visibility is set from the loaded list and the
            // NUMERO_TOTAL_VEICULO_ENVOLVIDOS limit.
            setHideShowFloatingActionButton(listVeiculosEnvolvidos, Constantes.NUMERO_TOTAL_VEICULO_ENVOLVIDOS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDataProvider = new ObjectDataProvider<>(listVeiculosEnvolvidos);
    }

    @Override
    protected void deleteItemLocal(Object object) throws Exception {
        removeListaVeiculoEnvolvidosLocal(object);
        if (ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOSENVOLVIDOS", listVeiculosEnvolvidos)) {
            setHideShowFloatingActionButton(listVeiculosEnvolvidos, Constantes.NUMERO_TOTAL_VEICULO_ENVOLVIDOS);
        }
        // The accident dynamics are reset and their menu flag cleared after every delete, whether
        // or not the column update returned true.
        limpaDinamicaAcidente();
        // With a false argument the vehicle flag stays true only while vehicles remain, so
        // deleting the last vehicle sets it to false.
        atualizaMenu();
    }

    private void removeListaVeiculoEnvolvidosLocal(Object object) throws Exception {
        if (!listVeiculosEnvolvidos.isEmpty()) {
            for (ATSVVeiculoOcorrencia item : listVeiculosEnvolvidos) {
                if (item.equals(object)) {
                    // Images are keyed by ID_REGISTER, so deleting by this vehicle's id removes
                    // its pictures before the vehicle leaves the list.
                    ATSVOcorrenciaImagemFacade.getInstance().deleteByValue("ID_REGISTER", item.getId());
                    listVeiculosEnvolvidos.remove(object);
                    // Returning right after the removal stops the for-each loop from advancing
                    // over a list it has just changed; only the first matching vehicle is removed.
                    return;
                }
            }
        }
    }


    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        intent.setClass(mContext, ATSVVeiculosEnvolvidosCadastroActivity.class);
        // PARENT carries this fragment's class name to the registration activity, and 2081 is the
        // request code its result comes back with.
        intent.putExtra("PARENT", getClass().getName());
        startActivityForResult(intent, 2081);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        boolean menuVeiculosEnvolvidos;

        try {
            menuVeiculosEnvolvidos = ATSVOcorrenciaFacade.getInstance().recuperaMenus().isMenuVeiculosEnvolvidos();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            menuVeiculosEnvolvidos = false;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
            menuVeiculosEnvolvidos = false;
        }

        // An empty list goes straight on only if the stored flag is already true, as after an
        // earlier confirmation that no vehicles were involved.
        if (listVeiculosEnvolvidos.isEmpty() && !menuVeiculosEnvolvidos) {
            mostraDialogoConfirmacaoNenhumEnvolvido();
        } else {
            iniciaProximaTela();
        }
    }

    private void atualizaMenu(boolean isNenhumaMarcada) {
        try {
            // The flag is true when vehicles exist or isNenhumaMarcada is true; only an empty list
            // combined with false stores false.
            if (!(listVeiculosEnvolvidos.isEmpty() && !isNenhumaMarcada)) {
                ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUVEICULOSENVOLVIDOS", true);
            } else {
                ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUVEICULOSENVOLVIDOS", false);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void limpaDinamicaAcidente() {
        try {
            ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUDINAMICAACIDENTE", false);
            // A fresh ATSVDinamicaAcidente replaces the stored one in the DINAMICAACIDENTE column.
            ATSVOcorrenciaFacade.getInstance().updateColumn("DINAMICAACIDENTE", new ATSVDinamicaAcidente());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void iniciaProximaTela() {
        ((CadastroBoletimATSVActivity) getActivity()).loadFragment(new ATSVTestemunhaListaFragment());
    }

    private void atualizaMenu() {
        atualizaMenu(false);
    }

    private void mostraDialogoConfirmacaoNenhumEnvolvido() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(R.string.dv_confirma_nenhum_veiculo_envolvido));
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Confirming stores the flag as true first, so a later footer press with the list
                // still empty skips this dialog.
                atualizaMenu(true);
                iniciaProximaTela();
            }
        });

        builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Declining stores false and keeps the user on this list.
                atualizaMenu(false);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(rootView);
        // Nulling the fields after unbinding drops this fragment's references to the view tree,
        // the context and the list.
        nulaVariaveis();
    }

    private void nulaVariaveis() {
        this.rootView = null;
        this.mContext = null;
        this.listVeiculosEnvolvidos = null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
