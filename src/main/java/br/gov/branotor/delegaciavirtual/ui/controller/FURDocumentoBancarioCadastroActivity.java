package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;

/**
 * Bank document form of the theft report (FUR): the list is read from and saved to the FUR table.
 */
public class FURDocumentoBancarioCadastroActivity extends BaseDocumentoBancarioCadastroActivity {

    @Override
    protected void recuperaDocumentosBancarios() {
        try {
            listDocumentoBancario = FUROcorrenciaFacade.getInstance().recuperaDocumentosBancarios();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void salvarObjeto() {

        try {
            // The caller gets result 2081, and the screen closes, only when the save returns true.
            if (FUROcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_BANCARIOS", listDocumentoBancario)) {
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS_BANCARIOS", true);
                setResult(Constantes.RESULT_OK, getIntent());
                finish();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
