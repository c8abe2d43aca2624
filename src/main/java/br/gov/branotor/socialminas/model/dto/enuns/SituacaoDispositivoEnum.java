package br.gov.branotor.socialminas.model.dto.enuns;

/**
 * Authorisation state of a device on the server (DispositivoVO.situacao holds the code).
 */
public enum SituacaoDispositivoEnum {

	AUTORIZADO(1, "Autorizado"),
	PENDENTE(2, "Pendente de autorização"),
	NAO_AUTORIZADO(3, "Não autorizado");

	private final Integer codigo;
	private final String descricao;

	SituacaoDispositivoEnum(Integer codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
}
