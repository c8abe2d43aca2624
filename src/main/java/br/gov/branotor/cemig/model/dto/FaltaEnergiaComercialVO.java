/*
 * A write-only carrier for the outage report: callers fill its seven text fields through the
 * setters and nothing in the class reads them back, so whatever sends it reads the fields
 * directly.
 */
package br.gov.branotor.cemig.model.dto;

/**
 * "Estou sem luz" report, sent to the generic object service under the server class name CLASSE.
 */
public class FaltaEnergiaComercialVO {

    /**
     * Must name the server-side class exactly, since the object is sent under this name.
     */
    public static final String CLASSE = "br.gov.branotor.egov.cemig.entidades.FaltaEnergiaComercialVO";

    /**
     * Only the protocol id is carried here, not the protocol number that ParceiroNegocio also
     * holds.
     */
    private String protocoloId;
    private String identificadorParceiroNegocio;
    private String usuario;
    private String telefone;
    private String observacao;
    private String descricao;
    private String identificadorInstalacao;

    public void setProtocoloId(String protocoloId) {
        this.protocoloId = protocoloId;
    }

    public void setIdentificadorParceiroNegocio(String identificadorParceiroNegocio) {
        this.identificadorParceiroNegocio = identificadorParceiroNegocio;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setIdentificadorInstalacao(String identificadorInstalacao) {
        this.identificadorInstalacao = identificadorInstalacao;
    }
}
