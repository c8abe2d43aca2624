/*
 * Main menu of the lost-document flow, marking each section entry from the completion flags stored
 * with the occurrence. onCreateView lets the base class build the view, reads the flags through
 * PDOOcorrenciaFacade, and calls checkUncheckMenu once per section with the fragment class name
 * that identifies the entry. setClassNamePerguntas supplies the questions fragment name to the
 * base class.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.gov.branotor.comum.model.delegaciavirtual.PDOOcorrenciaPerdaDocumentosObjetos;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;

public class PDOMenuPrincipalFragment extends BaseMenuPrincipalFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stays null if reading the flags fails, and then every entry below receives false.
        PDOOcorrenciaPerdaDocumentosObjetos ocorrencia = null;
        try {
            ocorrencia = PDOOcorrenciaFacade.getInstance().recuperaMenus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkUncheckMenu(ocorrencia != null && ocorrencia.isMenuPerguntasIniciais(), PDOPerguntasFragment.class.getName());
        checkUncheckMenu(ocorrencia != null && ocorrencia.isMenuDadosPessoais(), PDODadosPessoaisFragment.class.getName());
        checkUncheckMenu(ocorrencia != null && ocorrencia.isMenuDadosPessoaisMenorOuIncapaz(), PDODadosPessoaisMenorIncapazFragment.class.getName());
        checkUncheckMenu(ocorrencia != null && ocorrencia.isMenuDadosOcorrencia(), PDODadosOcorrenciaFragment.class.getName());
        checkUncheckMenu(ocorrencia != null && ocorrencia.isMenuObjetos(), PDOObjetoListaFragment.class.getName());
        checkUncheckMenu(ocorrencia != null && ocorrencia.isMenuDocumentos(), PDODocumentoListaFragment.class.getName());
        checkUncheckMenu(ocorrencia != null && ocorrencia.isMenuDocumentosBancarios(), PDODocumentoBancarioListaFragment.class.getName());
        checkUncheckMenu(ocorrencia != null && ocorrencia.isMenuFinalizarOcorrencia(), PDOFinalizarOcorrenciaFragment.class.getName());
        // Returns the rootView field prepared by the base onCreateView rather than the value super
        // returned.
        return rootView;
    }

    @Override
    String setClassNamePerguntas() {
        return PDOPerguntasFragment.class.getName();
    }
}
