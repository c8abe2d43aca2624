/*
 * Extends Pessoa with the same seven fields and accessors declared in PDODadosPessoais, without
 * sharing code with it; FUROcorrencia holds one through its menorIncapaz field. All values are
 * stored as given, so each reads null until it is set.
 */
package br.gov.branotor.delegaciavirtual.model;

@SuppressWarnings("unused")
public class PDOMenorIncapaz extends Pessoa {

	private DadosEstrangeiro dadosEspecificosEstrangeiro;
	private String profissao;
	private Integer grauInstrucaoId;
	/**
	 * Exposed as isIncluirEnderecoRepresentante and setIncluirEnderecoRepresentante rather than
	 * under this field's own name.
	 */
	private Boolean enderecoRepresentante;
	private Endereco enderecoHospedagem;
	private Boolean tipoBrasileiro;
	private Boolean turista;

	/**
	 * Returns a Boolean that is null until set, so unboxing it into a boolean throws
	 * NullPointerException; the same holds for isTurista and isIncluirEnderecoRepresentante.
	 */
	public Boolean isTipoBrasileiro() {
		return this.tipoBrasileiro;
	}

	public void setTipoBrasileiro(Boolean tipoBrasileiro) {
		this.tipoBrasileiro = tipoBrasileiro;
	}

	public Boolean isTurista() {
		return this.turista;
	}

	public void setTurista(Boolean turista) {
		this.turista = turista;
	}

	public DadosEstrangeiro getDadosEspecificosEstrangeiro() {
		return this.dadosEspecificosEstrangeiro;
	}

	public void setDadosEspecificosEstrangeiro(DadosEstrangeiro dadosEspecificosEstrangeiro) {
		this.dadosEspecificosEstrangeiro = dadosEspecificosEstrangeiro;
	}

	public String getProfissao() {
		return this.profissao;
	}

	public void setProfissao(String profissao) {
		this.profissao = profissao;
	}

	public Integer getGrauInstrucaoId() {
		return this.grauInstrucaoId;
	}

	public void setGrauInstrucaoId(Integer grauInstrucaoId) {
		this.grauInstrucaoId = grauInstrucaoId;
	}

	public Boolean isIncluirEnderecoRepresentante() {
		return this.enderecoRepresentante;
	}

	public void setIncluirEnderecoRepresentante(Boolean enderecoRepresentante) {
		this.enderecoRepresentante = enderecoRepresentante;
	}

	public Endereco getEnderecoHospedagem() {
		return this.enderecoHospedagem;
	}

	public void setEnderecoHospedagem(Endereco enderecoHospedagem) {
		this.enderecoHospedagem = enderecoHospedagem;
	}
}
