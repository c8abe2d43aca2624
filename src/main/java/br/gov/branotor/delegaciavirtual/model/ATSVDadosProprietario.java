/*
 * Records a vehicle's owner either as a person or as a company, with a flag marking a
 * company-owned vehicle.
 */
package br.gov.branotor.delegaciavirtual.model;

public class ATSVDadosProprietario {

	private Pessoa      pessoaProprietariaVeiculo;
	private Empresa     empresaProprietariaVeiculo;
	/**
	 * Nothing here links the flag to which owner field is filled; both owner fields can be set or
	 * null regardless of its value.
	 */
	private boolean veiculoDeEmpresa;


	public boolean isVeiculoDeEmpresa() {
		return veiculoDeEmpresa;
	}

	public void setVeiculoDeEmpresa(boolean veiculoDeEmpresa) {
		this.veiculoDeEmpresa = veiculoDeEmpresa;
	}

	public Empresa getEmpresaProprietariaVeiculo() {
		return empresaProprietariaVeiculo;
	}

	public void setEmpresaProprietariaVeiculo(Empresa empresaProprietariaVeiculo) {
		this.empresaProprietariaVeiculo = empresaProprietariaVeiculo;
	}

	public Pessoa getPessoaProprietariaVeiculo() {
		return pessoaProprietariaVeiculo;
	}

	public void setPessoaProprietariaVeiculo(Pessoa pessoaProprietariaVeiculo) {
		this.pessoaProprietariaVeiculo = pessoaProprietariaVeiculo;
	}


}
