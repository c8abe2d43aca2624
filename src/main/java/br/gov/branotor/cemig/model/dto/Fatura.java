package br.gov.branotor.cemig.model.dto;

/**
 * Bill returned by the second-copy services. segundaVia/ fills the bill fields, and
 * sengundaViaPdf/ fills pdfBase64 with the PDF encoded in Base64. Dates and values come as text.
 */
public class Fatura {

    private String dataVencimento;
    private String valor;
    private String mesConta;
    private String dataLeituraAtual;
    private String proximaLeitura;
    private String codigoBarra;
    private String pdfBase64;

    public String getDataVencimento() {
        return dataVencimento;
    }

    public String getValor() {
        return valor;
    }

    public String getMesConta() {
        return mesConta;
    }

    public String getDataLeituraAtual() {
        return dataLeituraAtual;
    }

    public String getProximaLeitura() {
        return proximaLeitura;
    }

    public String getCodigoBarra() {
        return codigoBarra;
    }

    public String getPdfBase64() {
        return pdfBase64;
    }
}
