/*
 * Maps the patient table through ORMLite: each row belongs to one citizen and holds a name, one
 * document number with its type, and a birth date, read and written through plain accessors.
 */
package br.gov.branotor.comum.model.saude;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.Cidadao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A patient the citizen keeps for the health services, identified by CPF or by CNS (cartão SUS).
 * tipoDocumento is "1" for CPF and "2" for CNS (Constantes.EXTRA_DOCUMENTO_*).
 */
@DatabaseTable(tableName = Saude.TBSAUDE)
public class Saude extends BaseModel {

	public static final String TBSAUDE = "TBSAUDE";

	public static final String NOME = "NOME";
	public static final String CPF_CNS = "CPF_CNS";
	public static final String TP_DOCUMENTO = "TP_DOCUMENTO";
	public static final String DATA_NASCIMENTO = "DATA_NASCIMENTO";
	public static final String ID_CIDADAO = "ID_CIDADAO";

	/**
	 * Kept fixed so a serialized object stays readable after field changes.
	 */
	private static final long serialVersionUID = -2519873404415935317L;

	/**
	 * A patient cannot be stored without a citizen; the column definition also makes SQLite delete
	 * a citizen's patients with the citizen, when foreign-key enforcement is switched on.
	 */
	@DatabaseField(columnName = ID_CIDADAO, foreign = true, canBeNull = false, width = 19, columnDefinition = "INTEGER REFERENCES TBCIDADAO(ID) ON DELETE CASCADE")
	private Cidadao cidadao;

	@DatabaseField(columnName = NOME, width = 80)
	private String nome;

	/**
	 * Unmasked digits: 11 for a CPF, 15 for a CNS.
	 */
	@DatabaseField(columnName = CPF_CNS, canBeNull = false, width = 15)
	private String cpfCns;

	/**
	 * One character fits the codes "1" and "2", and unlike the name and birth date this column may
	 * not be null.
	 */
	@DatabaseField(columnName = TP_DOCUMENTO, canBeNull = false, width = 1)
	private String tipoDocumento;

	@DatabaseField(columnName = DATA_NASCIMENTO)
	private Date dataNascimento;

	/**
	 * The spinners show the patient by name.
	 */
	@Override
	public String toString() {
		// A patient saved without a name returns null here.
		return getNome();
	}

	public Cidadao getCidadao() {
		return cidadao;
	}

	public void setCidadao(Cidadao cidadao) {
		this.cidadao = cidadao;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCpfCns() {
		return cpfCns;
	}

	public void setCpfCns(String cpfCns) {
		this.cpfCns = cpfCns;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public Date getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(Date dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

}
