package br.gov.branotor.agendamento.model.dto;

/**
 * Cancellation command sent to the server (class
 * br.gov.branotor.egov.seplag.entidades.agendamento.comandos.CancelarAgendamentoVO). The server
 * answers with the same object carrying the appointment's new status.
 */
public class CancelarAgendamentoVO {

	private Integer codigoAgendamento;

	private String protocolo;

	private String cpfCnpj;

	private String dataAgendada;

	private String status;

	public void setCodigoAgendamento(Integer codigoAgendamento) {
		this.codigoAgendamento = codigoAgendamento;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public void setDataAgendada(String dataAgendada) {
		this.dataAgendada = dataAgendada;
	}

	public String getStatus() {
		return status;
	}
}
