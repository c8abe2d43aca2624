/*
 * Holds four String fields with plain accessors, and because every field is a String, instances
 * serialize under Serializable without extra handling.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

public class Fase implements Serializable {
	private String data_movimentacao;
	private String descricao_movimentacao;
	/**
	 * A String, so ids compare with equals and sort lexically, e.g. "10" sorts before "9".
	 */
	private String id;
	private String pdfPortaria;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getData_movimentacao() {
		return data_movimentacao;
	}
	public void setData_movimentacao(String data_movimentacao) {
		this.data_movimentacao = data_movimentacao;
	}
	public String getDescricao_movimentacao() {
		return descricao_movimentacao;
	}
	
	public void setDescricao_movimentacao(String descricao_movimentacao) {
		this.descricao_movimentacao = descricao_movimentacao;
	}
	public String getPdfPortaria() {
		return pdfPortaria;
	}
	public void setPdfPortaria(String pdfPortaria) {
		this.pdfPortaria = pdfPortaria;
	}
}
