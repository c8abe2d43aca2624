package br.gov.branotor.comum.model.setop;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import gov.branotor.mobile.lib.db.model.BaseModel;

import java.io.Serializable;

/**
 * A photo attached to an occurrence draft. The row keeps the file name, its size in KB and the
 * path of the cached image; the Base64 content (conteudo) is filled only when the occurrence is
 * sent and is not stored. OCORRENCIA_ID holds the subject code of the draft (its
 * OcorrenciaSetop.idAssunto).
 */
@DatabaseTable(tableName = AnexoOcorrencia.TBANEXOOCORRENCIA)
public class AnexoOcorrencia extends BaseModel implements Serializable {

    public static final String TBANEXOOCORRENCIA = "TBANEXOOCORRENCIA";

    public static final String ID = "ID";
    public static final String OCORRENCIA_ID = "OCORRENCIA_ID";
    public static final String NOME_ARQUIVO = "NOME_ARQUIVO";
    public static final String TAMANHO = "TAMANHO";
    public static final String ANEXO_CAMINHO = "ANEXO_CAMINHO";

    /**
     * Local key, given by the database; transient keeps it out of the JSON sent to the server.
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private transient Long id;

    @DatabaseField(columnName = OCORRENCIA_ID, width = 19)
    private transient Long ocorrenciaId;

    @DatabaseField(columnName = NOME_ARQUIVO, width = 80)
    private String nomeArquivo;

    /**
     * Size in KB, as text.
     */
    @DatabaseField(columnName = TAMANHO, width = 20)
    private String tamanho;

    /**
     * Path of the cached image on this device; not sent.
     */
    @DatabaseField(columnName = ANEXO_CAMINHO, width = 255)
    private transient String anexoCaminho;

    private String conteudo;

    public Long getId() {
        return id;
    }

    public void setOcorrenciaId(Long ocorrenciaId) {
        this.ocorrenciaId = ocorrenciaId;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public String getTamanho() {
        return tamanho;
    }

    public void setTamanho(String tamanho) {
        this.tamanho = tamanho;
    }

    public String getAnexoCaminho() {
        return anexoCaminho;
    }

    public void setAnexoCaminho(String anexoCaminho) {
        this.anexoCaminho = anexoCaminho;
    }

    public String getConteudo() {
        return conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    /**
     * A new object holding the fields the argument has at this moment; later changes to either
     * one do not reach the other. Null gives null.
     */
    public static AnexoOcorrencia newIntance(AnexoOcorrencia anexoOcorrencia) {
        if (anexoOcorrencia == null) {
            return null;
        }
        AnexoOcorrencia copia = new AnexoOcorrencia();
        copia.id = anexoOcorrencia.id;
        copia.ocorrenciaId = anexoOcorrencia.ocorrenciaId;
        copia.nomeArquivo = anexoOcorrencia.nomeArquivo;
        copia.tamanho = anexoOcorrencia.tamanho;
        copia.anexoCaminho = anexoOcorrencia.anexoCaminho;
        copia.conteudo = anexoOcorrencia.conteudo;
        return copia;
    }

}
