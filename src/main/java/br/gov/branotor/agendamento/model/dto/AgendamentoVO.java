/*
 * Carries one appointment's data as a mutable, serializable bean. It holds numeric codes for
 * client, municipality, service unit, service, subservice, system and time grid; the citizen's
 * identifying and contact strings; vehicle fields; dates kept as strings; and rescheduling fields.
 * Nearly every member is a plain get/set pair with no checks, so any field may be null. The only
 * logic is a pair of methods that build dadosComplementares as JSON object text: add pairs with
 * the two-argument setter first, then call setDadosComplementaresJson once to wrap them in braces.
 */
package br.gov.branotor.agendamento.model.dto;

import java.io.Serializable;

public class AgendamentoVO implements Serializable {

	/**
	 * Qualified class name held as a public constant; its package differs from this class's own,
	 * so it is not the same as getClass().getName().
	 */
	public static final String CLASSE = "br.gov.branotor.egov.seplag.entidades.agendamento.comandos.AgendamentoVO";

	private Integer codigoCliente;
	private Integer codigoMunicipio;
	private Integer codigoUnidadeAtendimento;
	private Integer codigoServico;
	private Integer codigoSubservico;
	private Integer codigoSistema;
	private String cpfCnpj;
	private Integer codigoGradeHorarioAtendimento;
	private Integer tipoDocumento;
	private String email;
	private String celular;
	private String telefone;
	/**
	 * Free text, or JSON object text when assembled by the two-argument setDadosComplementares and
	 * setDadosComplementaresJson; the one-argument setter replaces whatever had been built.
	 */
	private String dadosComplementares;
	private String protocolo;
	private String descricaoServico;
	private String dataAgendada;
	private String periodoAgendado;
	private String nomeCidadao;
	private String cpfResponsavel;
	private String placa;
	private String chassi;
	private String dataNascimento;
	/**
	 * The setter stores the given object by reference without copying, and serializing this bean
	 * serializes it too, so its type must be serializable for that to succeed.
	 */
	private UnidadeAtendimentoVO unidadeAtendimento;
	private Integer tipoOperacaoMultReag;
	private String dataAgendadaReagendamento;
	private String protocoloReagendamento;
	/**
	 * Boolean wrapper, so null is a third state distinct from false.
	 */
	private Boolean reagendar;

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
	
	public String getCpfResponsavel() {
		return cpfResponsavel;
	}

	public void setCpfResponsavel(String cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}
	
	public Integer getTipoOperacaoMultReag() {
		return tipoOperacaoMultReag;
	}

	public void setTipoOperacaoMultReag(Integer tipoOperacaoMultReag) {
		this.tipoOperacaoMultReag = tipoOperacaoMultReag;
	}

	public String getDataAgendadaReagendamento() {
		return dataAgendadaReagendamento;
	}

	public void setDataAgendadaReagendamento(String dataAgendadaReagendamento) {
		this.dataAgendadaReagendamento = dataAgendadaReagendamento;
	}

	public String getProtocoloReagendamento() {
		return protocoloReagendamento;
	}

	public void setProtocoloReagendamento(String protocoloReagendamento) {
		this.protocoloReagendamento = protocoloReagendamento;
	}

	public Integer getCodigoGradeHorarioAtendimento() {
		return codigoGradeHorarioAtendimento;
	}

	public void setCodigoGradeHorarioAtendimento(
			Integer codigoGradeHorarioAtendimento) {
		this.codigoGradeHorarioAtendimento = codigoGradeHorarioAtendimento;
	}

	public Integer getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(Integer tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getDadosComplementares() {
		return dadosComplementares;
	}

	public void setDadosComplementares(String dadosComplementares) {
		this.dadosComplementares = dadosComplementares;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public String getDescricaoServico() {
		return descricaoServico;
	}

	public void setDescricaoServico(String descricaoServico) {
		this.descricaoServico = descricaoServico;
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

	public String getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getChassi() {
		return chassi;
	}

	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	public UnidadeAtendimentoVO getUnidadeAtendimento() {
		return unidadeAtendimento;
	}

	public void setUnidadeAtendimento(UnidadeAtendimentoVO unidadeAtendimento) {
		this.unidadeAtendimento = unidadeAtendimento;
	}	
	
	/**
	 * Appends one quoted key/value pair to dadosComplementares, without braces: the first pair
	 * starts the text and each later pair is prefixed with a comma. Example: ("a","1") on a null
	 * field gives "a" :"1", then ("b","2") gives "a" :"1","b":"2". A null chave or valor is
	 * written as the text null by string concatenation.
	 */
	public void setDadosComplementares(String chave, String valor) {
		if (this.dadosComplementares != null){
			this.dadosComplementares += ",\"" + chave + "\":\"" + valor + "\"";
		}else{
			this.dadosComplementares = "\"" + chave + "\" :" + "\"" + valor + "\"";
		}
	}
	/**
	 * Wraps the accumulated pairs in braces, turning the example above into {"a" :"1","b":"2"}.
	 * Call it once, after the last pair: each call adds another pair of braces, and pairs appended
	 * afterwards land outside them. If no pair was added, the field stays null.
	 */
	public void setDadosComplementaresJson(){
		if(this.dadosComplementares!=null){
		this.dadosComplementares = "{" + this.dadosComplementares + "}";
		}
	}

	public Integer getCodigoSubservico() {
		return codigoSubservico;
	}

	public void setCodigoSubservico(Integer codigoSubservico) {
		this.codigoSubservico = codigoSubservico;
	}

	public Integer getCodigoSistema() {
		return codigoSistema;
	}

	public void setCodigoSistema(Integer codigoSistema) {
		this.codigoSistema = codigoSistema;
	}
	
	public Boolean getReagendar() {
		return reagendar;
	}

	public void setReagendar(Boolean reagendar) {
		this.reagendar = reagendar;
	}
	
}
