/*
 * Gathers in one serializable result the data returned about an Atendimento: id and name, fare,
 * schedules, line text, search date, origin municipality, operator name and id, itineraries and a
 * list of messages. Every field starts null and is filled only through its setter. No method
 * checks or derives anything, so callers must handle missing values.
 */
package br.gov.branotor.setop.model.dto;

import br.gov.branotor.comum.model.setop.MunicipioVO;

import java.io.Serializable;
import java.util.List;

/**
 * Esta classe modela um objeto para retornar o Atendimento recuperado para o
 * serviço.
 */
public class RecuperarAtendimentoVO implements Serializable {
    /**
     * Public constant holding a fully qualified class name, readable without an instance.
     */
    public static final String CLASSE = "br.gov.branotor.egov.deer.entidades.grgx.sgtm.RecuperarAtendimentoVO";

	private Long id;
	private String nome;
	private String nroComunicacao;
	/**
	 * Fare kept as a boxed Float, whereas RecuperarLinhaVO keeps its fare as a String; converting
	 * between the two is up to the caller.
	 */
	private Float valorTarifa;
	private List<QuadroHorarioVO> quadroHorarios;
	private String numeroNomeLinha;
	/**
	 * Search date held as a String rather than a Date, so no parsing or format check happens here.
	 */
	private String dataPesquisa;
	private MunicipioVO origem;
	/**
	 * Collects text messages for the caller. It stays null until setMensagens is called, so code
	 * that appends to getMensagens() must first set a list.
	 */
	private List<String> mensagens;
	private String delegatariaNome;
	private Long delegatariaId;
	private List<ItinerarioVO> itinerarios;
	/**
	 * Boxed flag that is null when never set; unboxing it directly, as in if
	 * (getBuscarItinerario()), then throws NullPointerException.
	 */
	private Boolean buscarItinerario;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Float getValorTarifa() {
		return valorTarifa;
	}

	public void setValorTarifa(Float valorTarifa) {
		this.valorTarifa = valorTarifa;
	}

	public List<QuadroHorarioVO> getQuadroHorarios() {
		return quadroHorarios;
	}

	public void setQuadroHorarios(List<QuadroHorarioVO> quadroHorarios) {
		this.quadroHorarios = quadroHorarios;
	}

	public String getDataPesquisa() {
		return dataPesquisa;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNroComunicacao() {
		return nroComunicacao;
	}

	public void setNroComunicacao(String nroComunicacao) {
		this.nroComunicacao = nroComunicacao;
	}

	public String getNumeroNomeLinha() {
		return numeroNomeLinha;
	}

	public void setNumeroNomeLinha(String numeroNomeLinha) {
		this.numeroNomeLinha = numeroNomeLinha;
	}

	public MunicipioVO getOrigem() {
		return origem;
	}

	public void setOrigem(MunicipioVO origem) {
		this.origem = origem;
	}

	public void setDataPesquisa(String dataPesquisa) {
		this.dataPesquisa = dataPesquisa;
	}

	public List<String> getMensagens() {
		return mensagens;
	}

	public void setMensagens(List<String> mensagens) {
		this.mensagens = mensagens;
	}
	
	public String getDelegatariaNome() {
		return delegatariaNome;
	}

	public void setDelegatariaNome(String delegatariaNome) {
		this.delegatariaNome = delegatariaNome;
	}

	public Long getDelegatariaId() {
		return delegatariaId;
	}

	public void setDelegatariaId(Long delegatariaId) {
		this.delegatariaId = delegatariaId;
	}

	public List<ItinerarioVO> getItinerarios() {
		return itinerarios;
	}

	public void setItinerarios(List<ItinerarioVO> itinerarios) {
		this.itinerarios = itinerarios;
	}

	public Boolean getBuscarItinerario() {
		return buscarItinerario;
	}

	public void setBuscarItinerario(Boolean buscarItinerario) {
		this.buscarItinerario = buscarItinerario;
	}

}
