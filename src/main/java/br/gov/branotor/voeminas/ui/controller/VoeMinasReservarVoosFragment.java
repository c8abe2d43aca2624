/*
 * Flight-booking screen that loads the URL from VoeMinas.getUrlReservarVoos into the base
 * fragment's WebView.
 */
package br.gov.branotor.voeminas.ui.controller;

import br.gov.branotor.voeminas.webservice.VoeMinas;

public class VoeMinasReservarVoosFragment extends VoeMinasBaseFragment {
	
	@Override
	protected void carregarUrl() {
		VoeMinas voeMinas = new VoeMinas();
		webview.loadUrl(voeMinas.getUrlReservarVoos());
	}

}
