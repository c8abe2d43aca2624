package br.gov.branotor.comum.model.setop;

import java.io.Serializable;

/**
 * One step of an occurrence's handling; the answer given in it is in resposta.
 */
public class TramitacaoVO implements Serializable {

	private RespostaVO resposta;

	public RespostaVO getResposta() {
		return resposta;
	}

}
