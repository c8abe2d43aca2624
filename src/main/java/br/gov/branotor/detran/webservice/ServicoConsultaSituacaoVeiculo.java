/*
 * Builds a vehicle status lookup path from a plate and a chassis, joined in that order under a
 * fixed prefix and encoded; either one left unset appears as "0".
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaSituacaoVeiculo extends ServicoBase {

    private String placaAtributo = "0";
    private String chassiAtributo = "0";

    public void setPlaca(String placaAtributo) {
        this.placaAtributo = placaAtributo;
    }

    public void setChassi(String chassiAtributo) {
        this.chassiAtributo = chassiAtributo;
    }

    @Override
    public String getUrl() {
        return encodeURL(String.format("%s/%s/%s", "/egov-servicos-web/rest/veiculos/situacao",
                this.placaAtributo, this.chassiAtributo));
    }

}
