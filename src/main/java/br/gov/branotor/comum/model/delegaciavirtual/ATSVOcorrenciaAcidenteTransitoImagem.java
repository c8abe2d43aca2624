/*
 * Maps table TBOCORRENCIAACIDENTETRANSITOIMAGEM through ORMLite, one row per image of a
 * traffic-accident report: a numeric image type, a related vehicle plate, the image content as a
 * string, a register id and a file path. Two fields are transient, so standard Java serialization
 * of the object leaves them out while their annotations still name database columns.
 */
package br.gov.branotor.comum.model.delegaciavirtual;

import br.gov.branotor.comum.model.BaseModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = ATSVOcorrenciaAcidenteTransitoImagem.TBOCORRENCIAACIDENTETRANSITOIMAGEM)
public class ATSVOcorrenciaAcidenteTransitoImagem extends BaseModel {

    static public final String TBOCORRENCIAACIDENTETRANSITOIMAGEM = "TBOCORRENCIAACIDENTETRANSITOIMAGEM";
    public static final String ID_REGISTER = "ID_REGISTER";
    public static final String TIPO_IMAGEM = "TIPO_IMAGEM";
    public static final String PLACA_VEICULO_RELACIONADO = "PLACA_VEICULO_RELACIONADO";
    public static final String IMAGEM_OCORRENCIA = "IMAGEM_OCORRENCIA";
    public static final String IMAGEM_CAMINHO = "IMAGEM_CAMINHO";

    /**
     * Wrapper Long, so it stays null until set. No foreign link is declared, so the column holds a
     * plain number.
     */
    @DatabaseField(columnName = ID_REGISTER)
    private transient Long idRegister;

    /**
     * Primitive int, so an unset type reads and is saved as 0.
     */
    @DatabaseField(columnName = TIPO_IMAGEM)
    private int tipoImagem;

    @DatabaseField(columnName = PLACA_VEICULO_RELACIONADO)
    private String placaVeiculoRelacionado;

    @DatabaseField(columnName = IMAGEM_OCORRENCIA)
    private String imagemOcorrencia;

    /**
     * Transient like idRegister, so it is left out whenever the object goes through standard Java
     * serialization.
     */
    @DatabaseField(columnName = IMAGEM_CAMINHO)
    private transient String imagemCaminho;

    public Long getIdRegister() {
        return idRegister;
    }

    public void setIdRegister(Long idRegister) {
        this.idRegister = idRegister;
    }

    public int getTipoImagem() {
        return tipoImagem;
    }

    public void setTipoImagem(int tipoImagem) {
        this.tipoImagem = tipoImagem;
    }

    public String getPlacaVeiculoRelacionado() {
        return placaVeiculoRelacionado;
    }

    public void setPlacaVeiculoRelacionado(String placaVeiculoRelacionado) {
        this.placaVeiculoRelacionado = placaVeiculoRelacionado;
    }

    public String getImagemOcorrencia() {
        return imagemOcorrencia;
    }

    public void setImagemOcorrencia(String imagemOcorrencia) {
        this.imagemOcorrencia = imagemOcorrencia;
    }

    public String getImagemCaminho() {
        return imagemCaminho;
    }

    public void setImagemCaminho(String imagemCaminho) {
        this.imagemCaminho = imagemCaminho;
    }

    /**
     * Returns the very object it receives, with no copy: changes through the result also change
     * the argument, and a null argument gives null.
     */
    public static ATSVOcorrenciaAcidenteTransitoImagem newIntance(ATSVOcorrenciaAcidenteTransitoImagem imageAtsOcorrencia) {
        return imageAtsOcorrencia;
    }

}
