/*
 * Maps one row of table TBCOPASA through ORMLite annotations, tying a Cidadao to a description, a
 * CPF or CNPJ number, an optional Copasa id and a one-character person type. The column-name
 * constants drive the annotations and are available for queries, so renaming a column only needs
 * the constant changed. toString returns the description, so printed lists show that text.
 */
package br.gov.branotor.comum.model.copasa;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.Cidadao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = Copasa.TBCOPASA)
public class Copasa extends BaseModel {

    public static final String TBCOPASA = "TBCOPASA";
    public static final String ID_CIDADAO = "ID_CIDADAO";
    public static final String DESCRICAO = "DESCRICAO";
    public static final String CPF_CNPJ = "CPF_CNPJ";
    public static final String ID_COPASA = "ID_COPASA";
    public static final String TP_PESSOA = "TP_PESSOA";
    
    private static final long serialVersionUID = -3464698560717716615L;

    /**
     * Stores the citizen's id as a foreign key whose column definition requests cascade delete
     * from TBCIDADAO. Unless refreshed, a loaded Cidadao carries only its id.
     */
    @DatabaseField(columnName = ID_CIDADAO, foreign = true, canBeNull = false, width = 19, columnDefinition = "INTEGER REFERENCES TBCIDADAO(ID) ON DELETE CASCADE")
    private Cidadao cidadao;

    @DatabaseField(columnName = DESCRICAO, canBeNull = false, width = 50)
    private String descricao;

    /**
     * Width 14 holds a 14-digit CNPJ without punctuation, or an 11-digit CPF.
     */
    @DatabaseField(columnName = CPF_CNPJ, canBeNull = false, width = 14)
    private String cpfCnpj;

    /**
     * Nullable, unlike the other columns, and wider at 19 characters.
     */
    @DatabaseField(columnName = ID_COPASA, width = 19)
    private String idCopasa;

    /**
     * Width 1 allows a single character, so longer type codes do not fit this column.
     */
    @DatabaseField(columnName = TP_PESSOA, canBeNull = false, width = 1)
    private String tipoPessoa;

    /**
     * Returns null when the description has not been set.
     */
    @Override
    public String toString() {
        return getDescricao();
    }

    public Cidadao getIdCidadao() {
        return cidadao;
    }

    public void setIdCidadao(Cidadao cidadao) {
        this.cidadao = cidadao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getIdCopasa() {
        return idCopasa;
    }

    public void setIdCopasa(String idCopasa) {
        this.idCopasa = idCopasa;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

}
