/*
 * Maps one inbox message to a row of TBMENSAGEMNOTIFICACAO through the ORMLite annotations. The
 * public constants give both the table name and each column name, so the annotations and any query
 * written against the table use the same strings. Apart from the unread flag's default, the class
 * only holds values through getters and setters and has no logic of its own.
 */
package br.gov.branotor.comum.model.socialminas;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A push message kept in the app's inbox. The id is given by MensagemNotificacaoDAO (MAX + 1).
 * A new message is unread.
 */
@DatabaseTable(tableName = MensagemNotificacao.TBMENSAGEMNOTIFICACAO)
public class MensagemNotificacao extends BaseModel {

	public static final String TBMENSAGEMNOTIFICACAO = "TBMENSAGEMNOTIFICACAO";

	public static final String TITULO = "TITULO";
	public static final String MENSAGEM = "MENSAGEM";
	public static final String CATEGORIA = "CATEGORIA";
	public static final String DATAHORA = "DATAHORA";
	public static final String INFORMACOESCOMPLEMENTARES = "INFORMACOESCOMPLEMENTARES";
	public static final String NAOLIDO = "NAOLIDO";

	private static final long serialVersionUID = 2157402950733146213L;

	@DatabaseField(columnName = TITULO)
	private String titulo;

	@DatabaseField(columnName = MENSAGEM)
	private String mensagem;

	/**
	 * Code of CategoriaNoticacao.
	 */
	@DatabaseField(columnName = CATEGORIA, width = 20)
	private String categoria;

	@DatabaseField(columnName = DATAHORA)
	private Date dataHora;

	/**
	 * JSON of the message's extra data.
	 */
	@DatabaseField(columnName = INFORMACOESCOMPLEMENTARES)
	private String informacoesComplementares;

	/**
	 * Starts as TRUE, so a message built in the app is unread until setNaoLido(false) is called;
	 * because it is a Boolean it can also be set to null.
	 */
	@DatabaseField(columnName = NAOLIDO)
	private Boolean naoLido = Boolean.TRUE;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public Date getDataHora() {
		return dataHora;
	}

	public void setDataHora(Date dataHora) {
		this.dataHora = dataHora;
	}

	public String getInformacoesComplementares() {
		return informacoesComplementares;
	}

	public void setInformacoesComplementares(String informacoesComplementares) {
		this.informacoesComplementares = informacoesComplementares;
	}

	/**
	 * Returns the boxed value as stored, so a caller that unboxes it must handle a null set
	 * through setNaoLido.
	 */
	public Boolean getNaoLido() {
		return naoLido;
	}

	public void setNaoLido(Boolean naoLido) {
		this.naoLido = naoLido;
	}

}
