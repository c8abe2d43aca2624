/*
 * Builds a license status lookup path from five values that may be set in any order before getUrl;
 * any value never set enters the path as its default, "0" or "00/00/0000".
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.webservice.ServicoBase;

public class ServicoConsultaSituacaoCNH extends ServicoBase {

    private String tipoDocumentoAtributo = "0";
    private String tipoCNHAtributo = "0";
    private String cpfAtributo = "0";
    private String cnhAtributo = "0";
    private String dataNascimentoAtributo = "00/00/0000";

    public void setTipoDocumento(String tipoDocumentoAtributo) {
        this.tipoDocumentoAtributo = tipoDocumentoAtributo;
    }

    public void setTipoCNH(String tipoCNHAtributo) {
        this.tipoCNHAtributo = tipoCNHAtributo;
    }

    public void setCPF(String cpfAtributo) {
        // Of the five setters, only the CPF passes through Mask.unmask; the CNH number and the
        // date are stored as given.
        this.cpfAtributo = Mask.unmask(cpfAtributo);
    }

    public void setCNH(String cnhAtributo) {
        this.cnhAtributo = cnhAtributo;
    }

    public void setDataNascimento(String dataNascimentoAtributo) {
        this.dataNascimentoAtributo = dataNascimentoAtributo;
    }

    @Override
    public String getUrl() {
        // The path segments run document type, CPF, CNH type, CNH number, birth date, which is not
        // the order the fields are declared in.
        return encodeURL(String.format("%s/%s/%s/%s/%s/%s",
                "/egov-servicos-web/rest/habilitacao/situacao", this.tipoDocumentoAtributo,
                this.cpfAtributo, this.tipoCNHAtributo, this.cnhAtributo, this.dataNascimentoAtributo));
    }
}
