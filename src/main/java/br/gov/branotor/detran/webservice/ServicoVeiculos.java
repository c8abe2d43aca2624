/*
 * Builds a vehicle lookup path from a numeric id appended to a fixed prefix.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoVeiculos extends ServicoBase {

    private String idVeiculo = "";

    public void setIdVeiculo(Long idVeiculo) {
        // A null id becomes the text "null"; if this is never called, the path ends in a bare
        // slash.
        this.idVeiculo = String.valueOf(idVeiculo);
    }

    @Override
    public String getUrl() {
        return encodeURL(String.format("%s/%s", "/egov-servicos-web/rest/veiculos", this.idVeiculo));
    }
}
