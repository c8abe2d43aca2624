/*
 * Loads the occurrence's bank documents into listDocumentoBancario. On save it writes that list
 * back through PDOOcorrenciaFacade, marks MENU_DOCUMENTOS_BANCARIOS done and finishes with
 * RESULT_OK and the current intent.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;

public class PDODocumentoBancarioCadastroActivity extends BaseDocumentoBancarioCadastroActivity {

    @Override
    protected void recuperaDocumentosBancarios() {
        try {
            listDocumentoBancario = PDOOcorrenciaFacade.getInstance().recuperaDocumentosBancarios();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void salvarObjeto() {

        try {
            // If updateColumn returns false or throws, the activity stays open and no result is
            // set.
            if (PDOOcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_BANCARIOS", listDocumentoBancario)) {
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS_BANCARIOS", true);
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
