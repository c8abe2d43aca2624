/*
 * Maps one demand type chosen for an occurrence to a row of TBOCORRENCIATIPODEMANDA, linked to its
 * parent OcorrenciaSetop through a required foreign column. The parent's eager collection reads
 * these rows back, so each must be created with setOcorrencia already called.
 */
package br.gov.branotor.comum.model.setop;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import gov.branotor.mobile.lib.db.model.BaseModel;

import java.io.Serializable;

@DatabaseTable(tableName = TipoDemandas.TBOCORRENCIATIPODEMANDA)
public class TipoDemandas extends BaseModel implements Serializable {

    public static final String TBOCORRENCIATIPODEMANDA = "TBOCORRENCIATIPODEMANDA";

    public static final String OCORRENCIA_ID = "OCORRENCIA_ID";
    public static final String TIPODEMANDA_ID = "TIPODEMANDA_ID";
    public static final String ASSUNTO_ID = "ASSUNTO_ID";
    public static final String ISSELECIONADO = "ISSELECIONADO";
    public static final String DESCRICAOTIPODEMANDA = "DESCRICAOTIPODEMANDA";
    public static final String ICONETIPODEMANDA = "ICONETIPODEMANDA";
    public static final String ID = "ID";

    /**
     * ORMLite assigns the id when the row is created; transient keeps it out of Java
     * serialization, so a deserialized copy has a null id.
     */
    @DatabaseField(columnName = ID, generatedId=true)
    private transient Long id;

    @DatabaseField(columnName = TIPODEMANDA_ID,width = 19 )
    private Long idTipoDemanda;
    /**
     * Boxed Boolean in a width-1 column; isSelecionado() returns it as is, so a null value throws
     * NullPointerException if unboxed in a condition.
     */
    @DatabaseField(columnName = ISSELECIONADO, width = 1)
    private transient Boolean isSelecionado;

    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    @DatabaseField(columnName = ICONETIPODEMANDA, width = 19)
    private transient int resID;

    @DatabaseField(columnName = DESCRICAOTIPODEMANDA, width = 80)
    private transient String descricaoTipoDemanda;

    @DatabaseField(columnName = ASSUNTO_ID, width = 19)
    private transient Long idAssunto;

    /**
     * Creating a row with a null ocorrencia fails because canBeNull is false, and only the
     * parent's id is stored in the row. The column definition references TBOCORRENCIASETOP(ID)
     * with ON DELETE CASCADE, so where the database enforces foreign keys, deleting the occurrence
     * deletes these rows.
     */
    @DatabaseField(columnName = OCORRENCIA_ID,canBeNull = false,foreign = true, width = 19, columnDefinition = "INTEGER REFERENCES TBOCORRENCIASETOP(ID) ON DELETE CASCADE ")
    private OcorrenciaSetop ocorrencia;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OcorrenciaSetop getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(OcorrenciaSetop ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    public Long getIdTipoDemanda() {
        return idTipoDemanda;
    }

    public void setIdTipoDemanda(Long idTipoDemanda) {
        this.idTipoDemanda = idTipoDemanda;
    }

    public Boolean isSelecionado() {
        return isSelecionado;
    }

    public void setSelecionado(Boolean isSelecionado) {
        this.isSelecionado = isSelecionado;
    }


    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public String getDescricaoTipoDemanda() {
        return descricaoTipoDemanda;
    }

    public void setDescricaoTipoDemanda(String descricaoTipoDemanda) {
        this.descricaoTipoDemanda = descricaoTipoDemanda;
    }

    public Long getIdAssunto() {
        return idAssunto;
    }

    public void setIdAssunto(Long idAssunto) {
        this.idAssunto = idAssunto;
    }

}
