/*
 * Builds the fine detail path from urlDetalheMultaVeiculo followed directly by seven
 * slash-separated values, with no der/ or outros/ branch, then passes it to encodeURL. Fields
 * start as "0", so a segment never set still occupies its slot.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoConsultaDetalheMultaVeiculo extends ServicoBase {
	private String orgaoTransitoAtributo = "0";
	private String placaAtributo = "0";
	private String orgaoAutuadoAtributo = "0";
	private String sequencialAtributo = "0";
	private String quantidadeTotalAtributo = "0";
	private String numeroProcessamentoAtributo = "0";
	private String chassiAtributo = "0";

	public ServicoConsultaDetalheMultaVeiculo() {
		super();
	}

	public void setOrgaoTransito(String orgaoTransitoAtributo) {
		this.orgaoTransitoAtributo = orgaoTransitoAtributo;
	}

	public void setPlaca(String placaAtributo) {
		this.placaAtributo = placaAtributo;
	}

	public void setOrgaoAutuado(String orgaoAutuadoAtributo) {
		this.orgaoAutuadoAtributo = orgaoAutuadoAtributo;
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
		// Order: orgaoTransito, placa, orgaoAutuado, sequencial, quantidadeTotal,
		// numeroProcessamento, chassi. This is the der/ order with orgaoAutuado added in third
		// place, so the two classes are not interchangeable.
		return encodeURL(String.format(Constantes.urlDetalheMultaVeiculo+"%s/%s/%s/%s/%s/%s/%s", orgaoTransitoAtributo,
				placaAtributo, orgaoAutuadoAtributo, sequencialAtributo, quantidadeTotalAtributo,
				numeroProcessamentoAtributo, chassiAtributo));
	}
}
