/*
 * Check-in screen that loads the URL from VoeMinas.getUrlCheckIn into the base fragment's WebView.
 */
package br.gov.branotor.voeminas.ui.controller;

import br.gov.branotor.voeminas.webservice.VoeMinas;

public class VoeMinasCheckInFragment extends VoeMinasBaseFragment {
	
	@Override
	protected void carregarUrl() {
		VoeMinas voeMinas = new VoeMinas();
		webview.loadUrl(voeMinas.getUrlCheckIn());
	}

}
