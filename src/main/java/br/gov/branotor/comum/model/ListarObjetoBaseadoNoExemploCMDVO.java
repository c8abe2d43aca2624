package br.gov.branotor.comum.model;

import java.util.List;

/**
 * Command of the server's list-by-example endpoints: the example object (its non-null fields are
 * the filter), the projected fields and the page (first row, row count; 0 and 0 ask for all).
 */
public class ListarObjetoBaseadoNoExemploCMDVO<T> {

	private T exemplo;

	private List<String> projecoes;

	private Integer primeiroRegistro;

	private Integer quantidadeRegistros;

	public T getExemplo() {
		return exemplo;
	}

	public void setExemplo(T exemplo) {
		this.exemplo = exemplo;
	}

	public List<String> getProjecoes() {
		return projecoes;
	}

	public void setProjecoes(List<String> projecoes) {
		this.projecoes = projecoes;
	}

	public Integer getPrimeiroRegistro() {
		return primeiroRegistro;
	}

	public void setPrimeiroRegistro(Integer primeiroRegistro) {
		this.primeiroRegistro = primeiroRegistro;
	}

	public Integer getQuantidadeRegistros() {
		return quantidadeRegistros;
	}

	public void setQuantidadeRegistros(Integer quantidadeRegistros) {
		this.quantidadeRegistros = quantidadeRegistros;
	}

}
