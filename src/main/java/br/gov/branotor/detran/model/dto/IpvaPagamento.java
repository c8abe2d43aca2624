/*
 * Holds the payment picture of one exercicio: a single-payment option, three numbered installments
 * and a taxaLic group, plus an overall situacao. Each group carries String fields for amount due,
 * amount paid, due date, collection date and situacao. Linha digitavel fields exist only for the
 * single payment and installments 1 to 3. Nothing here relates the groups to each other. Choosing
 * between single payment and installments, or checking paid amounts against amounts due, is left
 * to the code that reads the object.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

/**
 * Serializable needs nothing more because every field is a String; a field of a non-serializable
 * type would make writing an instance throw.
 */
public class IpvaPagamento implements Serializable {

    /**
     * exercicio is the only field that tells one IpvaPagamento in Ipva.pagamentos from another;
     * nothing enforces that entries differ in it, so duplicates are kept.
     */
    private String exercicio;

    /**
     * Each group is five parallel fields sharing a suffix (ParcelaUnica, P1, P2, P3, TaxaLic):
     * amount, ValorPago, dataVencimento, dataArrecadacao and situacao. Keeping them parallel lets
     * readers handle every group the same way, so a change to one group's layout needs matching
     * changes in the others.
     */
    private String parcelaUnica;

    /**
     * The paid amount is a separate string from the amount due in parcelaUnica. Any difference
     * between them shows only as two different texts, because no comparison or parsing happens
     * here.
     */
    private String parcelaUnicaValorPago;

    private String dataVencimentoParcelaUnica;

    /**
     * Collection date and status are independent strings; nothing keeps situacaoParcelaUnica
     * consistent with whether dataArrecadacaoParcelaUnica is set.
     */
    private String dataArrecadacaoParcelaUnica;

    /**
     * situacao is record-wide and distinct from situacaoParcelaUnica, situacaoP1 to situacaoP3 and
     * situacaoTaxaLic; no code here derives one from the others.
     */
    private String situacao;

    private String situacaoParcelaUnica;

    private String parcela1;

    /**
     * The installment amount and paid amount follow the same rule as the single-payment group. A
     * null here on a fresh instance means not yet set, not zero.
     */
    private String parcela1ValorPago;

    private String dataVencimentoP1;

    private String dataArrecadacaoP1;

    private String situacaoP1;

    private String parcela2;

    private String parcela2ValorPago;

    private String dataVencimentoP2;

    private String dataArrecadacaoP2;

    private String situacaoP2;

    private String parcela3;

    private String parcela3ValorPago;

    private String dataVencimentoP3;

    private String dataArrecadacaoP3;

    private String situacaoP3;

    /**
     * The taxaLic group has the same five fields as an installment but no matching linhaDigitavel
     * field.
     */
    private String taxaLic;

    private String taxaLicValorPago;

    private String dataVencimentoTaxaLic;

    private String dataArrecadacaoTaxaLic;

    private String situacaoTaxaLic;

    /**
     * Four linha digitavel fields, one each for the single payment and installments 1 to 3, are
     * stored verbatim. Any digit grouping or check-digit logic stays with whoever produces or
     * consumes them.
     */
    private String linhaDigitavelIpvaUnica;

    private String linhaDigitavelIpva1;

    private String linhaDigitavelIpva2;

    private String linhaDigitavelIpva3;

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getExercicio() {
        return exercicio;
    }

    public void setExercicio(String exercicio) {
        this.exercicio = exercicio;
    }

    public String getSituacaoParcelaUnica() {
        return situacaoParcelaUnica;
    }

    public void setSituacaoParcelaUnica(String situacaoParcelaUnica) {
        this.situacaoParcelaUnica = situacaoParcelaUnica;
    }

    public String getParcelaUnicaValorPago() {
        return parcelaUnicaValorPago;
    }

    public void setParcelaUnicaValorPago(String parcelaUnicaValorPago) {
        this.parcelaUnicaValorPago = parcelaUnicaValorPago;
    }

    public String getParcelaUnica() {
        return parcelaUnica;
    }

    public void setParcelaUnica(String parcelaUnica) {
        this.parcelaUnica = parcelaUnica;
    }

    public String getDataArrecadacaoParcelaUnica() {
        return dataArrecadacaoParcelaUnica;
    }

    public void setDataArrecadacaoParcelaUnica(String dataArrecadacaoParcelaUnica) {
        this.dataArrecadacaoParcelaUnica = dataArrecadacaoParcelaUnica;
    }

    public String getDataVencimentoParcelaUnica() {
        return dataVencimentoParcelaUnica;
    }

    public void setDataVencimentoParcelaUnica(String dataVencimentoParcelaUnica) {
        this.dataVencimentoParcelaUnica = dataVencimentoParcelaUnica;
    }

    public String getParcela1() {
        return parcela1;
    }

    public void setParcela1(String parcela1) {
        this.parcela1 = parcela1;
    }

    public String getParcela1ValorPago() {
        return parcela1ValorPago;
    }

    public void setParcela1ValorPago(String parcela1ValorPago) {
        this.parcela1ValorPago = parcela1ValorPago;
    }

    public String getDataVencimentoP1() {
        return dataVencimentoP1;
    }

    public void setDataVencimentoP1(String dataVencimentoP1) {
        this.dataVencimentoP1 = dataVencimentoP1;
    }

    public String getDataArrecadacaoP1() {
        return dataArrecadacaoP1;
    }

    public void setDataArrecadacaoP1(String dataArrecadacaoP1) {
        this.dataArrecadacaoP1 = dataArrecadacaoP1;
    }

    public String getSituacaoP1() {
        return situacaoP1;
    }

    public void setSituacaoP1(String situacaoP1) {
        this.situacaoP1 = situacaoP1;
    }

    public String getParcela2() {
        return parcela2;
    }

    public void setParcela2(String parcela2) {
        this.parcela2 = parcela2;
    }

    public String getParcela2ValorPago() {
        return parcela2ValorPago;
    }

    public void setParcela2ValorPago(String parcela2ValorPago) {
        this.parcela2ValorPago = parcela2ValorPago;
    }

    public String getDataVencimentoP2() {
        return dataVencimentoP2;
    }

    public void setDataVencimentoP2(String dataVencimentoP2) {
        this.dataVencimentoP2 = dataVencimentoP2;
    }

    public String getDataArrecadacaoP2() {
        return dataArrecadacaoP2;
    }

    public void setDataArrecadacaoP2(String dataArrecadacaoP2) {
        this.dataArrecadacaoP2 = dataArrecadacaoP2;
    }

    public String getSituacaoP2() {
        return situacaoP2;
    }

    public void setSituacaoP2(String situacaoP2) {
        this.situacaoP2 = situacaoP2;
    }

    public String getParcela3() {
        return parcela3;
    }

    public void setParcela3(String parcela3) {
        this.parcela3 = parcela3;
    }

    public String getParcela3ValorPago() {
        return parcela3ValorPago;
    }

    public void setParcela3ValorPago(String parcela3ValorPago) {
        this.parcela3ValorPago = parcela3ValorPago;
    }

    public String getDataVencimentoP3() {
        return dataVencimentoP3;
    }

    public void setDataVencimentoP3(String dataVencimentoP3) {
        this.dataVencimentoP3 = dataVencimentoP3;
    }

    public String getDataArrecadacaoP3() {
        return dataArrecadacaoP3;
    }

    public void setDataArrecadacaoP3(String dataArrecadacaoP3) {
        this.dataArrecadacaoP3 = dataArrecadacaoP3;
    }

    public String getSituacaoP3() {
        return situacaoP3;
    }

    public void setSituacaoP3(String situacaoP3) {
        this.situacaoP3 = situacaoP3;
    }

    public String getTaxaLic() {
        return taxaLic;
    }

    public void setTaxaLic(String taxaLic) {
        this.taxaLic = taxaLic;
    }

    public String getTaxaLicValorPago() {
        return taxaLicValorPago;
    }

    public void setTaxaLicValorPago(String taxaLicValorPago) {
        this.taxaLicValorPago = taxaLicValorPago;
    }

    public String getDataVencimentoTaxaLic() {
        return dataVencimentoTaxaLic;
    }

    public void setDataVencimentoTaxaLic(String dataVencimentoTaxaLic) {
        this.dataVencimentoTaxaLic = dataVencimentoTaxaLic;
    }

    public String getDataArrecadacaoTaxaLic() {
        return dataArrecadacaoTaxaLic;
    }

    public void setDataArrecadacaoTaxaLic(String dataArrecadacaoTaxaLic) {
        this.dataArrecadacaoTaxaLic = dataArrecadacaoTaxaLic;
    }

    public String getSituacaoTaxaLic() {
        return situacaoTaxaLic;
    }

    public void setSituacaoTaxaLic(String situacaoTaxaLic) {
        this.situacaoTaxaLic = situacaoTaxaLic;
    }

    public String getLinhaDigitavelIpvaUnica() {
        return linhaDigitavelIpvaUnica;
    }

    public void setLinhaDigitavelIpvaUnica(String linhaDigitavelIpvaUnica) {
        this.linhaDigitavelIpvaUnica = linhaDigitavelIpvaUnica;
    }

    public String getLinhaDigitavelIpva1() {
        return linhaDigitavelIpva1;
    }

    public void setLinhaDigitavelIpva1(String linhaDigitavelIpva1) {
        this.linhaDigitavelIpva1 = linhaDigitavelIpva1;
    }

    public String getLinhaDigitavelIpva2() {
        return linhaDigitavelIpva2;
    }

    public void setLinhaDigitavelIpva2(String linhaDigitavelIpva2) {
        this.linhaDigitavelIpva2 = linhaDigitavelIpva2;
    }

    public String getLinhaDigitavelIpva3() {
        return linhaDigitavelIpva3;
    }

    public void setLinhaDigitavelIpva3(String linhaDigitavelIpva3) {
        this.linhaDigitavelIpva3 = linhaDigitavelIpva3;
    }
}
