package br.gov.branotor.cemig.model.dto;

/**
 * Open debt of an installation, as listed by listarDebitos/. documentoImpressao identifies the bill
 * in the second-copy requests; debts without it are not shown.
 */
public class Debito {

    private String dataVencimento;
    private String valor;
    private String documentoImpressao;

    public String getDataVencimento() {
        return dataVencimento;
    }

    public String getValor() {
        return valor;
    }

    public String getDocumentoImpressao() {
        return documentoImpressao;
    }
}
