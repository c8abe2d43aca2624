/*
 * Lists the occurrence's bank documents and opens PDODocumentoBancarioCadastroActivity for
 * editing. When a document is deleted, it keeps MENU_DOCUMENTOS_BANCARIOS in step with the list.
 * The footer button either blocks, asks for confirmation or moves on to
 * PDOFinalizarOcorrenciaFragment. Personal documents are loaded only to decide whether continuing
 * is allowed.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.widget.Toast;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.ui.adapter.PDOListaDocumentoBancarioAdapter;

import java.util.List;

public class PDODocumentoBancarioListaFragment extends BaseDocumentoBancarioListaFragment {

    /**
     * Only actionButtonFooter reads this field, and nulaVariaveis clears it.
     */
    private List<PDODocumento> listDocumentosPessoais;

    @Override
    protected void initMAdapter() {
        mAdapter = new PDOListaDocumentoBancarioAdapter(mContext, mDataProvider, classe);
    }

    @Override
    protected void initMDataProvider() {
        // The lists and the data provider are assigned in order. An exception leaves any that are
        // not yet assigned as they were.
        try {
            listDocumentosBancarios = PDOOcorrenciaFacade.getInstance().recuperaDocumentosBancarios();
            listDocumentosPessoais = PDOOcorrenciaFacade.getInstance().recuperaDocumentosPessoais();
            mDataProvider = new ObjectDataProvider<>(this.listDocumentosBancarios);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object getItem) throws Exception {
        removeObjetoListaLocal(getItem);
        // The whole remaining list is rewritten. After that, atualizaMenu(false) marks the menu
        // false only if the list is now empty.
        if (PDOOcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_BANCARIOS", listDocumentosBancarios)) {
            atualizaMenu(false);
        }
    }

    @Override
    public void actionButtonFooter() {

        boolean menuDocumentos = false;
        boolean menuDocumentosBancarios = false;

        try {
            // Both menu flags stay false when the lookup fails.
            menuDocumentosBancarios = PDOOcorrenciaFacade.getInstance().recuperaMenus().isMenuDocumentosBancarios();
            menuDocumentos = PDOOcorrenciaFacade.getInstance().recuperaMenus().isMenuDocumentos();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // Example: with no personal documents, MENU_DOCUMENTOS set and no bank documents, the
        // toast is shown and the screen stays. With one personal document, no bank documents and
        // MENU_DOCUMENTOS_BANCARIOS unset, the confirmation dialog appears instead. Any bank
        // document goes straight on to the next screen.
        if (listDocumentosPessoais.isEmpty() && menuDocumentos && listDocumentosBancarios.isEmpty()) {
            Toast.makeText(mContext, R.string.pdo_msg_documento_ou_documento_bancario_necessario, Toast.LENGTH_LONG).show();
        } else {
            if (listDocumentosBancarios.isEmpty() && !menuDocumentosBancarios) {
                mostraDialogoConfirmacaoNenhumDocumento();
            } else {
                iniciaProximaTela();
            }
        }
    }

    @Override
    protected void nulaVariaveis() {
        super.nulaVariaveis();
        this.listDocumentosPessoais = null;
    }

    @Override
    protected void atualizaMenu(boolean forcaAtivo) {
        try {
            // The menu is marked false only when the list is empty and forcaAtivo is false. Every
            // other combination marks it true.
            if (listDocumentosBancarios.isEmpty() && !forcaAtivo) {
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS_BANCARIOS", false);
            } else {
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS_BANCARIOS", true);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void iniciaProximaTela() {
        ((CadastroBoletimPDOActivity)getActivity()).loadFragment(new PDOFinalizarOcorrenciaFragment());
    }

    @Override
    protected void setClasse() {
        try {
            // Stores the edit activity class in classe, which initMAdapter later hands to the
            // adapter.
            classe = Class.forName(PDODocumentoBancarioCadastroActivity.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
