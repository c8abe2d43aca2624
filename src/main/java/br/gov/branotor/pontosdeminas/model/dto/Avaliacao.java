/*
 * Mutable data holder for one evaluation record. It holds a text description, an optional photo as
 * raw bytes, the geographic object it concerns (by name and by numeric code), creation and
 * government-reply dates kept as strings, the government's reply text, the citizen, and a list of
 * question/answer pairs. It has no behaviour beyond getters and setters, each of which stores or
 * returns the same reference it is given.
 */
package br.gov.branotor.pontosdeminas.model.dto;

import br.gov.branotor.comum.model.Cidadao;

import java.util.List;

public class Avaliacao {

	/**
	 * Class-name string constant; being static, it belongs to the class and not to any instance's
	 * state.
	 */
	public static final String CLASSE = "br.gov.branotor.egov.entidades.avalie.AvaliacaoVO";

	private Long id;
	/**
	 * The field is named cidadaoVO while its accessors are getCidadao/setCidadao, so code that
	 * reads fields by name sees cidadaoVO and bean-style accessors expose cidadao.
	 */
	private Cidadao cidadaoVO;
	private String descricao;
	/**
	 * The setter keeps the caller's array itself, so changes the caller makes to it after setFoto
	 * show up here too.
	 */
	private byte[] foto;
	private String nomeObjetoGeografico;
	/**
	 * Both date fields are plain strings; no format is checked or parsed in this class.
	 */
	private String dataRespostaGoverno;
	private String dataCriacao;
	private Long codigoObjetoGeografico;
	private String respostaDoGoverno;
	
	
	/**
	 * Same mismatch as cidadaoVO: the accessors are getPerguntaResposta/setPerguntaResposta, and
	 * the list stays null until set.
	 */
	private List<PerguntaResposta> perguntaRespostaVO;
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Cidadao getCidadao() {
		return cidadaoVO;
	}

	public void setCidadao(Cidadao cidadaoVO) {
		this.cidadaoVO = cidadaoVO;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public byte[] getFoto() {
		return foto;
	}

	public void setFoto(byte[] foto) {
		this.foto = foto;
	}

	public String getNomeObjetoGeografico() {
		return nomeObjetoGeografico;
	}

	public void setNomeObjetoGeografico(String nomeObjetoGeografico) {
		this.nomeObjetoGeografico = nomeObjetoGeografico;
	}

	public String getDataRespostaGoverno() {
		return dataRespostaGoverno;
	}

	public void setDataRespostaGoverno(String dataRespostaGoverno) {
		this.dataRespostaGoverno = dataRespostaGoverno;
	}

	public String getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(String dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public Long getCodigoObjetoGeografico() {
		return codigoObjetoGeografico;
	}

	public void setCodigoObjetoGeografico(Long codigoObjetoGeografico) {
		this.codigoObjetoGeografico = codigoObjetoGeografico;
	}

	public String getRespostaDoGoverno() {
		return respostaDoGoverno;
	}

	public void setRespostaDoGoverno(String respostaDoGoverno) {
		this.respostaDoGoverno = respostaDoGoverno;
	}

	public List<PerguntaResposta> getPerguntaResposta() {
		return perguntaRespostaVO;
	}

	public void setPerguntaResposta(List<PerguntaResposta> perguntaRespostaVO) {
		this.perguntaRespostaVO = perguntaRespostaVO;
	}
	
	
	
}
