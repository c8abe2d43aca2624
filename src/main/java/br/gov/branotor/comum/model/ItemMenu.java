package br.gov.branotor.comum.model;

/**
 * One row of the settings lists. nomeClasse is an intent action or an activity class name,
 * depending on the adapter; nomeClasseReflecation is always a class name; url opens a page;
 * resultCode is the request code the screen is started with.
 */
public class ItemMenu {

	private int id;

	private String titulo;

	private String icone;

	private String nomeClasse;

	private String nomeClasseReflecation;

	private String url;

	private int resultCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getIcone() {
		return icone;
	}

	public void setIcone(String icone) {
		this.icone = icone;
	}

	public String getNomeClasse() {
		return nomeClasse;
	}

	public void setNomeClasse(String nomeClasse) {
		this.nomeClasse = nomeClasse;
	}

	public String getNomeClasseReflecation() {
		return nomeClasseReflecation;
	}

	public void setNomeClasseReflecation(String nomeClasseReflecation) {
		this.nomeClasseReflecation = nomeClasseReflecation;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

}
