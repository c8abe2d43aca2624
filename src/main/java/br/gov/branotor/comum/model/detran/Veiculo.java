/*
 * Persists a vehicle as a row in TBVEICULO, owned by one Cidadao through an ID_CIDADAO foreign key
 * that uses the same column name and cascade rule as the driver table. The getters and setters
 * only move values; all constraints live in the annotations.
 */
package br.gov.branotor.comum.model.detran;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.Cidadao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Information about vehicles
 */
@DatabaseTable(tableName = Veiculo.TBVEICULO)
public class Veiculo extends BaseModel {
    public static final String TBVEICULO = "TBVEICULO";
    public static final String PLACA = "PLACA";
    public static final String CHASSI = "CHASSI";
    public static final String DESCRICAO = "DESCRICAO";
    public static final String RENAVAM = "RENAVAM";
    public static final String ID_CIDADAO = "ID_CIDADAO";
    private static final long serialVersionUID = -3464698560717716615L;

    /**
     * All four text columns are NOT NULL, and their widths set the declared column sizes: 7 for
     * the plate, 23 for the chassis, 11 for RENAVAM and 100 for the description.
     */
    @DatabaseField(columnName = PLACA, width = 7, canBeNull = false)
    private String placa;

    @DatabaseField(columnName = CHASSI, width = 23, canBeNull = false)
    private String chassi;

    @DatabaseField(columnName = RENAVAM, width = 11, canBeNull = false)
    private String renavam;

    @DatabaseField(columnName = DESCRICAO, width = 100, canBeNull = false)
    private String descricao;

    /**
     * Only the citizen's id is stored here; deleting that TBCIDADAO row cascades to the citizen's
     * vehicles.
     */
    @DatabaseField(columnName = ID_CIDADAO, columnDefinition = "INTEGER REFERENCES TBCIDADAO(ID) ON DELETE CASCADE",foreign = true, canBeNull = false, width = 19)
    private Cidadao cidadao;

    public Cidadao getCidadao() {
        return cidadao;
    }

    public void setCidadao(Cidadao cidadao) {
        this.cidadao = cidadao;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Labels the vehicle as description, dash and plate, giving "Gol - ABC1234"; a null field
     * prints as "null".
     */
    @Override
    public String toString() {
        return getDescricao() + " - " + getPlaca();
    }
}
