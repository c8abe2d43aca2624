package br.gov.branotor.comum.webservice;

/**
 * Classe para gerar uma nova ocorrencia(Fale Conosco)
 */
public class ServicoFaleConosco extends ServicoBase{

	@Override
	public String getUrl() {
		return super.encodeURL(String.format("/egov-servicos-web/rest/faleConosco/gerarNovaOcorrencia"));
	}

}
