package br.gov.branotor.copasa.model.dto;

/**
 * Invoice due listed in the debt certificate, inside DcCertidaoNegativaFaturas. Values come as
 * padded text and are trimmed on read.
 */
public class DcCertidaoNegativaFatura {

	private String valorTotal; // "valorTotal":"45,90",
	private String dataVencimento; // "dataVencimento":"10/07/2017",

	/**
	 * @return the valorTotal
	 */
	public String getValorTotal() {
	    if(this.valorTotal != null) {
	        return valorTotal.trim();
	    }
        return null;
	}

	/**
	 * @return the dataVencimento
	 */
	public String getDataVencimento() {
	    if(this.dataVencimento != null) {
	        return dataVencimento.trim();
	    }
        return null;
	}
}
