/*
 * Builds an infractions appeal lookup path from an attribute type and value; getUrl joins both
 * under a fixed prefix and passes the result to the inherited encodeURL.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaRecurso extends ServicoBase {

    private String tipoAtributo = "0";
    private String valorAtributo = "0";

    public void setTipoAtributo(String tipoAtributo) {
        this.tipoAtributo = tipoAtributo;
    }

    public void setValorAtributo(String valorAtributo) {
        // Only the value goes through Mask.unmask; the type is stored as given.
        this.valorAtributo = Mask.unmask(valorAtributo);
    }

    @Override
    public String getUrl() {
        return encodeURL(String.format("%s/%s/%s", "/egov-servicos-web/rest/infracoes/recurso",
                this.tipoAtributo, this.valorAtributo));
    }
}
