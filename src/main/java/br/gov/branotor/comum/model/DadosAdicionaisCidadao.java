/*
 * Maps the profile table through ORMLite: the string constants name the table and columns, the
 * annotated fields set each column's width and foreign keys, and the accessors only read and write
 * the fields, with no checks.
 */
package br.gov.branotor.comum.model;

import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.model.socialminas.Escolaridade;
import br.gov.branotor.comum.model.socialminas.Profissao;
import br.gov.branotor.comum.model.socialminas.Time;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Profile data of a citizen beyond the login data, one row per citizen, found by ID_CIDADAO. The
 * columns cep, complemento, siglaEstado and rg were added by later schema versions (see
 * Banco.montaScript), so they must stay nullable.
 */
@DatabaseTable(tableName = DadosAdicionaisCidadao.TBDADOSADICIONAISCIDADAO)
public class DadosAdicionaisCidadao extends BaseModel {

	/**
	 * Used by the table annotation and public so other code can name the table without repeating
	 * the literal.
	 */
	public static final String TBDADOSADICIONAISCIDADAO = "TBDADOSADICIONAISCIDADAO";

	/**
	 * The values are the stored column names; changing one renames the column in new schemas while
	 * existing databases keep the old name.
	 */
	public static final String ID_CIDADAO = "ID_CIDADAO";
	public static final String RG = "RG";
	public static final String SEXO = "SEXO";
	public static final String NASCIMENTO = "NASCIMENTO";
	public static final String ID_ESCOLARIDADE = "ID_ESCOLARIDADE";
	public static final String ID_PROFISSAO = "ID_PROFISSAO";
	public static final String ID_TIME = "ID_TIME";
	public static final String ID_CIDADE = "ID_CIDADE";
	public static final String RUA = "RUA";
	public static final String NUMERO = "NUMERO";
	public static final String BAIRRO = "BAIRRO";
	public static final String COMPLEMENTO = "COMPLEMENTO";
	public static final String CEP = "CEP";
	public static final String SIGLA_ESTADO = "SIGLA_ESTADO";
	public static final String TELEFONE = "TELEFONE";
	public static final String MASP = "MASP";

	/**
	 * Kept fixed so a serialized object stays readable after fields are added or removed.
	 */
	private static final long serialVersionUID = 4409837316095452147L;

	/**
	 * Foreign without auto-refresh, unlike the four lookups below: a loaded row carries a Cidadao
	 * with only its id filled. Width 19 fits the 19 digits of the largest long.
	 */
	@DatabaseField(columnName = ID_CIDADAO, foreign = true, width = 19)
	private Cidadao cidadao;

	@DatabaseField(columnName = RG, width = 20)
	private String rg;

	/**
	 * Code of SexoEnum.
	 */
	@DatabaseField(columnName = SEXO, width = 1)
	private String sexo;

	/**
	 * Birth date as text, yyyy-MM-dd.
	 */
	@DatabaseField(columnName = NASCIMENTO, width = 10)
	private String nascimento;

	/**
	 * Auto-refresh makes each load also query the linked Escolaridade, and likewise Profissao,
	 * Time and Cidade, so reading one row can run up to four extra queries; a null column leaves
	 * the field null.
	 */
	@DatabaseField(columnName = ID_ESCOLARIDADE, foreign = true, foreignAutoRefresh = true, width = 19)
	private Escolaridade escolaridade;

	@DatabaseField(columnName = ID_PROFISSAO, foreign = true, foreignAutoRefresh = true, width = 19)
	private Profissao profissao;

	@DatabaseField(columnName = ID_TIME, foreign = true, foreignAutoRefresh = true, width = 19)
	private Time time;

	@DatabaseField(columnName = ID_CIDADE, foreign = true, foreignAutoRefresh = true, width = 19)
	private Cidade cidade;

	/**
	 * Widths size the text columns of the generated table; the setters do not trim or check
	 * lengths, so callers must keep values within them.
	 */
	@DatabaseField(columnName = RUA, width = 100)
	private String rua;

	@DatabaseField(columnName = NUMERO, width = 10)
	private String numero;

	@DatabaseField(columnName = BAIRRO, width = 80)
	private String bairro;

	@DatabaseField(columnName = COMPLEMENTO, width = 80)
	private String complemento;

	/**
	 * Width 8 fits an unmasked CEP of eight digits; a masked one with its hyphen is nine
	 * characters.
	 */
	@DatabaseField(columnName = CEP, width = 8)
	private String cep;

	/**
	 * Two characters: the state abbreviation.
	 */
	@DatabaseField(columnName = SIGLA_ESTADO, width = 2)
	private String siglaEstado;

	@DatabaseField(columnName = TELEFONE, width = 15)
	private String telefone;

	@DatabaseField(columnName = MASP, width = 20)
	private String masp;

	public Cidadao getCidadao() {
		return cidadao;
	}

	public void setCidadao(Cidadao cidadao) {
		this.cidadao = cidadao;
	}

	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	/**
	 * Holds SexoEnum's codigo, M or F, not its nome; compare against getCodigo().
	 */
	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	/**
	 * Text in yyyy-MM-dd sorts in date order, so string comparison orders birth dates.
	 */
	public String getNascimento() {
		return nascimento;
	}

	public void setNascimento(String nascimento) {
		this.nascimento = nascimento;
	}

	public Escolaridade getEscolaridade() {
		return escolaridade;
	}

	public void setEscolaridade(Escolaridade escolaridade) {
		this.escolaridade = escolaridade;
	}

	public Profissao getProfissao() {
		return profissao;
	}

	public void setProfissao(Profissao profissao) {
		this.profissao = profissao;
	}

	public Time getTime() {
		return time;
	}

	public void setTime(Time time) {
		this.time = time;
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}

	public String getRua() {
		return rua;
	}

	public void setRua(String rua) {
		this.rua = rua;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getSiglaEstado() {
		return siglaEstado;
	}

	public void setSiglaEstado(String siglaEstado) {
		this.siglaEstado = siglaEstado;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getMasp() {
		return masp;
	}

	public void setMasp(String masp) {
		this.masp = masp;
	}

}
