/*
 * Builds an IPVA lookup path by appending the stored renavam, "0" until set, to a fixed prefix and
 * encoding it.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoIpva extends ServicoBase {

    private String renavam = "0";

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    @Override
    public String getUrl() {
        return encodeURL(String.format("%s/%s", "/egov-servicos-web/rest/veiculos/consultaipva", this.renavam));
    }
}
