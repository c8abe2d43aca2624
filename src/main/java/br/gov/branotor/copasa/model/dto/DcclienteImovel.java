package br.gov.branotor.copasa.model.dto;

/**
 * One client-property item of the dcclienteImovel list. Every field is a String stored and
 * returned as is, with none of the trimming done by the certificate item classes.
 */
public class DcclienteImovel {

	private String matriculaCliente;
	private String bairroCliente;
	/**
	 * inicio and termino are text, not dates. String order matches date order only for year-first
	 * formats, so parse them before comparing.
	 */
	private String inicio;
	private String termino;
	private String identificadorCliente;
	private String enderecoCliente;
	private String localidadeCliente;
	/**
	 * The value is the text "false" rather than a boolean. Its JSON key carries a "$:" prefix that
	 * the field name leaves out, and titulo and nrVersao do the same.
	 */
	private String excluindoDetalhe; //$:excluindoDetalhe":"false",
	private String titulo; //"$:titulo":"(Detalhes)",
	private String nrVersao; //"$:nrVersao":"27.282,04"

	/**
	 * @return the excluindoDetalhe
	 */
	public String getExcluindoDetalhe() {
		return excluindoDetalhe;
	}

	/**
	 * @param excluindoDetalhe
	 *            the excluindoDetalhe to set
	 */
	public void setExcluindoDetalhe(String excluindoDetalhe) {
		this.excluindoDetalhe = excluindoDetalhe;
	}

	/**
	 * @return the titulo
	 */
	public String getTitulo() {
		return titulo;
	}

	/**
	 * @param titulo
	 *            the titulo to set
	 */
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	/**
	 * @return the nrVersao
	 */
	public String getNrVersao() {
		return nrVersao;
	}

	/**
	 * @param nrVersao
	 *            the nrVersao to set
	 */
	public void setNrVersao(String nrVersao) {
		this.nrVersao = nrVersao;
	}

	/**
	 * @return the matriculaCliente
	 */
	public String getMatriculaCliente() {
		return matriculaCliente;
	}

	/**
	 * @param matriculaCliente
	 *            the matriculaCliente to set
	 */
	public void setMatriculaCliente(String matriculaCliente) {
		this.matriculaCliente = matriculaCliente;
	}

	/**
	 * @return the bairroCliente
	 */
	public String getBairroCliente() {
		return bairroCliente;
	}

	/**
	 * @param bairroCliente
	 *            the bairroCliente to set
	 */
	public void setBairroCliente(String bairroCliente) {
		this.bairroCliente = bairroCliente;
	}

	/**
	 * @return the inicio
	 */
	public String getInicio() {
		return inicio;
	}

	/**
	 * @param inicio
	 *            the inicio to set
	 */
	public void setInicio(String inicio) {
		this.inicio = inicio;
	}

	/**
	 * @return the termino
	 */
	public String getTermino() {
		return termino;
	}

	/**
	 * @param termino
	 *            the termino to set
	 */
	public void setTermino(String termino) {
		this.termino = termino;
	}

	/**
	 * @return the identificadorCliente
	 */
	public String getIdentificadorCliente() {
		return identificadorCliente;
	}

	/**
	 * @param identificadorCliente
	 *            the identificadorCliente to set
	 */
	public void setIdentificadorCliente(String identificadorCliente) {
		this.identificadorCliente = identificadorCliente;
	}

	/**
	 * @return the enderecoCliente
	 */
	public String getEnderecoCliente() {
		return enderecoCliente;
	}

	/**
	 * @param enderecoCliente
	 *            the enderecoCliente to set
	 */
	public void setEnderecoCliente(String enderecoCliente) {
		this.enderecoCliente = enderecoCliente;
	}

	/**
	 * @return the localidadeCliente
	 */
	public String getLocalidadeCliente() {
		return localidadeCliente;
	}

	/**
	 * @param localidadeCliente
	 *            the localidadeCliente to set
	 */
	public void setLocalidadeCliente(String localidadeCliente) {
		this.localidadeCliente = localidadeCliente;
	}

}
