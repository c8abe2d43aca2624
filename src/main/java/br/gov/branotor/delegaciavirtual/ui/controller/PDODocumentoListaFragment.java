/*
 * Lists the personal documents of the person filing the occurrence and opens
 * PDODocumentoCadastroActivity for editing. When a document is deleted, it keeps MENU_DOCUMENTOS
 * in step with the list. The footer button blocks, asks for confirmation or moves on to
 * PDODocumentoBancarioListaFragment. Bank documents are loaded only to judge whether continuing is
 * allowed.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.widget.Toast;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.PDODocumentoBancario;
import br.gov.branotor.delegaciavirtual.ui.adapter.PDOListaDocumentosAdapter;

import java.util.List;

/**
 * Classe para listar documentos pessoais do comparecente.
 */
public class PDODocumentoListaFragment extends BaseDocumentoListaFragment {

    /**
     * Only actionButtonFooter reads this field.
     */
    private List<PDODocumentoBancario> listDocumentosBancarios;

    @Override
    protected void initMAdapter() {
        mAdapter = new PDOListaDocumentosAdapter(mContext, mDataProvider, classe);
    }

    @Override
    protected void initMDataProvider() {
        try {
            // listDocumentos feeds the ObjectDataProvider that the adapter shows, and the bank
            // documents are kept for the footer check.
            listDocumentos = PDOOcorrenciaFacade.getInstance().recuperaDocumentosPessoais();
            listDocumentosBancarios = PDOOcorrenciaFacade.getInstance().recuperaDocumentosBancarios();
            mDataProvider = new ObjectDataProvider<>(listDocumentos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object getItem) throws Exception {
        removeDocumentoListaLocal(getItem);

        // The full remaining list replaces the stored column. Deleting the last item clears
        // MENU_DOCUMENTOS through atualizaMenu(false).
        if (PDOOcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", listDocumentos)) {
            atualizaMenu(false);
        }
    }

    @Override
    public void actionButtonFooter() {

        boolean menuDocumentos = false;
        boolean menuDocumentosBancarios = false;

        try {
            menuDocumentosBancarios = PDOOcorrenciaFacade.getInstance().recuperaMenus().isMenuDocumentosBancarios();
            menuDocumentos = PDOOcorrenciaFacade.getInstance().recuperaMenus().isMenuDocumentos();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // Example: with no bank documents, MENU_DOCUMENTOS_BANCARIOS set and no personal
        // documents, the toast is shown. With no personal documents and MENU_DOCUMENTOS unset, the
        // confirmation dialog appears. Otherwise the bank-document step loads. Both flags stay
        // false if reading the menus fails.
        if (listDocumentosBancarios.isEmpty() && menuDocumentosBancarios && listDocumentos.isEmpty()) {
            Toast.makeText(mContext, R.string.pdo_msg_documento_ou_documento_bancario_necessario, Toast.LENGTH_LONG).show();
        } else {
            if (listDocumentos.isEmpty() && !menuDocumentos) {
                mostraDialogoConfirmacaoNenhumDocumento();
            } else {
                iniciaProximaTela();
            }
        }
    }

    @Override
    protected void atualizaMenu(boolean forcaAtivo) {
        try {
            // Only an empty list without forcaAtivo marks the menu false.
            if (listDocumentos.isEmpty() && !forcaAtivo) {
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", false);
            } else {
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", true);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void iniciaProximaTela() {
        ((CadastroBoletimPDOActivity) getActivity()).loadFragment(new PDODocumentoBancarioListaFragment());
    }

    @Override
    protected void setClasse() {
        try {
            // Stores the edit activity class in classe, which initMAdapter passes to the adapter.
            classe = Class.forName(PDODocumentoCadastroActivity.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
