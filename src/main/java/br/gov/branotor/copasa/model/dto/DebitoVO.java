/*
 * Serializable value object with three string fields, used as the element type of both debt lists
 * in RetornoCertidaoNegativaEnderecoVO.
 */
package br.gov.branotor.copasa.model.dto;

import java.io.Serializable;

public class DebitoVO implements Serializable {

	/**
	 * Fixed serialization identity; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1763816825326240535L;
	
	private String numeroFatura;
	private String valorTotalFatura;
	private String dataVencimentoFatura;
	
	public String getNumeroFatura() {
		return numeroFatura;
	}
	public void setNumeroFatura(String numeroFatura) {
		this.numeroFatura = numeroFatura;
	}
	public String getValorTotalFatura() {
		return valorTotalFatura;
	}
	public void setValorTotalFatura(String valorTotalFatura) {
		this.valorTotalFatura = valorTotalFatura;
	}
	public String getDataVencimentoFatura() {
		return dataVencimentoFatura;
	}
	public void setDataVencimentoFatura(String dataVencimentoFatura) {
		this.dataVencimentoFatura = dataVencimentoFatura;
	}
	/**
	 * Static accessor that only returns the constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
