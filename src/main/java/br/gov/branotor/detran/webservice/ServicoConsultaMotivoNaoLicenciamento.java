/*
 * Builds the licenciamento lookup path as urlMotivoNaoLicenciamento plus three vehicle
 * identifiers, then passes it to encodeURL.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoConsultaMotivoNaoLicenciamento extends ServicoBase {
	private String chassiAtributo;
	private String placaAtributo;
	private String renavamAtributo;

	public ServicoConsultaMotivoNaoLicenciamento() {
		super();
	}

	public void setPlaca(String placaAtributo) {
		this.placaAtributo = placaAtributo;
	}

	public void setChassi(String chassiAtributo) {
		this.chassiAtributo = chassiAtributo;
	}

	public void setRenavam(String renavamAtributo) {
		this.renavamAtributo = renavamAtributo;
	}

	@Override
	public String getUrl() {
		// Segment order is placa, chassi, renavam, not the order the fields are declared in. Any
		// field never set is null and is formatted as the text null.
		return encodeURL(String.format(Constantes.urlMotivoNaoLicenciamento+"%s/%s/%s", placaAtributo, chassiAtributo, renavamAtributo));
	}
}
