/*
 * Shows the ATSV occurrence's witnesses as a list. It loads them through ATSVOcorrenciaFacade into
 * an ObjectDataProvider that the adapter renders, and classe names the activity that adds or edits
 * a witness. Deleting a witness saves the shorter list in the TESTEMUNHAS column, re-evaluates the
 * add button against NUMERO_TOTAL_TESTEMUNHAS and recomputes the MENUTESTEMUNHAS flag. The footer
 * button moves on to the accident dynamics fragment, unless the list is empty and that flag is
 * still false, in which case a confirmation is shown first.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVListaTestemunhaAdapter;
import br.gov.branotor.delegaciavirtual.util.Constantes;

public class ATSVTestemunhaListaFragment extends BaseTestemunhaListaFragment {

    @Override
    protected void initMAdapter() {
        mAdapter = new ATSVListaTestemunhaAdapter(mContext, mDataProvider, classe);
    }

    @Override
    protected void initMDataProvider() {
        // If the facade throws, the error is only printed and this method leaves mDataProvider
        // unassigned.
        try {
            listTestemunhas = ATSVOcorrenciaFacade.getInstance().recuperaTestemunhas();
            setHideShowFloatingActionButton(listTestemunhas, Constantes.NUMERO_TOTAL_TESTEMUNHAS);
            mDataProvider = new ObjectDataProvider<>(listTestemunhas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object object) throws Exception {
        removeTestemunhaListaLocal(object);
        // The add button is re-evaluated only when the facade reports that the TESTEMUNHAS update
        // succeeded; the menu flag is recomputed either way.
        if (ATSVOcorrenciaFacade.getInstance().updateColumn("TESTEMUNHAS", listTestemunhas))
            setHideShowFloatingActionButton(listTestemunhas, Constantes.NUMERO_TOTAL_TESTEMUNHAS);

        atualizaMenu(false);
    }

    @Override
    public void actionButtonFooter() {
        boolean menuTestemunhas;

        try {
            menuTestemunhas = ATSVOcorrenciaFacade.getInstance().recuperaMenus().isMenuTestemunhas();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            menuTestemunhas = false;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
            menuTestemunhas = false;
        }

        if (listTestemunhas.isEmpty() && !menuTestemunhas) {
            mostraDialogoConfirmacaoNenhumaTestemunha();
        } else {
            iniciaProximaTela();
        }
    }

    @Override
    protected void atualizaMenu(boolean isNenhumaMarcada) {
        try {
            // The flag is true when witnesses exist or the user confirmed having none: an empty
            // list with false stores false, an empty list with true stores true, and any non-empty
            // list stores true.
            if (!(listTestemunhas.isEmpty() && !isNenhumaMarcada)) {
                ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUTESTEMUNHAS", true);
            } else {
                ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUTESTEMUNHAS", false);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void iniciaProximaTela() {
        ((CadastroBoletimATSVActivity) getActivity()).loadFragment(new ATSVDinamicaAcidenteFragmentNew());
    }

    @Override
    protected void setClasse() {
        try {
            classe = Class.forName(ATSVTestemunhaCadastroActivity.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
