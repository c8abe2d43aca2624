package br.gov.branotor.comum.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = Cidadao.TBCIDADAO)
public class Cidadao extends BaseModel {

	/**
	 * A class name from another package, kept as a plain string, not derived from this class.
	 */
	public static final String CLASSE = "br.gov.branotor.egov.entidades.CidadaoVO";

	public static final String TBCIDADAO = "TBCIDADAO";

	public static final String NOME = "NOME";

	public static final String CPF = "CPF";

	public static final String EMAIL = "EMAIL";
	
	public static final String VERIFICADO = "VERIFICADO";
	
	public static final String VERIFICADO_POR = "VERIFICADO_POR";

	public static final String SENHA = "SENHA";

	public static final String NOVASENHA = "NOVASENHA";

	public static final String ID_CIDADAO_EXTRA = "ID_CIDADAO_EXTRA";

	public static final String FOTO = "FOTO";

	public static final String TOKEN_DISPOSITIVO = "TOKEN_DISPOSITIVO";

	@DatabaseField(canBeNull = false, width = 80, columnName = NOME)
	private String nome;

	/**
	 * Width 14 fits a CPF written with its mask: 000.000.000-00 is 3+1+3+1+3+1+2 = 14 characters.
	 */
	@DatabaseField(canBeNull = true, width = 14, columnName = CPF)
	private String cpf;

	/**
	 * email is NOT NULL and unique, so inserting a second citizen with the same email is rejected.
	 */
	@DatabaseField(canBeNull = false, width = 100, columnName = EMAIL, unique = true)
	private String email;

	/**
	 * The photo is stored as raw bytes in the row; null is allowed.
	 */
	@DatabaseField(canBeNull = true, columnName = FOTO, dataType = DataType.BYTE_ARRAY)	
	private byte[] foto;
	
	/**
	 * Boxed Integer, so a value that was never set stays null, distinct from 0.
	 */
	@DatabaseField(width = 3, columnName = VERIFICADO)
	private Integer verificado;
	
	@DatabaseField(width = 50, columnName = VERIFICADO_POR)
	private Long verificadoPor;
	
	/**
	 * None of the fields from here down has a DatabaseField; they are kept in memory only and
	 * never written to TBCIDADAO.
	 */
	private DadosAdicionaisCidadao dadosAdicionaisCidadao;

	private String senha;
	
	private String token;
	
	private String senhaAntiga;
	
	private String tokenDispositivo;
	
	private TipoDispositivoVO tipoDispositivo;
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the cpf
	 */
	public String getCPF() {
		return cpf;
	}

	/**
	 * @param cpf
	 *            the cpf to set
	 */
	public void setCPF(String cpf) {
		this.cpf = cpf;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome
	 *            the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the senha
	 */
	public String getSenha() {
		return senha;
	}

	/**
	 * @param senha
	 *            the senha to set
	 */
	public void setSenha(String senha) {
		this.senha = senha;
	}

	/**
	 * @return the senhaAntiga
	 */
	public String getSenhaAntiga() {
		return senhaAntiga;
	}

	/**
	 * @param senhaAntiga
	 *            the senhaAntiga to set
	 */
	public void setSenhaAntiga(String senhaAntiga) {
		this.senhaAntiga = senhaAntiga;
	}

	/**
	 * @return the foto
	 */
	public byte[] getFoto() {
		return foto;
	}

	/**
	 * @param foto
	 *            the foto to set
	 */
	public void setFoto(byte[] foto) {
		this.foto = foto;
	}

	/**
	 * @return the dadosAdicionaisCidadao
	 */
	public DadosAdicionaisCidadao getCidadaoExtra() {
		// Exposed as the CidadaoExtra property, so bean-style lookups must use that name, not
		// dadosAdicionaisCidadao.
		return dadosAdicionaisCidadao;
	}

	/**
	 * @param dadosAdicionaisCidadao
	 *            the dadosAdicionaisCidadao to set
	 */
	public void setCidadaoExtra(DadosAdicionaisCidadao dadosAdicionaisCidadao) {
		this.dadosAdicionaisCidadao = dadosAdicionaisCidadao;
	}

	/**
	 * @return the tokenDispositivo
	 */
	public String getTokenDispositivo() {
		return tokenDispositivo;
	}

	/**
	 * @param tokenDispositivo
	 *            the tokenDispositivo to set
	 */
	public void setTokenDispositivo(String tokenDispositivo) {
		this.tokenDispositivo = tokenDispositivo;
	}

	/**
	 * @return the tipoDispositivo
	 */
	public TipoDispositivoVO getTipoDispositivo() {
		return tipoDispositivo;
	}

	/**
	 * @param tipoDispositivo
	 *            the tipoDispositivo to set
	 */
	public void setTipoDispositivo(TipoDispositivoVO tipoDispositivo) {
		this.tipoDispositivo = tipoDispositivo;
	}
	
	public Integer getVerificado() {
		return verificado;
	}

	public void setVerificado(Integer verificado) {
		this.verificado = verificado;
	}
	
	public Long getVerificadoPor() {
		return verificadoPor;
	}

	public void setVerificadoPor(Long verificadoPor) {
		this.verificadoPor = verificadoPor;
	}

}
