/*
 * A BaseModel entry that describes one object with text attributes, two id/label pairs, a unit id
 * and a quantity; FURItensFurtados keeps instances in both its objetos and celularesAcessorios
 * lists. Each setter stores its value as given, and nothing here validates a value or derives one
 * value from another.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.BaseModel;

public class PDOObjeto extends BaseModel {

	private String serieIdentificacao;
	private String corObjeto;
	private String marca;
	private String modelo;
	private Integer tipoObjetoId;
	/**
	 * Kept alongside tipoObjetoId but not derived from it; the same holds for
	 * labelTipoObjetoCategoria and tipoObjetoCategoriaId, so callers must set each pair together.
	 */
	private String labelTipoObjeto;
	private Integer tipoObjetoCategoriaId;
	private String labelTipoObjetoCategoria;
	private Integer unidadeMedidaId;
	/**
	 * An Integer with no range check, so null, zero and negative counts are all accepted.
	 */
	private Integer quantidade;

	public String getSerieIdentificacao() {
		return serieIdentificacao;
	}

	public void setSerieIdentificacao(String serieIdentificacao) {
		this.serieIdentificacao = serieIdentificacao;
	}

	public String getCorObjeto() {
		return corObjeto;
	}

	public void setCorObjeto(String corObjeto) {
		this.corObjeto = corObjeto;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public Integer getTipoObjetoId() {
		return tipoObjetoId;
	}

	public void setTipoObjetoId(Integer tipoObjetoId) {
		this.tipoObjetoId = tipoObjetoId;
	}

	public String getLabelTipoObjeto() {
		return labelTipoObjeto;
	}

	public void setLabelTipoObjeto(String labelTipoObjeto) {
		this.labelTipoObjeto = labelTipoObjeto;
	}

	public Integer getTipoObjetoCategoriaId() {
		return tipoObjetoCategoriaId;
	}

	public void setTipoObjetoCategoriaId(Integer tipoObjetoCategoriaId) {
		this.tipoObjetoCategoriaId = tipoObjetoCategoriaId;
	}

	public String getLabelTipoObjetoCategoria() {
		return labelTipoObjetoCategoria;
	}

	public void setLabelTipoObjetoCategoria(String labelTipoObjetoCategoria) {
		this.labelTipoObjetoCategoria = labelTipoObjetoCategoria;
	}

	public Integer getUnidadeMedidaId() {
		return unidadeMedidaId;
	}

	public void setUnidadeMedidaId(Integer unidadeMedidaId) {
		this.unidadeMedidaId = unidadeMedidaId;
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}
}
