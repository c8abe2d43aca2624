/*
 * Assembles a notice detail path under the der/ branch of urlDetalheAutucaoVeiculo with six
 * values, then encodeURL. Unlike the outros/ variant it has no orgaoAutuado or orgaoNotificacao
 * segment. Each part defaults to "0".
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoConsultaDetalheAutucaoVeiculoDERDETRAN extends ServicoBase {
	private String orgaoTransitoAtributo = "0";
	private String placaAtributo = "0";
	private String sequencialAtributo = "0";
	private String quantidadeTotalAtributo = "0";
	private String numeroProcessamentoAtributo = "0";
	private String chassiAtributo = "0";

	public ServicoConsultaDetalheAutucaoVeiculoDERDETRAN() {
		super();
	}

	public void setOrgaoTransito(String orgaoTransitoAtributo) {
		this.orgaoTransitoAtributo = orgaoTransitoAtributo;
	}

	public void setPlaca(String placaAtributo) {
		this.placaAtributo = placaAtributo;
	}

	public void setSequencial(String sequencialAtributo) {
		this.sequencialAtributo = sequencialAtributo;
	}

	public void setQuantidadeTotal(String quantidadeTotalAtributo) {
		this.quantidadeTotalAtributo = quantidadeTotalAtributo;
	}

	public void setNumeroProcessamento(String numeroProcessamentoAtributo) {
		this.numeroProcessamentoAtributo = numeroProcessamentoAtributo;
	}

	public void setChassi(String chassiAtributo) {
		this.chassiAtributo = chassiAtributo;
	}

	@Override
	public String getUrl() {
		// Order: orgaoTransito, placa, sequencial, quantidadeTotal, numeroProcessamento, chassi.
		// For example, with only placa set to ABC1234 the path ends der/0/ABC1234/0/0/0/0.
		return encodeURL(String.format(Constantes.urlDetalheAutucaoVeiculo+"der/%s/%s/%s/%s/%s/%s", orgaoTransitoAtributo, placaAtributo,
				sequencialAtributo, quantidadeTotalAtributo, numeroProcessamentoAtributo, chassiAtributo));
	}
}
