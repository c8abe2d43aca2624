/*
 * Builds the main menu for the traffic-accident flow, marking each section as done or not from
 * flags stored on the occurrence record. Each checkUncheckMenu call pairs one flag with the class
 * name of the fragment for that section.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransito;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;

public class ATSVMenuPrincipalFragment extends BaseMenuPrincipalFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Stays null when loading fails, and every menu item is then unchecked.
		ATSVOcorrenciaAcidenteTransito ocorrenciaAcidenteTransito = null;
		try {
			ocorrenciaAcidenteTransito = ATSVOcorrenciaFacade.getInstance().recuperaMenus();
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Each flag falls back to false when no record was loaded; the fragment class name
		// identifies which menu item to mark.
		super.checkUncheckMenu((ocorrenciaAcidenteTransito != null) ? ocorrenciaAcidenteTransito.isMenuPerguntasInicias() : false, ATSVPerguntasFragment.class.getName());
		super.checkUncheckMenu((ocorrenciaAcidenteTransito != null) ? ocorrenciaAcidenteTransito.isMenuDadosAcidente() : false, ATSVDadosAcidenteFragment.class.getName());
		super.checkUncheckMenu((ocorrenciaAcidenteTransito != null) ? ocorrenciaAcidenteTransito.isMenuEnderecoAcidente() : false, ATSVLocalAcidenteFragment.class.getName());
		super.checkUncheckMenu((ocorrenciaAcidenteTransito != null) ? ocorrenciaAcidenteTransito.isMenuDadosProprietario() : false, ATSVVeiculoPrincipalProprietarioFragment.class.getName());
		super.checkUncheckMenu((ocorrenciaAcidenteTransito != null) ? ocorrenciaAcidenteTransito.isMenuDadosCondutor() : false, ATSVVeiculoPrincipalCondutorFragment.class.getName());
		super.checkUncheckMenu((ocorrenciaAcidenteTransito != null) ? ocorrenciaAcidenteTransito.isMenuVeiculoPrincipal() : false, ATSVVeiculoPrincipalFragment.class.getName());
		super.checkUncheckMenu((ocorrenciaAcidenteTransito != null) ? ocorrenciaAcidenteTransito.isMenuVeiculosEnvolvidos() : false, ATSVVeiculosEnvolvidosListaFragment.class.getName());
		super.checkUncheckMenu((ocorrenciaAcidenteTransito != null) ? ocorrenciaAcidenteTransito.isMenuTestemunhas() : false, ATSVTestemunhaListaFragment.class.getName());
		super.checkUncheckMenu((ocorrenciaAcidenteTransito != null) ? ocorrenciaAcidenteTransito.isMenuDinamicaAcidente() : false, ATSVDinamicaAcidenteFragmentNew.class.getName());

		return rootView;
	}
	
	@Override
	String setClassNamePerguntas() {
		return ATSVPerguntasFragment.class.getName();
	}
}
