package br.gov.branotor.cemig.model.dto;

/**
 * Business partner (the client) of an installation query, with the protocol opened for that
 * query.
 */
public class ParceiroNegocio {

    private String protocolo;
    private String protocoloId;
    private String nome;
    private String identificador;

    public String getProtocolo() {
        return protocolo;
    }

    public String getProtocoloId() {
        return protocoloId;
    }

    public String getNome() {
        return nome;
    }

    public String getIdentificador() {
        return identificador;
    }
}
