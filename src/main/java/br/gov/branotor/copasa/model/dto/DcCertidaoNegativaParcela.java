package br.gov.branotor.copasa.model.dto;

public class DcCertidaoNegativaParcela {

	/**
	 * The sample shows a quoted "05", but the field is long, so the text has to be converted
	 * before it is set. The leading zero is then lost, and a missing value reads 0.
	 */
	private long parcelas; // "parcelas":"05",    
	private String valorRestante; // "valorRestante":"599,63",  
	/**
	 * Kept as text, so the leading zeros in "011,88" remain. trim() removes only outer spaces.
	 */
	private String valorParcela; // "valorParcela":"011,88",     
	private long numero; // "$:numero":"781.031",
	/**
	 * @return the parcelas
	 */
	public long getParcelas() {
		return parcelas;
	}
	/**
	 * @param parcelas the parcelas to set
	 */
	public void setParcelas(long parcelas) {
		this.parcelas = parcelas;
	}
	/**
	 * @return the valorRestante
	 */
	public String getValorRestante() {
	    if(this.valorRestante != null) {
	        return valorRestante.trim();
	    }
        return null;
	}
	/**
	 * @param valorRestante the valorRestante to set
	 */
	public void setValorRestante(String valorRestante) {
		this.valorRestante = valorRestante;
	}
	/**
	 * @return the valorParcela
	 */
	public String getValorParcela() {
	    if(this.valorParcela != null) {
	        return valorParcela.trim();
	    }
	    return null;
	}
	/**
	 * @param valorParcela the valorParcela to set
	 */
	public void setValorParcela(String valorParcela) {
		this.valorParcela = valorParcela;
	}
	/**
	 * @return the numero
	 */
	public long getNumero() {
		return numero;
	}
	/**
	 * @param numero the numero to set
	 */
	public void setNumero(long numero) {
		this.numero = numero;
	}
}
