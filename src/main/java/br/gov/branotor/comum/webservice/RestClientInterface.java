package br.gov.branotor.comum.webservice;

import br.gov.branotor.comum.model.dto.Retorno;

/*************************************************************
 * Interface para controle de retorno de erro e sucesso
 */
public interface RestClientInterface {

	public void onSuccess(Retorno<Object> retorno);

	public void onFailure(Exception e);
}
