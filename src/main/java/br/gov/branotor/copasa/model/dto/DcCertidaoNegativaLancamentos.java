/*
 * Holds the DcCertidaoNegativaLancamento list that CertidaoNegativaDebito keeps in lancamentos;
 * each entry trims its strings on read and returns null for null.
 */
package br.gov.branotor.copasa.model.dto;

import java.util.List;

public class DcCertidaoNegativaLancamentos {

    /**
     * Null until set.
     */
    private List<DcCertidaoNegativaLancamento> dccertidaoNegativaLancamento; // "dccertidaoNegativaLancamento":[{
    															
    public List<DcCertidaoNegativaLancamento> getDccertidaoNegativaLancamento() {
        return dccertidaoNegativaLancamento;
    }

    public void setDccertidaoNegativaLancamento(
        List<DcCertidaoNegativaLancamento> dccertidaoNegativaLancamento) {
        this.dccertidaoNegativaLancamento = dccertidaoNegativaLancamento;
    }
}
