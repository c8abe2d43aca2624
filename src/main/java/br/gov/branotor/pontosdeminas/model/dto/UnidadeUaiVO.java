package br.gov.branotor.pontosdeminas.model.dto;

import java.util.List;

/**
 * A citizen-service unit (server class br.gov.branotor.egov.entidades.uai.UnidadeUaiVO), found by
 * the codigo of its point on the map, with the services it offers.
 */
public class UnidadeUaiVO {

	private String codigo;
	private String descricao;
	private List<ServicoUaiVO> listaDeServicos;

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public List<ServicoUaiVO> getListaDeServicos() {
		return listaDeServicos;
	}
}
