/*
 * Main menu of the theft report. It reads the stored menu flags and passes each one, with the
 * class name of the matching screen, to checkUncheckMenu to set that entry's state. If reading
 * throws, menu stays null and every entry is set to false. It returns the base class's rootView,
 * so super.onCreateView must run first.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.gov.branotor.comum.model.delegaciavirtual.FUROcorrenciaFurto;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;

public class FURMenuPrincipalFragment extends BaseMenuPrincipalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		FUROcorrenciaFurto menu = null;

		try {
			menu =FUROcorrenciaFacade.getInstance().recuperaMenus();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each call pairs one stored flag with one screen's class name; adding a screen means
		// adding a call here.
		checkUncheckMenu(menu != null ? menu.isMenuPerguntasIniciais() : false , FURPerguntasFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuDadosPessoais() : false , FURDadosPessoaisFragment.class.getName());
		// The natural-person and legal-entity screens share the isMenuDadosPessoais flag, so both
		// show the same state.
		checkUncheckMenu(menu != null ? menu.isMenuDadosPessoais() : false , FURDadosPessoaJuridicaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuDadosPessoaisMenorOuIncapaz() : false , FURDadosPessoaisMenorIncapazFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuDadosOcorrencia() : false , FURDadosOcorrenciaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuObjetos() : false , FURObjetoListaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuDocumentos() : false , FURDocumentoListaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuDocumentosBancarios() : false , FURDocumentoBancarioListaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuVeiculos() : false , FURVeiculosListaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuCelularesAcessorios() : false , FURCelularesAcessoriosListaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuArmasFogo() : false , FURArmasFogoListaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuPlacas() : false , FURPlacasListaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuTestemunhas() : false , FURTestemunhaListaFragment.class.getName());
		checkUncheckMenu(menu != null ? menu.isMenuFinalizarOcorrencia() : false , FURFinalizarOcorrenciaFragment.class.getName());

		return rootView;
	}

	@Override
	String setClassNamePerguntas() {
		// Tells the base menu which screen holds the initial questions.
		return FURPerguntasFragment.class.getName();
	}

}
