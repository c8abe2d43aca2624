package br.gov.branotor.copasa.model.dto;

public class DcCertidaoNegativaFinanciamento {

	/**
	 * parcelas and numero are primitive long, so a missing value reads as 0 and cannot be told
	 * apart from a real zero.
	 */
	private long parcelas; 
	private String valorRestante;
	private String valorParcela;
	private long numero;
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
	    // Trimmed on read, so padded text comes back without outer spaces. Null stays null rather
	    // than becoming "".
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
