package br.gov.branotor.comum.model;

import java.io.Serializable;

/**
 * A device of the citizen as the server keeps it (server class
 * br.gov.branotor.egov.entidades.DispositivoVO). Every field starts null, so an example sent to the
 * list endpoint filters only on what was set.
 */
public class DispositivoVO implements Serializable {

	private Long id;

	private String nome;

	private String modelo;

	private String imei;

	private String mac;

	private String hash;

	/**
	 * Code of SituacaoDispositivoEnum.
	 */
	private Integer situacao;

	private Boolean substituir;

	private Cidadao cidadao;

	private TipoDispositivoVO tipoDispositivo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public Integer getSituacao() {
		return situacao;
	}

	public void setSubstituir(boolean substituir) {
		this.substituir = substituir;
	}

	public void setCidadao(Cidadao cidadao) {
		this.cidadao = cidadao;
	}

	public void setTipoDispositivo(TipoDispositivoVO tipoDispositivo) {
		this.tipoDispositivo = tipoDispositivo;
	}

}
