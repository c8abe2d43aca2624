/*
 * Plain bean holding three strings (a resource code, a link and a linkHTML value), each with a
 * getter and setter.
 */
package br.gov.branotor.socialminas.model.dto;

public class InformacaoAdicionais {

	private String codRecursoSSC;
	private String link;
	private String linkHTML;

	public String getCodRecursoSSC() {
		return codRecursoSSC;
	}
	public void setCodRecursoSSC(String codRecursoSSC) {
		this.codRecursoSSC = codRecursoSSC;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getLinkHTML() {
		return linkHTML;
	}
	public void setLinkHTML(String linkHTML) {
		this.linkHTML = linkHTML;
	}

	
}
