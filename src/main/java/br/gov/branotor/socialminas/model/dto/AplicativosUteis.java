package br.gov.branotor.socialminas.model.dto;

/**
 * A useful app or site listed by the server (AplicativoVO). categoria groups the list: 1 municipal,
 * 2 estadual, 3 federal. app and appNovo are worked out on the device (store link, package not
 * installed), so they are transient and never travel in the request example or come from the
 * server. categoria is a wrapper so that an empty example does not filter on it.
 */
public class AplicativosUteis {

	private Integer categoria;
	private String nome;
	private String descricao;
	private String icone;
	private String urlAndroid;
	private String intentAndroid;
	private transient boolean app;
	private transient boolean appNovo;

	public Integer getCategoria() {
		return categoria;
	}

	public String getNome() {
		return nome;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * URL of the icon image.
	 */
	public String getIcone() {
		return icone;
	}

	public String getUrlAndroid() {
		return urlAndroid;
	}

	/**
	 * Package name of the app, used to check whether it is installed and to launch it.
	 */
	public String getIntentAndroid() {
		return intentAndroid;
	}

	public boolean isApp() {
		return app;
	}

	public void setIsApp(boolean app) {
		this.app = app;
	}

	public boolean isAppNovo() {
		return appNovo;
	}

	public void setAppNovo(boolean appNovo) {
		this.appNovo = appNovo;
	}

}
