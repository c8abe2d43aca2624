package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.delegaciavirtual.model.dto.DelegaciaVirtualVO;

/**
 * Message carrying one occurrence image. The existeOutraImagemParaEnviar flag tells whether more
 * images follow in later messages.
 */
public class ATSVEnviarImagemOcorrencia extends DelegaciaVirtualVO {

	/**
	 * Name of the matching class on the receiving side. It is a plain string, so a rename there is
	 * not caught at compile time.
	 */
	public static final String CLASSE = "br.gov.branotor.egov.entidades.delegaciavirtual.comandos.EnviarImagemOcorrenciaVO";

	private String placaVeiculoRelacionado;
	/**
	 * The image content travels as a String. Its encoding is whatever the caller puts in.
	 */
	private String imagemOcorrencia;
	private String identificadorImagem;
	/**
	 * Primitive, so a message that never sets it reads as false, meaning this is the last image.
	 */
	private boolean existeOutraImagemParaEnviar;
	/**
	 * Boxed, so it stays null until set.
	 */
	private Long codigoOcorrencia;
	private Long tipoImagem;

	/**
	 * @param codigoOcorrencia
	 *            the codigoOcorrencia to set
	 */
	public void setCodigoOcorrencia(Long codigoOcorrencia) {
		this.codigoOcorrencia = codigoOcorrencia;
	}

	/**
	 * @return the codigoOcorrencia
	 */
	public Long getCodigoOcorrencia() {
		return codigoOcorrencia;
	}

	/**
	 * @return the existeOutraImagemParaEnviar
	 */
	public boolean isExisteOutraImagemParaEnviar() {
		return existeOutraImagemParaEnviar;
	}

	/**
	 * @param existeOutraImagemParaEnviar
	 *            the existeOutraImagemParaEnviar to set
	 */
	public void setExisteOutraImagemParaEnviar(
			boolean existeOutraImagemParaEnviar) {
		this.existeOutraImagemParaEnviar = existeOutraImagemParaEnviar;
	}

	/**
	 * @return the tipoImagem
	 */
	public Long getTipoImagem() {
		return tipoImagem;
	}

	/**
	 * @param tipoImagem
	 *            the tipoImagem to set
	 */
	public void setTipoImagem(Long tipoImagem) {
		this.tipoImagem = tipoImagem;
	}

	/**
	 * @return the placaVeiculoRelacionado
	 */
	public String getPlacaVeiculoRelacionado() {
		return placaVeiculoRelacionado;
	}

	/**
	 * @param placaVeiculoRelacionado
	 *            the placaVeiculoRelacionado to set
	 */
	public void setPlacaVeiculoRelacionado(String placaVeiculoRelacionado) {
		this.placaVeiculoRelacionado = placaVeiculoRelacionado;
	}

	/**
	 * @return the identificadorImagem
	 */
	public String getIdentificadorImagem() {
		return identificadorImagem;
	}

	/**
	 * @param identificadorImagem
	 *            the identificadorImagem to set
	 */
	public void setIdentificadorImagem(String identificadorImagem) {
		this.identificadorImagem = identificadorImagem;
	}

	public String getImagemOcorrencia() {
		return imagemOcorrencia;
	}

	public void setImagemOcorrencia(String imagemOcorrencia) {
		this.imagemOcorrencia = imagemOcorrencia;
	}

}
