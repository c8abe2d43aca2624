/*
 * Lists the phone and accessory items of the report and decides how the footer button moves on to
 * the firearms list. Items are loaded from the facade into listObjetos, and that list is wrapped
 * in the data provider that backs the adapter. A delete writes the whole remaining list back to
 * the column and then updates the menu flag. The footer first checks the menu flag, then counts of
 * unchecked and stolen items, to choose between advancing, asking for confirmation or blocking
 * with a toast.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.ui.adapter.PDOListaObjetoAdapter;

public class FURCelularesAcessoriosListaFragment extends BaseObjetoListaFragment{


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setSubtitleBaseActivity(getString(R.string.fur_celulares_smartphones_acessorios));

    }

    @Override
    protected void initMAdapter() {
        // The adapter is built from mDataProvider and classe, so it depends on initMDataProvider
        // and setClasse having run first; otherwise null is passed.
        mAdapter = new PDOListaObjetoAdapter(mContext, mDataProvider, classe);
    }

    @Override
    protected void initMDataProvider() {
        try {
            // If the facade throws, listObjetos and mDataProvider keep their earlier values and
            // the error is only printed.
            listObjetos = FUROcorrenciaFacade.getInstance().recuperaCelularesAcessorios();
            mDataProvider = new ObjectDataProvider<>(listObjetos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object celular) throws Exception {
        removeObjetoListaLocal(celular);

        // The full list left after removal is written, not just the removed item, and the menu is
        // refreshed only when the write reports success.
        if(FUROcorrenciaFacade.getInstance().updateColumn("CELULARES_ACESSORIOS", listObjetos)){
            atualizaMenu(false);
        }
    }

    @Override
    protected void atualizaMenu(boolean isFullDelete) {
        try {

            // With isFullDelete true the flag is always set to true, even for an empty list; with
            // false, deleting the last item clears it.
            if (!isFullDelete && listObjetos.isEmpty()){
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_CELULARES_ACESSORIOS", false);
            } else{
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_CELULARES_ACESSORIOS", true);
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void iniciaProximaTela() {
        ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURArmasFogoListaFragment());
    }


    @Override
    protected void setClasse(){
        try {
            // If the class cannot be found, classe stays unset and the adapter later receives it
            // as is.
            classe = Class.forName(FURCelularesAcessoriosCadastroActivity.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionButtonFooter() {

        // Both default to false, so a facade failure is treated as menu not selected and no stolen
        // items.
        boolean menuSelecionado = false;
        boolean existemItensFurtados = false;
        try {
            menuSelecionado = FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuCelularesAcessorios();
            existemItensFurtados = FUROcorrenciaFacade.getInstance().isExistemItensFurtados();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }


        // An already flagged menu skips every item-count check below.
        if(menuSelecionado){
            iniciaProximaTela();
        } else {

            // Stays 0 if the facade throws, which with no stolen items lets the else branch
            // advance.
            int quantidaItensFurtadosNaoCkecados = 0;
            try {
                quantidaItensFurtadosNaoCkecados = FUROcorrenciaFacade.getInstance().recuperaItensFurtadosNaoChecados();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }

            // The dialog needs an empty list and either more than one unchecked item or any stolen
            // item. For example, an empty list with 2 unchecked items shows the dialog, while an
            // empty list with exactly 1 and no stolen items shows the toast.
            if (listObjetos.isEmpty() && (quantidaItensFurtadosNaoCkecados > 1 || existemItensFurtados)) {
                mostraDialogoConfirmacaoNenhumObjeto(String.format(getString(R.string.dv_confirma_nenhum_objeto),"celular/smartphone ou acessórios"));
            } else if(quantidaItensFurtadosNaoCkecados == 1 && listObjetos.isEmpty()){
                Toast.makeText(mContext, "É necessário informar pelo menos 1 item para continuar", Toast.LENGTH_LONG).show();
            }
            else{
                // Taken for a non-empty list, or for an empty one with zero unchecked items and no
                // stolen items.
                iniciaProximaTela();
            }
        }

    }

}
