/*
 * Groups RetornoCertidaoNegativaEnderecoVO results under one client identifier string, forming the
 * outer level of an identifier-to-address-to-debt structure.
 */
package br.gov.branotor.copasa.model.dto;

import java.io.Serializable;
import java.util.List;

public class RetornoCertidaoNegativaIdentificadorVO implements Serializable {
	
	private static final long serialVersionUID = -1763816825326240535L;

	private String identificadorCliente;
	
	private List<RetornoCertidaoNegativaEnderecoVO> enderecos;

	public String getIdentificadorCliente() {
		return identificadorCliente;
	}

	public void setIdentificadorCliente(String identificadorCliente) {
		this.identificadorCliente = identificadorCliente;
	}

	public List<RetornoCertidaoNegativaEnderecoVO> getEnderecos() {
		return enderecos;
	}

	public void setEnderecos(List<RetornoCertidaoNegativaEnderecoVO> enderecos) {
		this.enderecos = enderecos;
	}

	/**
	 * Static accessor returning the fixed serialization identity declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
