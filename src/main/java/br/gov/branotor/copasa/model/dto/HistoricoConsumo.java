/*
 * Top-level holder for a consumption history: a return code and error message, customer and
 * address strings, plus the nested Ocorrencias and Registros wrappers, each holding a list of
 * per-entry objects. A caller reaches a billing record through
 * getRegistros().getDchistoricoRegistro() and must check each step for null, because nothing here
 * initializes the nested objects.
 */
package br.gov.branotor.copasa.model.dto;

public class HistoricoConsumo {
	/**
	 * Kept as a String, unlike the Long return code in RetornoCertidaoNegativaEnderecoVO, so
	 * comparisons against it must be textual.
	 */
	private String codigoRetorno;
	private String infComplementar;
	private String mensagemErro;
	private String nomeCliente;
	private String nomeLogradouro;
	private String numeroImovel;
	private Ocorrencias ocorrencias;
	private Registros registros;
	private String tipoComplemento;
	private String tipoLogradouro;

	public String getTipoComplemento() {
		return tipoComplemento;
	}

	public void setTipoComplemento(String tipoComplemento) {
		this.tipoComplemento = tipoComplemento;
	}

	public String getTipoLogradouro() {
		return tipoLogradouro;
	}

	public void setTipoLogradouro(String tipoLogradouro) {
		this.tipoLogradouro = tipoLogradouro;
	}

	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public Registros getRegistros() {
		return registros;
	}

	public void setRegistros(Registros registros) {
		this.registros = registros;
	}

	public String getNumeroImovel() {
		return numeroImovel;
	}

	public void setNumeroImovel(String numeroImovel) {
		this.numeroImovel = numeroImovel;
	}

	public String getNomeLogradouro() {
		return nomeLogradouro;
	}

	public void setNomeLogradouro(String nomeLogradouro) {
		this.nomeLogradouro = nomeLogradouro;
	}

	/**
	 * Ocorrencias is package-private, so code outside this package can call this getter but cannot
	 * declare a variable of that type.
	 */
	public Ocorrencias getOcorrencias() {
		return ocorrencias;
	}

	public void setOcorrencias(Ocorrencias ocorrencias) {
		this.ocorrencias = ocorrencias;
	}

	public String getMensagemErro() {
		return mensagemErro;
	}

	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}

	public String getInfComplementar() {
		return infComplementar;
	}

	public void setInfComplementar(String infComplementar) {
		this.infComplementar = infComplementar;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}
}
