/*
 * Persists a driver record as an ORMLite row in TBCONDUTOR. The public string constants name the
 * table and its columns, and the annotations reuse them, so code elsewhere can refer to the same
 * names when it queries. Each driver belongs to one Cidadao through a foreign-key column. toString
 * joins the name with a masked CPF for display.
 */
package br.gov.branotor.comum.model.detran;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.util.Mask;

import com.google.common.base.Strings;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Information about driver
 */
@DatabaseTable(tableName = Condutor.TBCONDUTOR)
public class Condutor extends BaseModel {
    /**
     * The column-name constants are public so query builders can use them; changing one renames
     * the column that the matching annotation maps.
     */
    public static final String TBCONDUTOR = "TBCONDUTOR";
    public static final String CNH = "CNH";
    public static final String CPF = "CPF";
    public static final String NOME = "NOME";
    public static final String TIPO = "TIPO";
    public static final String ID_CIDADAO = "ID_CIDADAO";
    public static final String DATA_NASCIMENTO = "DATA_NASCIMENTO";
    public static final String DATA_PRIMEIRA_HABILITACAO = "DATA_PRIMEIRA_HABILITACAO";
    public static final String DATA_VALIDADE_CNH = "DATA_VALIDADE_CNH";
    public static final String CATEGORIA_CNH = "CATEGORIA_CNH";

    private static final long serialVersionUID = -5094570287688975850L;

    /**
     * Width 14 equals the length of the mask pattern used in toString. canBeNull false makes the
     * column NOT NULL, so the database rejects a row saved without a CPF.
     */
    @DatabaseField(columnName = CPF, width = 14, canBeNull = false)
    private String cpf;

    @DatabaseField(columnName = NOME, width = 200, canBeNull = false)
    private String nome;

    @DatabaseField(columnName = DATA_NASCIMENTO, canBeNull = false)
    private Date dataNascimento;

    @DatabaseField(columnName = CNH, width = 15, canBeNull = false)
    private String cnh;

    /**
     * Category and expiry date are the only nullable columns; every other field must be set before
     * a create or update.
     */
    @DatabaseField(columnName = CATEGORIA_CNH, canBeNull = true)
    private String categoriaCNH;

    @DatabaseField(columnName = DATA_VALIDADE_CNH, canBeNull = true)
    private Date dataValidadeCNH;

    @DatabaseField(columnName = DATA_PRIMEIRA_HABILITACAO, canBeNull = false)
    private Date dataPrimeiraHabilitacao;

    @DatabaseField(columnName = TIPO, width = 2, canBeNull = false)
    private Integer tipo;

    /**
     * With foreign true, ORMLite stores only the citizen's id in this column. The explicit
     * columnDefinition replaces the generated column type with a reference to TBCIDADAO that asks
     * the database to delete drivers when their citizen is deleted. A Cidadao read back through
     * this field has only its id filled until it is refreshed.
     */
    @DatabaseField(columnName = ID_CIDADAO,
            columnDefinition = " INTEGER REFERENCES TBCIDADAO(ID) ON DELETE CASCADE",
            foreign = true,
            canBeNull = false, width = 19)
    private Cidadao cidadao;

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

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCnh() {
        return cnh;
    }

    public void setCnh(String cnh) {
        this.cnh = cnh;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public Date getDataPrimeiraHabilitacao() {
        return dataPrimeiraHabilitacao;
    }

    public void setDataPrimeiraHabilitacao(Date dataPrimeiraHabilitacao) {
        this.dataPrimeiraHabilitacao = dataPrimeiraHabilitacao;
    }

    /**
     * Builds the name, a dash, and the CPF passed through Mask with the 14-character pattern. A
     * null or empty CPF skips masking and leaves nothing after the dash, giving "Ana - ". A null
     * name prints as "null".
     */
    @Override
    public String toString() {
        return getNome() + " - " + (Strings.isNullOrEmpty(getCpf())?"":Mask.mask("###.###.###-##",getCpf()));
    }


    public Date getDataValidadeCNH() {
        return dataValidadeCNH;
    }

    public void setDataValidadeCNH(Date dataValidadeCNH) {
        this.dataValidadeCNH = dataValidadeCNH;
    }

    public String getCategoriaCNH() {
        return categoriaCNH;
    }

    public void setCategoriaCNH(String categoriaCNH) {
        this.categoriaCNH = categoriaCNH;
    }


}
