/*
 * Carries a vehicle's identification and description: plate, registration code, brand id and
 * free-text brand or model, colour id, year of manufacture, vehicle type id and a car flag.
 */
package br.gov.branotor.delegaciavirtual.model;

public class ATSVDadosVeiculo {

	/**
	 * Plate and registration code are kept as strings, so their text, including any leading zeros,
	 * is stored unchanged.
	 */
	private String placa;
	private String renavam;
	private Long marcaId;
	private String descricaoMarcaModelo;
	private Long corId;
	private Long anoFabricacao;
	private Integer tipoVeiculoId;
	/**
	 * Boxed Boolean with three states: true, false, or null when it was never set.
	 */
	private Boolean tipoCarro;

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getRenavam() {
		return renavam;
	}

	public void setRenavam(String renavam) {
		this.renavam = renavam;
	}

	public Long getMarcaId() {
		return marcaId;
	}

	public void setMarcaId(Long marcaId) {
		this.marcaId = marcaId;
	}

	public String getDescricaoMarcaModelo() {
		return descricaoMarcaModelo;
	}

	public void setDescricaoMarcaModelo(String descricaoMarcaModelo) {
		this.descricaoMarcaModelo = descricaoMarcaModelo;
	}

	public Long getCorId() {
		return corId;
	}

	public void setCorId(Long corId) {
		this.corId = corId;
	}

	public Long getAnoFabricacao() {
		return anoFabricacao;
	}

	public void setAnoFabricacao(Long anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}

	public Integer getTipoVeiculoId() {
		return tipoVeiculoId;
	}

	public void setTipoVeiculoId(Integer tipoVeiculoId) {
		this.tipoVeiculoId = tipoVeiculoId;
	}
	
	public Boolean getTipoCarro() {
		return tipoCarro;
	}
	
	public void setTipoCarro(Boolean tipoCarro) {
		this.tipoCarro = tipoCarro;
	}


}
