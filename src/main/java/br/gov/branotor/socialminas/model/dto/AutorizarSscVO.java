/*
 * Serializable bean pairing a Cidadao with a UnidadeVO, a PapelVO and two Boolean flags, autorizar
 * and desautorizar. Being wrappers, either flag can also be null, so a reader may see three
 * states. CLASSE is a string constant holding a fully qualified class name and is not read within
 * this class.
 */
package br.gov.branotor.socialminas.model.dto;

import br.gov.branotor.comum.model.Cidadao;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AutorizarSscVO implements Serializable {
	
	public static final String CLASSE = "br.gov.branotor.egov.ssc.entidades.AutorizarSscVO";
	
	private Cidadao cidadao;
	private Boolean autorizar;
	private Boolean desautorizar;
	private UnidadeVO unidade;
	private PapelVO papel;	
	
	public Cidadao getCidadao() {
		return cidadao;
	}

	public void setCidadao(Cidadao cidadao) {
		this.cidadao = cidadao;
	}
	
	public Boolean getAutorizar() {
		return autorizar;
	}

	public void setAutorizar(Boolean autorizar) {
		this.autorizar = autorizar;
	}
	
	public Boolean getDesautorizar() {
		return desautorizar;
	}

	public void setDesautorizar(Boolean desautorizar) {
		this.desautorizar = desautorizar;
	}

	public UnidadeVO getUnidade() {
		return unidade;
	}

	public void setUnidade( UnidadeVO unidade ) {
		this.unidade = unidade;
	}
	
	public PapelVO getPapel() {
		return papel;
	}

	public void setPapel( PapelVO papel ) {
		this.papel = papel;
	}
	
}
