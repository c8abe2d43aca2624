package br.gov.branotor.comum.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table and column names come from the constants below, so changing a constant changes the stored
 * column name.
 */
@DatabaseTable(tableName = BannerVO.TBBANNER)
public class BannerVO extends BaseModel {

	/**
	 * A class name from another package, kept as a plain string, so it does not follow renames of
	 * this class.
	 */
	public static final String CLASSE = "br.gov.branotor.egov.entidades.BannerVO";

	public static final String TBBANNER = "TBBANNER";
	
	public static final String NOME = "NOME";

	public static final String DESCRICAO = "DESCRICAO";
	
	public static final String URL_IMAGEM = "URL_IMAGEM";

	public static final String URL_DESTINO = "URL_DESTINO";

	public static final String ORDEM = "ORDEM";
	
	public static final String INFORMACOES = "INFORMACOES";

	/**
	 * nome and descricao are NOT NULL columns, so saving a banner without either one fails in the
	 * database.
	 */
	@DatabaseField(canBeNull = false, width = 80, columnName = NOME)
	private String nome;

	@DatabaseField(canBeNull = false, width = 200, columnName = DESCRICAO)
	private String descricao;
	
	/**
	 * urlImagem is stored, but imagemBin and imagemBase64 below have no DatabaseField and live
	 * only in memory.
	 */
	@DatabaseField(width = 250, columnName = URL_IMAGEM)
	private String urlImagem;
		
	/**
	 * Armazena os dados da img binária
	 */
	private byte[] imagemBin;
	
	/**
	 * Armazena os dados da img Base64
	 */
	private String imagemBase64;

	@DatabaseField(width = 255, columnName = URL_DESTINO)
	private String urlDestino;
	
	/**
	 * Boxed Integer, so a banner with no order keeps null rather than zero.
	 */
	@DatabaseField(width = 11, columnName = ORDEM)
	private Integer ordem;
	
	@DatabaseField(width = 255, columnName = INFORMACOES)
	private String informacoes;

	/**
	 * @return the descricao
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @return the urlImagem
	 */
	public String getUrlImagem() {
		return urlImagem;
	}

	/**
	 * @param urlImagem the urlImagem to set
	 */
	public void setUrlImagem(String urlImagem) {
		this.urlImagem = urlImagem;
	}
	
	/**
	 * @return the urlDestino
	 */
	public String getUrlDestino() {
		return urlDestino;
	}

	/**
	 * @param urlDestino the urlDestino to set
	 */
	public void setUrlDestino(String urlDestino) {
		this.urlDestino = urlDestino;
	}

	/**
	 * @return the imagemBin
	 */
	public byte[] getImagemBin() {
		return imagemBin;
	}

	/**
	 * @param imagemBin the imagemBin to set
	 */
	public void setImagemBin(byte[] imagemBin) {
		this.imagemBin = imagemBin;
	}

	/**
	 * @return the imagemBase64
	 */
	public String getImagemBase64() {
		return imagemBase64;
	}

	/**
	 * @param imagemBase64 the imagemBase64 to set
	 */
	public void setImagemBase64(String imagemBase64) {
		this.imagemBase64 = imagemBase64;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * @return the ordem
	 */
	public Integer getOrdem() {
		return ordem;
	}

	/**
	 * @param ordem the ordem to set
	 */
	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public String getInformacoes() {
		return informacoes;
	}

	public void setInformacoes(String informacoes) {
		this.informacoes = informacoes;
	}
	
}
