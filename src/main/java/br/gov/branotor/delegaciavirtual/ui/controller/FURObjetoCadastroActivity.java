/*
 * Object registration screen of the theft report. It loads the object list from the stored
 * occurrence and limits the category spinner to PDOCategoriaObjeto.valuesFUR(). On save it writes
 * the list back to the OBJETOS column, marks MENU_OBJETOS done, and finishes with RESULT_OK.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.widget.Toast;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOCategoriaObjeto;

public class FURObjetoCadastroActivity  extends BaseObjetoCadastroActivity{

  @Override
  protected void recuperaObjetos() {
    try {
      listPdoObjetos = FUROcorrenciaFacade.getInstance().recuperaObjetos();

    } catch (Exception e) {
      // If loading fails, listPdoObjetos keeps whatever value it had.
      e.printStackTrace();
    }
  }

  @Override
  protected void salvarObjeto() {
    try {
      boolean update = FUROcorrenciaFacade.getInstance().updateColumn("OBJETOS", listPdoObjetos);
      // When updateColumn returns false, the activity stays open with no message; only the two
      // exceptions show a toast.
      if(update){
        FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_OBJETOS", true);

        // The caller's intent is returned with RESULT_OK so the list screen can refresh.
        setResult(Constantes.RESULT_OK, getIntent());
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
    findElements.getSpnCategoriaObjeto().setHint(getString(R.string.pdo_sel_categoria_objeto_furtado));
  }

  @Override
  protected void preencheCategoriaObjeto() {
    Util.fillSpinner(mContext, findElements.getSpnCategoriaObjeto(), PDOCategoriaObjeto.valuesFUR());
  }

}
