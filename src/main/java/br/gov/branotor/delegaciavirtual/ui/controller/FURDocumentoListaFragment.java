/*
 * Lists the stored personal documents and drives the footer button. It follows the same scheme as
 * the bank-document list, but uses DOCUMENTOS_PESSOAIS and MENU_DOCUMENTOS. listDocumentos is
 * loaded from FUROcorrenciaFacade into the data provider the adapter reads. A deletion saves the
 * list and recalculates the menu flag. The footer then advances to
 * FURDocumentoBancarioListaFragment, asks for confirmation, or shows a toast, depending on the
 * flag and the stolen-item counts.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.widget.Toast;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.ui.adapter.PDOListaDocumentosAdapter;

public class FURDocumentoListaFragment extends BaseDocumentoListaFragment {

    @Override
    protected void initMAdapter() {
        // mDataProvider and classe are read here as set by initMDataProvider and setClasse.
        mAdapter = new PDOListaDocumentosAdapter(mContext, this.mDataProvider, this.classe);
    }

    @Override
    protected void initMDataProvider() {
        try {
            // A failure is only printed, and listDocumentos and mDataProvider keep their earlier
            // values.
            listDocumentos = FUROcorrenciaFacade.getInstance().recuperaDocumentosPessoais();
            this.mDataProvider = new ObjectDataProvider(listDocumentos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object objetoSelecionado) throws Exception {
        // The menu flag is recalculated only after a successful save; exceptions reach the caller.
        this.removeDocumentoListaLocal(objetoSelecionado);
        if (FUROcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", listDocumentos))
            atualizaMenu(false);
    }

    @Override
    public void actionButtonFooter() {
        boolean isMenuDocumentos = false;
        int itensFurtadosNaoChecados = 0;
        boolean existemItensFurtados = false;

        try {
            // If either read throws, the values not yet read stay false, as if no flag were set
            // and no stolen items existed.
            isMenuDocumentos = FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuDocumentos();
            existemItensFurtados = FUROcorrenciaFacade.getInstance().isExistemItensFurtados();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // caso opcao de nao ter documento esteja marcada, avanca para a proxima tela
        if (isMenuDocumentos) {
            iniciaProximaTela();
        } else {
            try {
                // Examples with existemItensFurtados false and an empty list: a count of 2 opens
                // the dialog, 1 shows the toast, 0 advances. If existemItensFurtados is true, the
                // dialog always opens.
                itensFurtadosNaoChecados = FUROcorrenciaFacade.getInstance().recuperaItensFurtadosNaoChecados();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
            //verifica se já existem itens furtados diferentes de Documentos Pessoais
            if ((listDocumentos.isEmpty() && itensFurtadosNaoChecados > 1) || existemItensFurtados) {
                //lista vazia, mas outros itens furtados foram cadastrados
                mostraDialogoConfirmacaoNenhumDocumento();
            } else if (itensFurtadosNaoChecados == 1 && listDocumentos.isEmpty()) {
                Toast.makeText(mContext, "\u00c9 necess\u00e1rio informar pelo menos 1 item para continuar", Toast.LENGTH_LONG).show();
            } else {
                iniciaProximaTela();
            }
        }
    }

    @Override
    protected void atualizaMenu(boolean isChecked) {
        try {
            // Deleting the last document while passing false sets MENU_DOCUMENTOS to false; any
            // remaining item keeps it true.
            if (!listDocumentos.isEmpty() || isChecked) {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", true);
            } else
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires CadastroBoletimFURActivity as the host; any other activity causes a
     * ClassCastException.
     */
    @Override
    protected void iniciaProximaTela() {
        ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURDocumentoBancarioListaFragment());
    }

    @Override
    protected void setClasse() {
        try {
            // Resolves to FURDocumentoCadastroActivity, the class the adapter receives in
            // initMAdapter.
            classe = Class.forName(FURDocumentoCadastroActivity.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
