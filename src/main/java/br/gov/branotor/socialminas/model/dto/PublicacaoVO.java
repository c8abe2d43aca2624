/*
 * Serializable bean for one publication entry: creation date, order, edition label, thumbnail and
 * edition URLs, and a TipoPublicacaoVO. ordem is a Long wrapper and may be null, and the Date is
 * stored and returned as the same object, not copied. CLASSE holds a fully qualified class name as
 * text and is not read here.
 */
package br.gov.branotor.socialminas.model.dto;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class PublicacaoVO implements Serializable {
	
	public static final String CLASSE = "br.gov.branotor.egov.entidades.publicacao.PublicacaoVO";
	
	private Date dataCriacao;
	private Long ordem;
	private String edicao;
	private String urlThumbnail;
	private String urlEdicao;
	private TipoPublicacaoVO tipoPublicacao;	
	
	public String getEdicao() {
		return edicao;
	}

	public void setEdicao(String edicao) {
		this.edicao = edicao;
	}
	
	public String getUrlThumbnail() {
		return urlThumbnail;
	}

	public void setUrlThumbnail(String urlThumbnail) {
		this.urlThumbnail = urlThumbnail;
	}	
	
	public String getUrlEdicao() {
		return urlEdicao;
	}

	public void setUrlEdicao(String urlEdicao) {
		this.urlEdicao = urlEdicao;
	}	

	public Long getOrdem() {
		return ordem;
	}

	public void setOrdem(Long ordem) {
		this.ordem = ordem;
	}

	public Date getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao( Date dataCriacao ) {
		this.dataCriacao = dataCriacao;
	}	
	
	public TipoPublicacaoVO getTipoPublicacao() {
		return tipoPublicacao;
	}

	public void setTipoPublicacao( TipoPublicacaoVO tipoPublicacao ) {
		this.tipoPublicacao = tipoPublicacao;
	}		
	
}
