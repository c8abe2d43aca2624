package br.gov.branotor.pontosdeminas.webservice;

import br.gov.branotor.comum.webservice.ServicoBase;
import br.gov.branotor.pontosdeminas.util.Constantes;

/**
 * Points of the layers of a RecuperaObjetoGeografico within its radius of its position; POST, the
 * reply is a Retorno with a list of ObjetoGeografico.
 */
public class ServicoConsultaPontos extends ServicoBase {

	@Override
	public String getUrl() {
		return encodeURL(Constantes.urlConsultaPontos + "recuperarobjetoporexemplo");
	}
}
