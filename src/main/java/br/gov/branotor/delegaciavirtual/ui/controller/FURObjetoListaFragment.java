/*
 * List screen of stolen objects in the theft report. It loads the objects, builds the adapter with
 * the registration activity class, and persists each deletion to the OBJETOS column. It keeps
 * MENU_OBJETOS in sync with the list, and the footer button decides whether the user may go on to
 * the documents list.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.widget.Toast;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.ui.adapter.PDOListaObjetoAdapter;

public class FURObjetoListaFragment extends BaseObjetoListaFragment {

    @Override
    protected void initMAdapter() {
        mAdapter = new PDOListaObjetoAdapter(mContext, mDataProvider, classe);
    }

    @Override
    protected void initMDataProvider() {
        try {
            // If this throws, mDataProvider is not created.
            listObjetos = FUROcorrenciaFacade.getInstance().recuperaObjetos();
            mDataProvider = new ObjectDataProvider<>(listObjetos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object object) throws Exception {
        removeObjetoListaLocal(object);
        // The item is removed from the local list first, and the whole list is then written back;
        // the menu is touched only when the write reports success.
        boolean update = FUROcorrenciaFacade.getInstance().updateColumn("OBJETOS", listObjetos);

        if(update){
            atualizaMenu(false);
        }
    }

    @Override
    protected void atualizaMenu(boolean checked) {
        try {
            // The flag is cleared only for an empty list with checked false; any other input sets
            // it true. Example: deleting the last object calls atualizaMenu(false) with an empty
            // list, so MENU_OBJETOS becomes false.
            if(listObjetos.isEmpty() && !checked){
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_OBJETOS", false);
            } else {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_OBJETOS", true);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void iniciaProximaTela() {
        ((CadastroBoletimFURActivity)getActivity()).loadFragment(new FURDocumentoListaFragment());
    }

    @Override
    protected void setClasse(){
        try {
            // The class is passed to the adapter so that tapping an item opens
            // FURObjetoCadastroActivity.
            classe = Class.forName(FURObjetoCadastroActivity.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionButtonFooter() {
        boolean menuAtivo = false;
        boolean existemItensFurtados = false;

        try {
            // If either call throws, the value stays false, so the checks below run as if the menu
            // were not done.
            menuAtivo = FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuObjetos();
            existemItensFurtados = FUROcorrenciaFacade.getInstance().isExistemItensFurtados();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // A menu already marked done skips all checks and advances.
        if(menuAtivo) {
            iniciaProximaTela();
        } else {

            int qtdItensFurtadosNaoChecados = 0;

            try {
                // On failure the count stays 0. With an empty list and no stolen items, that
                // reaches the last else and advances.
                qtdItensFurtadosNaoChecados = FUROcorrenciaFacade.getInstance().recuperaItensFurtadosNaoChecados();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }

            // This reads empty list && (count > 1 || existemItensFurtados). With an empty list,
            // a count of 2 and no stolen items, the confirm dialog is shown. With a count of 1
            // and no stolen items, the toast below is shown instead.
            if(listObjetos.isEmpty() && (qtdItensFurtadosNaoChecados > 1 || existemItensFurtados)){
                mostraDialogoConfirmacaoNenhumObjeto(String.format(getString(R.string.dv_confirma_nenhum_objeto), "objeto" /*internacionalizar*/));
            }else{
                // Exactly one unchecked section with no objects blocks progress, which forces at
                // least one item.
                if (qtdItensFurtadosNaoChecados == 1 && listObjetos.isEmpty()) {
                    Toast.makeText(mContext, "É necessário informar pelo menos 1 item para continuar", Toast.LENGTH_LONG).show();
                } else {
                    iniciaProximaTela();
                }
            }

        }
    }
}
