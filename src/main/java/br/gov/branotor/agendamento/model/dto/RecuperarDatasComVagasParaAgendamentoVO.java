/*
 * Bean pairing client, municipality, service unit, service and system codes and a CPF/CNPJ string
 * with a list of date strings and a message, plus a multi-scheduling flag and an operation type.
 * It extends BaseModel rather than implementing Serializable directly. It adds only plain getters
 * and setters with no checks.
 */
package br.gov.branotor.agendamento.model.dto;

import br.gov.branotor.comum.model.BaseModel;

import java.util.List;

public class RecuperarDatasComVagasParaAgendamentoVO extends BaseModel {

	public static final String CLASSE = "br.gov.branotor.egov.seplag.entidades.agendamento.comandos.RecuperarDatasComVagasParaAgendamentoVO";
	
	private Integer codigoCliente;
	private Integer codigoMunicipio;
	private Integer codigoUnidadeAtendimento;
	private Integer codigoServico;
	private Integer codigoSistema;
	private String cpfCnpj;
	/**
	 * The setter keeps the caller's list by reference, so later changes to that list show through
	 * the getter. Null and empty are both possible and are distinct.
	 */
	private List<String> datasDisponiveis;
	private String mensagem;
	/**
	 * Boolean wrapper, so null, false and true are three separate states.
	 */
	private Boolean consultarMultiagendamento;
	/**
	 * Same name and type as the field in AgendamentoVO; this class only stores it and does not
	 * interpret it.
	 */
	private Integer tipoOperacaoMultReag;
	
	public Integer getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(Integer codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public Integer getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(Integer codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public Integer getCodigoUnidadeAtendimento() {
		return codigoUnidadeAtendimento;
	}

	public void setCodigoUnidadeAtendimento(Integer codigoUnidadeAtendimento) {
		this.codigoUnidadeAtendimento = codigoUnidadeAtendimento;
	}

	public Integer getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(Integer codigoServico) {
		this.codigoServico = codigoServico;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public List<String> getDatasDisponiveis() {
		return datasDisponiveis;
	}

	public void setDatasDisponiveis(List<String> datasDisponiveis) {
		this.datasDisponiveis = datasDisponiveis;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public Integer getCodigoSistema() {
		return codigoSistema;
	}

	public void setCodigoSistema(Integer codigoSistema) {
		this.codigoSistema = codigoSistema;
	}

	public Boolean getConsultarMultiagendamento() {
		return consultarMultiagendamento;
	}

	public void setConsultarMultiagendamento(Boolean consultarMultiagendamento) {
		this.consultarMultiagendamento = consultarMultiagendamento;
	}

	public Integer getTipoOperacaoMultReag() {
		return tipoOperacaoMultReag;
	}

	public void setTipoOperacaoMultReag(Integer tipoOperacaoMultReag) {
		this.tipoOperacaoMultReag = tipoOperacaoMultReag;
	}
}
