package br.gov.branotor.socialminas.model.dto.enuns;

/**
 * Category of a push message (the FCM data field "category", kept in
 * MensagemNotificacao.categoria). MENU only shows the text, SUBMENU offers an "Acessar" button
 * that opens the service named in the message's extra information, LINK shows its HTML link.
 */
public enum CategoriaNoticacao {

	MENU("1"),
	SUBMENU("2"),
	LINK("3");

	private final String codigo;

	CategoriaNoticacao(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
