/*
 * Builds the REST path for one driver by appending its id to Constantes.urlCondutores, e.g. id 15
 * gives .../condutores/15, before encodeURL runs.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoCondutores extends ServicoBase {
	private String idCondutor = "";

	public ServicoCondutores() {

	}

	public void setIdCondutor(Long id) {
		this.idCondutor = String.valueOf(id);
	}

	@Override
	public String getUrl() {
		return encodeURL(String.format(Constantes.urlCondutores + "%s", idCondutor));
	}
}
