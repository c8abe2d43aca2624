package br.gov.branotor.pontosdeminas.model.dto;

import br.gov.branotor.comum.model.socialminas.Menu;

import java.io.Serializable;
import java.util.List;

/**
 * A layer of points (server class br.gov.branotor.egov.entidades.avalie.CategoriaVO). codigo names
 * the layer in point queries; raio is the search radius in metres; codigoInterno marks the layers
 * with extra actions ("FAR", "UAI"); perguntas are the questions rated in an evaluation. Travels
 * in a Bundle, so it and everything it holds are Serializable.
 */
public class Categoria implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String codigo;
	private String descricao;
	private Long raio;
	private String codigoInterno;
	private List<PerguntaVO> perguntas;
	private Menu menu;

	public Categoria() {
	}

	public Categoria(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public Long getRaio() {
		return raio;
	}

	public boolean isCurrentCodigoInterno(String codigoInterno) {
		return codigoInterno.equals(this.codigoInterno);
	}

	public List<PerguntaVO> getPerguntas() {
		return perguntas;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
