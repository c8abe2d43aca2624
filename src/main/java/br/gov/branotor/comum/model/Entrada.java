package br.gov.branotor.comum.model;

/**
 * Pairs a class name with an object of type T (any object when used raw); nothing here checks
 * that they match.
 */
public class Entrada<T> {
	private String classe;
	private T objeto;
	public String getClasse() {
		return classe;
	}
	public void setClasse(String classe) {
		this.classe = classe;
	}
	public T getObjeto() {
		return objeto;
	}
	public void setObjeto(T objeto) {
		this.objeto = objeto;
	}
	
	
}
