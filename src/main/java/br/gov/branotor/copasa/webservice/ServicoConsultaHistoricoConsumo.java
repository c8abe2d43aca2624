/*
 * Builds the consultahistoricopormatricula REST path with one segment, matriculaImovelAtributo,
 * and encodes it through the inherited encodeURL.
 */
package br.gov.branotor.copasa.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;

/**
 * /consultahistoricopormatricula/{matriculaImovel}
 *
 */
public class ServicoConsultaHistoricoConsumo extends ServicoBase {

	/**
	 * This field has no default, so if the setter is never called, String.format writes "null"
	 * into the path.
	 */
	private String matriculaImovelAtributo;

	public void setMatriculaImovelAtributo(String matriculaImovelAtributo) {
		this.matriculaImovelAtributo = matriculaImovelAtributo;
	}

	@Override
	public String getUrl() {
		return encodeURL(String.format(
				"/egov-servicos-web/rest/copasa/consultahistoricopormatricula/%s",
				matriculaImovelAtributo));
	}

}
