package br.gov.branotor.comum.model;

import java.io.Serializable;

/**
 * Kind of device sent with the citizen and the device records; the app always sends id 1.
 */
public class TipoDispositivoVO implements Serializable {

	private Long id;

	public TipoDispositivoVO() {
	}

	public TipoDispositivoVO(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
