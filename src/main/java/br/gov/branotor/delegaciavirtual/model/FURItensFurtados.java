/*
 * Groups seven typed lists of entries, one per kind, and is reached through
 * FUROcorrencia.getItensFurtados. It does not extend BaseModel and has no constructor logic, so
 * every list is null until its setter runs, and callers must check for null before iterating.
 */
package br.gov.branotor.delegaciavirtual.model;

import java.util.List;

public class FURItensFurtados {

	/**
	 * objetos and celularesAcessorios share the element type PDOObjeto, so the list an entry sits
	 * in is the only thing that separates the two groups.
	 */
	private List<PDOObjeto> objetos;
	private List<PDODocumento> documentos;
	private List<PDODocumentoBancario> documentosBancarios;
	private List<DadosVeiculo> veiculos;
	private List<FURPlaca> placas;
	private List<FURArmaFogo> armas;
	private List<PDOObjeto> celularesAcessorios;

	public List<PDOObjeto> getObjetos() {
		return objetos;
	}

	/**
	 * Stores the caller's list reference itself, as every setter here does, so later changes to
	 * that list show up in this object.
	 */
	public void setObjetos(List<PDOObjeto> objetos) {
		this.objetos = objetos;
	}

	public List<PDODocumento> getDocumentos() {
		return documentos;
	}

	public void setDocumentos(List<PDODocumento> documentos) {
		this.documentos = documentos;
	}

	public List<PDODocumentoBancario> getDocumentosBancarios() {
		return documentosBancarios;
	}

	public void setDocumentosBancarios(List<PDODocumentoBancario> documentosBancarios) {
		this.documentosBancarios = documentosBancarios;
	}

	public List<DadosVeiculo> getVeiculos() {
		return veiculos;
	}

	public void setVeiculos(List<DadosVeiculo> veiculos) {
		this.veiculos = veiculos;
	}

	public List<FURPlaca> getPlacas() {
		return placas;
	}

	public void setPlacas(List<FURPlaca> placas) {
		this.placas = placas;
	}

	public List<FURArmaFogo> getArmas() {
		return armas;
	}

	public void setArmas(List<FURArmaFogo> armas) {
		this.armas = armas;
	}

	public List<PDOObjeto> getCelularesAcessorios() {
		return celularesAcessorios;
	}

	public void setCelularesAcessorios(List<PDOObjeto> celularesAcessorios) {
		this.celularesAcessorios = celularesAcessorios;
	}

}
