/*
 * Maps one row of table TBCEMIG through ORMLite annotations, linking a Cidadao to a description, a
 * CPF or CNPJ number, an optional Cemig id and a person type. The public column-name constants
 * feed the annotations and can be reused when building queries, so a column is renamed by changing
 * only its constant. toString returns the description, so any list that prints these objects shows
 * that text.
 */
package br.gov.branotor.comum.model.cemig;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.Cidadao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = Cemig.TBCEMIG)
public class Cemig extends BaseModel {

    public static final String TBCEMIG = "TBCEMIG";
    public static final String ID_CIDADAO = "ID_CIDADAO";
    public static final String DESCRICAO = "DESCRICAO";
    public static final String CPF_CNPJ = "CPF_CNPJ";
    public static final String ID_CEMIG = "ID_CEMIG";
    public static final String TIPO_PESSOA = "TP_PESSOA";

    private static final long serialVersionUID = -3464698560717716666L;

    /**
     * Foreign field: the column stores the citizen's id, and its column definition asks the
     * database to delete this row when the referenced TBCIDADAO row is deleted. Without
     * auto-refresh, ORMLite fills only the id of a loaded Cidadao.
     */
    @DatabaseField(columnName = ID_CIDADAO, foreign = true, canBeNull = false, width = 19, columnDefinition = "INTEGER REFERENCES TBCIDADAO(ID) ON DELETE CASCADE")
    private Cidadao cidadao;

    @DatabaseField(columnName = DESCRICAO, canBeNull = false, width = 50)
    private String descricao;

    /**
     * Width 14 fits an unformatted 14-digit CNPJ; an 11-digit CPF also fits.
     */
    @DatabaseField(columnName = CPF_CNPJ, canBeNull = false, width = 14)
    private String cpfCnpj;

    /**
     * The only column here without canBeNull = false, so it may be saved empty.
     */
    @DatabaseField(columnName = ID_CEMIG, width = 11)
    private String idCemig;

    /**
     * Width 2, unlike the one-character person type column of TBCOPASA.
     */
    @DatabaseField(columnName = TIPO_PESSOA, canBeNull = false, width = 2)
    private String tipoPessoa;

    /**
     * Returns null while no description is set.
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

    public String getIdCemig() {
        return idCemig;
    }

    public void setIdCemig(String idCemig) {
        this.idCemig = idCemig;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

}
