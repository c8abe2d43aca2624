package br.gov.branotor.agendamento.model.dto;

/**
 * Municipality where a client's service can be booked (server class
 * br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarMunicipioPorServicoClienteVO).
 * Sent as the example with the client and service codes; the answer fills codigo and descricao.
 * toString gives the name shown in the municipality spinner.
 */
public class MunicipioPorServicoClienteVO {

	private Integer codigoCliente;

	private Integer codigoServico;

	private Integer codigo;

	private String descricao;

	public void setCodigoCliente(Integer codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public void setCodigoServico(Integer codigoServico) {
		this.codigoServico = codigoServico;
	}

	public Integer getCodigo() {
		return codigo;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
