package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

/**
 * Serializable pair of a sale-restriction id and a route text, with plain accessors and no
 * validation; either value may be null.
 */
public class HorarioRestricaoVendaVO implements Serializable {

	private Long idRestricaoVenda;
    private String trajeto;
    
    public Long getIdRestricaoVenda() {
		return idRestricaoVenda;
	}
	
    public void setIdRestricaoVenda(Long idRestricaoVenda) {
		this.idRestricaoVenda = idRestricaoVenda;
	}
    
    public String getTrajeto() {
		return trajeto;
	}
    
    public void setTrajeto(String trajeto) {
		this.trajeto = trajeto;
	}

}
