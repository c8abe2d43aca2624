/*
 * Witness list step of the stolen-goods report wizard: it supplies the FUR facade data and the
 * adapter to the shared base witness fragment. Witnesses are loaded from the facade, and deletions
 * rewrite the "TESTEMUNHAS" column and update the witnesses menu flag. The footer button moves on
 * to the finish fragment or asks for confirmation when the list is empty and the flag is off.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVListaTestemunhaAdapter;

public class FURTestemunhaListaFragment extends BaseTestemunhaListaFragment{
    @Override
    protected void initMAdapter(){
        // Passes the class chosen in setClasse to the adapter.
        mAdapter = new ATSVListaTestemunhaAdapter(mContext, mDataProvider,classe);
    }

    @Override
    protected void initMDataProvider() {
        try {
            listTestemunhas = FUROcorrenciaFacade.getInstance().recuperaTestemunhas();
            // If loading fails, the exception is only printed and listTestemunhas and
            // mDataProvider stay unset.
            mDataProvider = new ObjectDataProvider(listTestemunhas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object item) throws Exception {
        removeTestemunhaListaLocal(item);
        FUROcorrenciaFacade.getInstance().updateColumn("TESTEMUNHAS", listTestemunhas);
        // Unlike the plate list, the flag is updated whatever updateColumn returns.
        atualizaMenu(false);
    }

    @Override
    public void actionButtonFooter() {
        boolean isMenuTestemunhaHabilited = false;
        try {
            isMenuTestemunhaHabilited = FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuTestemunhas();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // A non-empty list or a flag already set moves on directly. Example: no witnesses and the
        // flag off leads to the confirmation dialog.
        if (listTestemunhas.isEmpty() && !isMenuTestemunhaHabilited) {
            mostraDialogoConfirmacaoNenhumaTestemunha();
        } else {
            iniciaProximaTela();
        }
    }

    @Override
    protected void atualizaMenu(boolean force) {
        try {
            // With force the flag is always set; without it the flag is off only for an empty
            // list.
            if (listTestemunhas.isEmpty() && !force) {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_TESTEMUNHAS", false);
            } else {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_TESTEMUNHAS", true);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void iniciaProximaTela() {
        ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURFinalizarOcorrenciaFragment());
    }

    @Override
    protected void setClasse() {
        try {
            // Sets classe to the FUR witness entry activity.
            this.classe = Class.forName(br.gov.branotor.delegaciavirtual.ui.controller.FURTestemunhaCadastroActivity.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
