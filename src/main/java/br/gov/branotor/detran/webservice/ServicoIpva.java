package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

/**
 * Builds the IPVA lookup path from the value given to setRenavam.
 */
public class ServicoIpva extends ServicoBase {

    private String ipva = "0";

    public void setRenavam(String renavam) {
        // The RENAVAM is kept in the field named ipva.
        this.ipva = renavam;
    }

    @Override
    public String getUrl() {
        return encodeURL(String.format("%s/%s", "/egov-servicos-web/rest/veiculos/consultaipva", this.ipva));
    }
}
