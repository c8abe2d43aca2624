/*
 * Serializable bean describing an existing appointment's situation. It holds the appointment code,
 * status, protocol, citizen name, document and email; the scheduled date and period as strings;
 * complementary data; the service and service unit as nested objects; and a system code. Every
 * member is a plain getter or setter with no validation or defaulting, so unset fields read as
 * null.
 */
package br.gov.branotor.agendamento.model.dto;

import br.gov.branotor.comum.model.Agendamento.ServicoAgendamentoVO;

import java.io.Serializable;

public class ConsultarSituacaoAgendamentoVO  implements Serializable {

	public static final String CLASSE = "br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarSituacaoAgendamentoVO";
	
    private Integer codigoAgendamento;
    
    private String status;
    
    private String protocolo;
    
    private String nomeCidadao;
    
    private String cpfCnpj;
    
    private String email;
    
    private String dataAgendada;
    
    private String periodoAgendado;
    
    /**
     * A single string stored as given; AgendamentoVO builds a field of the same name as JSON
     * object text, but nothing here parses or checks it.
     */
    private String dadosComplementares;
    
    /**
     * Both nested objects are held by reference and are serialized along with this bean, so their
     * types must be serializable for that to succeed.
     */
    private ServicoAgendamentoVO servico;
    
    private UnidadeAtendimentoVO unidadeAtendimento;
    
    /**
     * Integer wrapper, so an unset code reads as null rather than 0.
     */
    private Integer codigoSistema;

	public Integer getCodigoAgendamento() {
		return codigoAgendamento;
	}

	public void setCodigoAgendamento(Integer codigoAgendamento) {
		this.codigoAgendamento = codigoAgendamento;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public String getNomeCidadao() {
		return nomeCidadao;
	}

	public void setNomeCidadao(String nomeCidadao) {
		this.nomeCidadao = nomeCidadao;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDataAgendada() {
		return dataAgendada;
	}

	public void setDataAgendada(String dataAgendada) {
		this.dataAgendada = dataAgendada;
	}

	public String getPeriodoAgendado() {
		return periodoAgendado;
	}

	public void setPeriodoAgendado(String periodoAgendado) {
		this.periodoAgendado = periodoAgendado;
	}

	public String getDadosComplementares() {
		return dadosComplementares;
	}

	public void setDadosComplementares(String dadosComplementares) {
		this.dadosComplementares = dadosComplementares;
	}

	public ServicoAgendamentoVO getServico() {
		return servico;
	}

	public void setServico(ServicoAgendamentoVO servico) {
		this.servico = servico;
	}

	public UnidadeAtendimentoVO getUnidadeAtendimento() {
		return unidadeAtendimento;
	}

	public void setUnidadeAtendimento(UnidadeAtendimentoVO unidadeAtendimento) {
		this.unidadeAtendimento = unidadeAtendimento;
	}

	public Integer getCodigoSistema() {
		return codigoSistema;
	}

	public void setCodigoSistema(Integer codigoSistema) {
		this.codigoSistema = codigoSistema;
	}
}
