/*
 * Carries one request for a second copy of a CNH or PPD together with the DAE payment slip issued
 * for it. The request side holds the driver's cpf, name and numeroCnh, the taxa and servico codes
 * and the delivery-choice flag. The slip side holds its month/year, due and emission dates, linha
 * digitavel, nossoNumero and service value, plus a free-text mensagem. Every field is a String
 * with a plain getter and setter and no validation, conversion or defaulting. A new instance
 * therefore has every field null, and any value, including empty or null, is stored exactly as
 * given.
 */
package br.gov.branotor.detran.model.dto;

public class GuiaSolicitacao2aViaCnhOuPpdVO {

    /**
     * Fully qualified class name whose simple name matches this class but whose package differs;
     * as a public static final String it can be read without creating an instance.
     */
    public static final String CLASSE = "br.gov.branotor.egov.detran.entidades.habilitacao.GuiaSolicitacao2aViaCnhOuPpdVO";

    private String cpfCondutor;

    private String nomeCondutor;

    private String numeroCnh;

    private String codigoTaxa;

    /**
     * The delivery choice is kept as text rather than a boolean, so whatever encoding the caller
     * uses passes through unchanged; nothing here interprets it.
     */
    private String flagEscolheEntrega;

    /**
     * mesAnoDae, dataVencimentoDae and dataEmissaoDae are plain strings, so their format and any
     * ordering between them is checked, if at all, by whoever fills or reads them.
     */
    private String mesAnoDae;

    private String dataVencimentoDae;

    private String linhaDigitavelDae;

    private String nossoNumeroDae;

    /**
     * The amount stays a String: no parsing, rounding or currency formatting is applied, so any
     * comparison or sum needs a parse first.
     */
    private String valorServico;

    private String dataEmissaoDae;

    private String mensagem;

    private String codigoServico;

    public String getCpfCondutor() {
        return cpfCondutor;
    }

    public void setCpfCondutor(String cpfCondutor) {
        this.cpfCondutor = cpfCondutor;
    }

    public String getNomeCondutor() {
        return nomeCondutor;
    }

    public void setNomeCondutor(String nomeCondutor) {
        this.nomeCondutor = nomeCondutor;
    }

    public String getNumeroCnh() {
        return numeroCnh;
    }

    public void setNumeroCnh(String numeroCnh) {
        this.numeroCnh = numeroCnh;
    }

    public String getCodigoTaxa() {
        return codigoTaxa;
    }

    public void setCodigoTaxa(String codigoTaxa) {
        this.codigoTaxa = codigoTaxa;
    }

    public String getFlagEscolheEntrega() {
        return flagEscolheEntrega;
    }

    public void setFlagEscolheEntrega(String flagEscolheEntrega) {
        this.flagEscolheEntrega = flagEscolheEntrega;
    }

    public String getMesAnoDae() {
        return mesAnoDae;
    }

    public void setMesAnoDae(String mesAnoDae) {
        this.mesAnoDae = mesAnoDae;
    }

    public String getDataVencimentoDae() {
        return dataVencimentoDae;
    }

    public void setDataVencimentoDae(String dataVencimentoDae) {
        this.dataVencimentoDae = dataVencimentoDae;
    }

    public String getLinhaDigitavelDae() {
        return linhaDigitavelDae;
    }

    public void setLinhaDigitavelDae(String linhaDigitavelDae) {
        this.linhaDigitavelDae = linhaDigitavelDae;
    }

    public String getNossoNumeroDae() {
        return nossoNumeroDae;
    }

    public void setNossoNumeroDae(String nossoNumeroDae) {
        this.nossoNumeroDae = nossoNumeroDae;
    }

    public String getValorServico() {
        return valorServico;
    }

    public void setValorServico(String valorServico) {
        this.valorServico = valorServico;
    }

    public String getDataEmissaoDae() {
        return dataEmissaoDae;
    }

    public void setDataEmissaoDae(String dataEmissaoDae) {
        this.dataEmissaoDae = dataEmissaoDae;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getCodigoServico() {
        return codigoServico;
    }

    public void setCodigoServico(String codigoServico) {
        this.codigoServico = codigoServico;
    }
}
