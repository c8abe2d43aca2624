/*
 * Builds the vehicle impediment path as urlImpedimentoVeiculo plus placa/chassi/renavam and passes
 * it to encodeURL.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoConsultaImpedimentoVeiculo extends ServicoBase {
	/**
	 * These fields have no defaults. A segment whose setter was never called is null, and
	 * String.format writes it as the text null.
	 */
	private String chassiAtributo;
	private String placaAtributo;
	private String renavamAtributo;

	public ServicoConsultaImpedimentoVeiculo() {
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
		return encodeURL(String.format(Constantes.urlImpedimentoVeiculo+"%s/%s/%s", placaAtributo, chassiAtributo, renavamAtributo));
	}
}
