package br.gov.branotor.agendamento.model.dto;

/**
 * Service unit of a municipality where a client's service can be booked (server class
 * br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarUnidadePorMunicipioServicoClienteVO).
 * Sent as the example with the client, municipality and service codes; the answer fills codigo and
 * descricao. toString gives the name shown in the unit spinner.
 */
public class UnidadePorMunicipioServicoClienteVO {

	private Integer codigoCliente;

	private Integer codigoMunicipio;

	private Integer codigoServico;

	private Integer codigo;

	private String descricao;

	public void setCodigoCliente(Integer codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public void setCodigoMunicipio(Integer codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public void setCodigoServico(Integer codigoServico) {
		this.codigoServico = codigoServico;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
