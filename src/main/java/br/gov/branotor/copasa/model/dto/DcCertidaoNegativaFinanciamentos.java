/*
 * Holds the DcCertidaoNegativaFinanciamento list that CertidaoNegativaDebito keeps in its
 * financiamentos field; each entry trims its own money strings on read.
 */
package br.gov.branotor.copasa.model.dto;

import java.util.List;

public class DcCertidaoNegativaFinanciamentos {

    /**
     * Null until set; the setter stores the given list.
     */
    private List<DcCertidaoNegativaFinanciamento> dccertidaoNegativaFinanciamento; // "dccertidaoNegativaFinanciamento":[{
    															
    public List<DcCertidaoNegativaFinanciamento> getDccertidaoNegativaFinanciamento() {
        return dccertidaoNegativaFinanciamento;
    }

    public void setDccertidaoNegativaFinanciamento(
        List<DcCertidaoNegativaFinanciamento> dccertidaoNegativaFinanciamento) {
        this.dccertidaoNegativaFinanciamento = dccertidaoNegativaFinanciamento;
    }
}
