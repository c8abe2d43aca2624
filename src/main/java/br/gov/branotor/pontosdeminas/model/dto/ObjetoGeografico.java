package br.gov.branotor.pontosdeminas.model.dto;

/**
 * A point of a layer: codigo (numeric text) identifies it, nome and info are shown in the marker's
 * panel, geometry holds its coordinates. municipioVO and camadaVO are set only on search examples.
 */
public class ObjetoGeografico {

	private String codigo;
	private String nome;
	private String info;
	private Geometria geometry;
	private MunicipioVO municipioVO;
	private Categoria camadaVO;

	public String getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getInfo() {
		return info;
	}

	public Geometria getGeometry() {
		return geometry;
	}

	public void setMunicipioVO(MunicipioVO municipioVO) {
		this.municipioVO = municipioVO;
	}

	public void setCamadaVO(Categoria camadaVO) {
		this.camadaVO = camadaVO;
	}
}
