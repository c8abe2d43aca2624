package br.gov.branotor.comum.model;

/**
 * Pairs a class name with an untyped object; nothing here checks that they match.
 */
public class Entrada {
	private String classe;
	private Object objeto;
	public String getClasse() {
		return classe;
	}
	public void setClasse(String classe) {
		this.classe = classe;
	}
	public Object getObjeto() {
		return objeto;
	}
	public void setObjeto(Object objeto) {
		this.objeto = objeto;
	}
	
	
}
