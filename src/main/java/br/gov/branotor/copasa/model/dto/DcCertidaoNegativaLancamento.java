package br.gov.branotor.copasa.model.dto;

/**
 * One entry of the lancamentos list. The text getters trim on read and return null for null, while
 * the setters store the raw value.
 */
public class DcCertidaoNegativaLancamento {

	/**
	 * Money stays text with a decimal comma, as in "1,49". Double.parseDouble rejects that, so use
	 * a comma-aware format before any arithmetic.
	 */
	private String valor; // "valor":"1,49",   
	private String referencia; // "referencia":"06 / 17",
	/**
	 * trim() strips only outer spaces. The wide inner gaps between columns in these samples
	 * survive, as does the " / " inside referencia.
	 */
	private String descHistorico1; // "descHistorico1":"EXCESSO AGUA                  RT CLS 10                    0000001M3 X R$ 1,2900",   
	private String descHistorico2 ; // "descHistorico2":"ESGOTO TOTAL                                  0000001M3 X R$ 0,1600 ",
	private String descHistorico3 ; // "descHistorico3":"TARIFA MINIMA                "	
	/**
	 * A primitive long, so it reads 0 when absent.
	 */
	private long numero; 
	/**
	 * @return the valor
	 */
	public String getValor() {
	    if(this.valor != null) {
	        return valor.trim();
	    }
        return null;
	    
	}
	/**
	 * @param valor the valor to set
	 */
	public void setValor(String valor) {
		this.valor = valor;
	}
	/**
	 * @return the referencia
	 */
	public String getReferencia() {
	    if(this.referencia != null) {
	        return referencia.trim();
	    }
        return null;
	}
	/**
	 * @param referencia the referencia to set
	 */
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}
	/**
	 * @return the descHistorico1
	 */
	public String getDescHistorico1() {
	    if(this.descHistorico1 != null) {
	        return descHistorico1.trim();
	    }
        return null;
	    
	}
	/**
	 * @param descHistorico1 the descHistorico1 to set
	 */
	public void setDescHistorico1(String descHistorico1) {
		this.descHistorico1 = descHistorico1;
	}
	/**
	 * @return the descHistorico2
	 */
	public String getDescHistorico2() {
	    if(this.descHistorico2 != null) {
	        return descHistorico2.trim();
	    }
        return null;
	}
	/**
	 * @param descHistorico2 the descHistorico2 to set
	 */
	public void setDescHistorico2(String descHistorico2) {
		this.descHistorico2 = descHistorico2;
	}
	/**
	 * @return the descHistorico3
	 */
	public String getDescHistorico3() {
	    if(this.descHistorico3 != null) {
	        return descHistorico3.trim();
	    }
        return null;
	}
	/**
	 * @param descHistorico3 the descHistorico3 to set
	 */
	public void setDescHistorico3(String descHistorico3) {
		this.descHistorico3 = descHistorico3;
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
