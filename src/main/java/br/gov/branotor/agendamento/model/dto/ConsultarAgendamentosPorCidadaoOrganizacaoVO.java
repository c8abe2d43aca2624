package br.gov.branotor.agendamento.model.dto;

/**
 * Example of the server's list of a citizen's appointments (class
 * br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarAgendamentosPorCidadaoOrganizacaoVO):
 * the appointments are found by the e-mail they were booked with.
 */
public class ConsultarAgendamentosPorCidadaoOrganizacaoVO {

	private String email;

	public void setEmail(String email) {
		this.email = email;
	}
}
