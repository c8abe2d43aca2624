package br.gov.branotor.agendamento.model.dto;

import java.io.Serializable;

/**
 * Service unit of an appointment, as the server sends it inside AgendamentoVO and
 * ConsultarSituacaoAgendamentoVO. Serializable because it travels inside those objects in intent
 * extras. The CEP is numeric, so a leading zero is not kept.
 */
public class UnidadeAtendimentoVO implements Serializable {

	private String nome;

	private String logradouro;

	private String numero;

	private String complemento;

	private String bairro;

	private Long cep;

	private String telefone;

	public String getNome() {
		return nome;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public Long getCep() {
		return cep;
	}

	public String getTelefone() {
		return telefone;
	}
}
