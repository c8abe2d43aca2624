/*
 * Holds a vehicle driver's details on top of the inherited Pessoa fields: tourist and foreigner
 * flags, foreigner-specific data, profession, an education level id and an email notification
 * preference, all behind plain accessors.
 */
package br.gov.branotor.delegaciavirtual.model;

public class ATSVCondutor extends Pessoa {

	private boolean turista;
	private boolean estrangeiro;
	private DadosEstrangeiro dadosEspecificosEstrangeiro;
	private String profissao;
	/**
	 * Boxed Integer, so the id stays null until a level is chosen rather than defaulting to 0.
	 */
	private Integer grauInstrucaoId;
	private boolean recebimentoNotificacaoEmail; 


	public boolean isEstrangeiro() {
		return estrangeiro;
	}

	public void setEstrangeiro(boolean estrangeiro) {
		this.estrangeiro = estrangeiro;
	}

	public boolean isTurista() {
		return turista;
	}

	public void setTurista(boolean turista) {
		this.turista = turista;
	}

	public DadosEstrangeiro getDadosEspecificosEstrangeiro() {
		return dadosEspecificosEstrangeiro;
	}

	public void setDadosEspecificosEstrangeiro(DadosEstrangeiro dadosEspecificosEstrangeiro) {
		this.dadosEspecificosEstrangeiro = dadosEspecificosEstrangeiro;
	}

	public String getProfissao() {
		return profissao;
	}

	public void setProfissao(String profissao) {
		this.profissao = profissao;
	}

	public Integer getGrauInstrucaoId() {
		return grauInstrucaoId;
	}

	public void setGrauInstrucaoId(Integer grauInstrucaoId) {
		this.grauInstrucaoId = grauInstrucaoId;
	}

	/**
	 * This boolean getter uses the get prefix, while the turista and estrangeiro flags use is.
	 */
	public boolean getRecebimentoNotificacaoEmail() {
		return recebimentoNotificacaoEmail;
	}

	public void setRecebimentoNotificacaoEmail(boolean recebimentoNotificacaoEmail) {
		this.recebimentoNotificacaoEmail = recebimentoNotificacaoEmail;
	}
}
