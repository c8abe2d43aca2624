/*
 * Builds the defense lookup path as urlDefesa followed by tipo/valor, e.g.
 * .../infracoes/defesa/x/y. The result is passed through encodeURL.
 */
package br.gov.branotor.detran.webservice;

import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.detran.util.Constantes;

public class ServicoConsultaDefesa extends ServicoBase {
	private String tipoAtributo = "0";
	private String valorAtributo = "0";

	public ServicoConsultaDefesa() {
		super();
	}

	public void setTipoAtributo(String tipoAtributo) {
		this.tipoAtributo = tipoAtributo;
	}

	public void setValorAtributo(String valor) {
		// Only the value goes through Mask.unmask; the tipo is stored as given. A field never set
		// stays "0".
		this.valorAtributo = Mask.unmask(valor);
	}

	@Override
	public String getUrl() {
		return encodeURL(String.format(Constantes.urlDefesa + "%s/%s", tipoAtributo, valorAtributo));
	}
}
