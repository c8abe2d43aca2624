/*
 * Edits and saves the object list of a lost-item report, layered on the base object-form activity.
 * The list is loaded through the report facade, and saving writes the whole list back into the
 * "OBJETOS" column. A successful save then sets the objects menu item on and returns RESULT_OK to
 * the caller. The category spinner is filled with the lost-item category set and gets its own
 * hint.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.widget.Toast;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOCategoriaObjeto;

public class PDOObjetoCadastroActivity extends BaseObjetoCadastroActivity{

    @Override
    protected void recuperaObjetos() {
        try {
            // Any failure is only printed, so the list keeps whatever value it already had.
            listPdoObjetos = PDOOcorrenciaFacade.getInstance().recuperaObjetos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void salvarObjeto() {
        try {
            // Only a true result marks the menu and closes the screen. On false the activity stays
            // open with no message shown.
            if (PDOOcorrenciaFacade.getInstance().updateColumn("OBJETOS", listPdoObjetos))
            {
                PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_OBJETOS", true);
                setResult(Constantes.RESULT_OK,getIntent());
                finish();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Não foi possível salvar os objetos.", Toast.LENGTH_LONG).show();
        } catch (InstantiationException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Não foi possível salvar os objetos.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void setaEventos() {
        super.setaEventos();
        // This runs after the base events are set, so this hint replaces any hint the base class
        // gave the category spinner.
        findElements.getSpnCategoriaObjeto().setHint(getString(R.string.pdo_sel_categoria_objeto_perdido));
    }

    @Override
    protected void preencheCategoriaObjeto() {
        // Fills the spinner with the categories from valuesPDO.
        Util.fillSpinner(mContext, findElements.getSpnCategoriaObjeto(), PDOCategoriaObjeto.valuesPDO());
    }
}
