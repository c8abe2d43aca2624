package br.gov.branotor.projetosocialminas.ui;

import br.gov.branotor.comum.ui.controller.MobileApplication;

/**
 * Controle da aplicação.
 * 
 */

public class MobileApplicationApp extends MobileApplication{

}
