package br.gov.branotor.pontosdeminas.model.dto;

/**
 * A service of a unit and its average waiting time, as text ready to show (e.g. "15 min").
 */
public class ServicoUaiVO {

	private String descricao;
	private String tempoMedidoDeEspera;

	public String getDescricao() {
		return descricao;
	}

	public String getTempoMedidoDeEspera() {
		return tempoMedidoDeEspera;
	}
}
