/*
 * Adapts the shared object form to stolen phones and accessories. It loads their list from
 * FUROcorrenciaFacade, writes it back to the "CELULARES_ACESSORIOS" column, and on success sets
 * the matching menu flag, returns RESULT_OK with the original intent and closes.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOCategoriaObjeto;

/**
 * Classe de visualização de cadastro de itens furtados do tipo:
 *
 * - CELULARES_ACESSORIOS
 *
 */
public class FURCelularesAcessoriosCadastroActivity extends BaseObjetoCadastroActivity {

	@Override
	protected void recuperaObjetos() {
		try {
			listPdoObjetos = FUROcorrenciaFacade.getInstance().recuperaCelularesAcessorios();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void salvarObjeto() {
		try {
			// When the write returns false or throws, the screen stays open and no result is set.
			if (FUROcorrenciaFacade.getInstance().updateColumn("CELULARES_ACESSORIOS", listPdoObjetos)) {
				// Atualiza menu
				FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_CELULARES_ACESSORIOS", true);
				setResult(Constantes.RESULT_OK, getIntent());
				finish();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setaEventos() {
		super.setaEventos();

		// Spinner spnCategoriaObjeto
		findElements.getSpnCategoriaObjeto().setHint(getString(R.string.pdo_sel_categoria_objeto_furtado));
		// After the base setup, the category is preselected as EQUIPAMENTOS_COMUNICACAO, then the
		// spinner is disabled so the user cannot change it.
		Util.setSelectionSpinner(findElements.getSpnCategoriaObjeto(),
				PDOCategoriaObjeto.EQUIPAMENTOS_COMUNICACAO.getCodigo(), "getCodigo");
		findElements.getSpnCategoriaObjeto().setEnabled(false);
	}

	@Override
	protected void preencheCategoriaObjeto() {
		// Filled from PDOCategoriaObjeto.valuesFUR(), not every constant of the enum.
		Util.fillSpinner(mContext, findElements.getSpnCategoriaObjeto(), PDOCategoriaObjeto.valuesFUR());
	}
}
