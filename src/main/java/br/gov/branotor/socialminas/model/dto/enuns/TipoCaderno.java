package br.gov.branotor.socialminas.model.dto.enuns;

/**
 * Sections (cadernos) of the official gazette offered for download. The code is the prefix of the
 * PDF name on the gazette site ({codigo}_{yyyy-MM-dd}.pdf); toString is the label the spinner
 * shows.
 */
public enum TipoCaderno {

	EXECUTIVO("caderno1", "Caderno 1 - Diário do Executivo"),
	TERCEIROS("caderno2", "Caderno 2 - Publicações de Terceiros"),
	JUDICIARIO("caderno3", "Caderno 3 - Diário do Judiciário");

	private final String codigo;
	private final String descricao;

	TipoCaderno(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
