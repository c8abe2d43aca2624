/*
 * Lists the bank documents stored for the theft report and decides where the footer button leads.
 * listDocumentosBancarios is loaded from FUROcorrenciaFacade and wrapped in the data provider that
 * the adapter reads. A deletion saves the list back to the DOCUMENTOS_BANCARIOS column and then
 * recomputes the MENU_DOCUMENTOS_BANCARIOS flag. The footer reads that flag and the stolen-item
 * counts, then shows a confirmation dialog, shows a toast, or loads FURVeiculosListaFragment into
 * CadastroBoletimFURActivity.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.widget.Toast;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.ui.adapter.PDOListaDocumentoBancarioAdapter;

public class FURDocumentoBancarioListaFragment extends BaseDocumentoBancarioListaFragment {

    @Override
    protected void initMAdapter() {
        // The adapter gets mDataProvider and classe as they are at this moment; initMDataProvider
        // and setClasse are what set them.
        mAdapter = new PDOListaDocumentoBancarioAdapter(mContext, this.mDataProvider, this.classe);
    }

    @Override
    protected void initMDataProvider() {
        try {
            // If the facade throws, the exception is only printed, and both
            // listDocumentosBancarios and mDataProvider keep their previous values.
            listDocumentosBancarios = FUROcorrenciaFacade.getInstance().recuperaDocumentosBancarios();
            this.mDataProvider = new ObjectDataProvider(listDocumentosBancarios);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deleteItemLocal(Object objetoSelecionado) throws Exception {
        // Removal runs before the save. The menu flag is recalculated with false only when
        // updateColumn returns true. Exceptions from either step go to the caller.
        this.removeObjetoListaLocal(objetoSelecionado);
        if (FUROcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_BANCARIOS", listDocumentosBancarios))
            atualizaMenu(false);
    }

    @Override
    public void actionButtonFooter() {
        boolean isMenuDocumentosBancarios = false;
        int itensFurtadosNaoChecados = 0;
        boolean existemItensFurtados = false;

        try {
            // If the first call throws, the second is skipped. Whatever was not read keeps its
            // default of false, so the code acts as if the flag were off and no stolen items
            // existed.
            isMenuDocumentosBancarios = FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuDocumentosBancarios();
            existemItensFurtados = FUROcorrenciaFacade.getInstance().isExistemItensFurtados();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // caso opcao de nao ter documento esteja marcada, avanca para a proxima tela
        if (isMenuDocumentosBancarios) {
            iniciaProximaTela();
        } else {
            try {
                // Read only when the flag is off, and it stays 0 if the call throws. Examples: if
                // existemItensFurtados is true, the dialog always opens. With it false and an
                // empty list, a count of 3 opens the dialog, a count of 1 shows the toast, and a
                // count of 0 advances. A non-empty list with it false advances.
                itensFurtadosNaoChecados = FUROcorrenciaFacade.getInstance().recuperaItensFurtadosNaoChecados();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
            //verifica se já existem itens furtados diferentes de Documentos Bancários
            if ((listDocumentosBancarios.isEmpty() && itensFurtadosNaoChecados > 1) || existemItensFurtados) {
                //lista vazia, mas outros itens furtados foram cadastrados
                mostraDialogoConfirmacaoNenhumDocumento();
            } else if (itensFurtadosNaoChecados == 1 && listDocumentosBancarios.isEmpty()) {
                Toast.makeText(mContext, "\u00c9 necess\u00e1rio informar pelo menos 1 item para continuar", Toast.LENGTH_LONG).show();
            } else {
                iniciaProximaTela();
            }
        }
    }

    @Override
    protected void nulaVariaveis() {
        super.nulaVariaveis();
        // The base cleanup runs first, then the list is dropped. atualizaMenu and
        // actionButtonFooter dereference the list, so they rely on it being set.
        this.listDocumentosBancarios = null;
    }

    @Override
    protected void atualizaMenu(boolean isChecked) {
        try {
            // The flag is true when the list has items or the caller passes true. deleteItemLocal
            // passes false, so deleting the last item sets the flag to false.
            if (!listDocumentosBancarios.isEmpty() || isChecked) {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS_BANCARIOS", true);
            } else {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS_BANCARIOS", false);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast requires the host activity to be CadastroBoletimFURActivity; any other host causes
     * a ClassCastException.
     */
    @Override
    protected void iniciaProximaTela() {
        ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURVeiculosListaFragment());
    }

    @Override
    protected void setClasse() {
        try {
            // The name comes from the class literal itself, so this resolves to
            // FURDocumentoBancarioCadastroActivity, and initMAdapter hands it to the adapter.
            classe = Class.forName(FURDocumentoBancarioCadastroActivity.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
