package br.gov.branotor.socialminas.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * An app or site (unit) authorised to use the citizen's account, with the roles it holds.
 * Serializable like AutorizarSscVO, which holds it.
 */
@SuppressWarnings("serial")
public class UnidadeVO implements Serializable {

	private String codigo;
	private String nome;
	private List<PapelVO> papeis;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public List<PapelVO> getPapeis() {
		return papeis;
	}

	public void setPapeis(List<PapelVO> papeis) {
		this.papeis = papeis;
	}

}
