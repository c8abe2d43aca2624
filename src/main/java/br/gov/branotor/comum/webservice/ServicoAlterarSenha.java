package br.gov.branotor.comum.webservice;

/**
 * Classe com end-point para alterar senha do cidadão
 */
public class ServicoAlterarSenha extends ServicoBase {

	private String idCidadao = "";

	public void setIdCidadao(Long idCidadao) {
		this.idCidadao = String.valueOf(idCidadao);
	}

	@Override
	public String getUrl() {
		return super.encodeURL(String.format("/egov-servicos-web/rest/cidadaos/%s" + "/alterarSenha", idCidadao));
	}
}
