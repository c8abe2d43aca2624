/*
 * Assembles a notice detail path: urlDetalheAutucaoVeiculo plus outros/ and eight slash-separated
 * values, then encodeURL. Callers set whichever parts they have through the setters. Each field
 * starts as "0", so a part left unset still keeps its position and all eight slots are present.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos extends ServicoBase {
	private String orgaoTransitoAtributo = "0";
	private String placaAtributo = "0";
	private String orgaoAutuadoAtributo = "0";
	private String sequencialAtributo = "0";
	private String quantidadeTotalAtributo = "0";
	private String orgaoNotificacaoAtributo = "0";
	private String numeroProcessamentoAtributo = "0";
	private String chassiAtributo = "0";

	public ServicoConsultaDetalheAutuacaoVeiculoOutrosOrgaos() {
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

	/**
	 * Fills the sixth segment, between quantidadeTotal and numeroProcessamento. The setter order
	 * in this class does not match the URL order.
	 */
	public void setOrgaoNotificacaoAtributo(String orgaoNotificacaoAtributo) {
		this.orgaoNotificacaoAtributo = orgaoNotificacaoAtributo;
	}

	public void setChassi(String chassiAtributo) {
		this.chassiAtributo = chassiAtributo;
	}

	@Override
	public String getUrl() {
		// Segment order is fixed: orgaoTransito, placa, orgaoAutuado, sequencial, quantidadeTotal,
		// orgaoNotificacao, numeroProcessamento, chassi. Swapping arguments here changes which
		// value lands in each slot.
		return encodeURL(String.format(Constantes.urlDetalheAutucaoVeiculo+"outros/%s/%s/%s/%s/%s/%s/%s/%s", orgaoTransitoAtributo,
				placaAtributo, orgaoAutuadoAtributo, sequencialAtributo, quantidadeTotalAtributo,
				orgaoNotificacaoAtributo, numeroProcessamentoAtributo, chassiAtributo));
	}
}
