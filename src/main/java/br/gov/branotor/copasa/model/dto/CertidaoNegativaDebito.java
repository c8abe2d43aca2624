package br.gov.branotor.copasa.model.dto;

/**
 * Holds one certificate response. Each field is named after the JSON key quoted in its trailing
 * comment, and every scalar is kept as the text received. The getters return values untouched, so
 * padding such as the trailing space in "RUA " reaches callers.
 */
public class CertidaoNegativaDebito {

	private String tipoComplLogradouro; // "tipoComplLogradouro":null,
	private String localEData; // "localEData"
	/**
	 * The return code is kept as a string. Compare it with equals on the text rather than as a
	 * number, since "0" and "00" would not match here.
	 */
	private String codigoRetorno; // "codigoRetorno":"0",
	private String descComplLogradouro; // "descComplLogradouro":null,
	private String infComplLogradouro; // "infComplLogradouro":null,
	/**
	 * The property number arrives quoted, "0" in the sample, and stays text, so reading it here
	 * can never fail on a bad number.
	 */
	private String numImovelLogradouro; // "numImovelLogradouro":"0",
	private String cepLogradouro; // "cepLogradouro":null,
	/**
	 * parcelas, lancamentos, faturas and financiamentos are plain references that stay null when
	 * the response leaves them out. The notes beside three of them mark them as present only when
	 * there are such items, so check for null before reading the inner list.
	 */
	private DcCertidaoNegativaParcelas parcelas; // "parcelas" {
	private String siglaUF; // "siglaUF":"MG",
	private String empresaScnGeral; // "empresaScnGeral":"CPS10",
	private String localizador; // "localizador":null,
	/**
	 * The source key carries a "$:" prefix that the field name leaves out, and titulo and nrVersao
	 * do the same. The value is the text "false", not a boolean, so test it as a string.
	 */
	private String excluindoDetalhe; //"$:excluindoDetalhe":"false",

	private DcCertidaoNegativaLancamentos lancamentos; // "lancamentos":{...        (Caso tenha lançamento)

	private String nomeUsuario; // "nomeUsuario"
	private String descTipoLogradouro; // "descTipoLogradouro":"RUA ",   
	private String nomeBairroLogradouro; // "nomeBairroLogradouro"
	private DcCertidaoNegativaFaturas faturas; // "faturas":{    (Caso tenha faturas)
	private DcCertidaoNegativaFinanciamentos financiamentos; // "financiamentos":{    (Caso tenha debitos)
	private String nomeLogradouro; // "nomeLogradouro"
	private String nomeLocalidade; // "nomeLocalidade"
	/**
	 * Kept as text, so any leading zeros and punctuation of the CPF or CNPJ survive.
	 */
	private String cpfCnpjUsuario; // "cpfCnpjUsuario"
	/**
	 * Unlike its neighbours it has no sample in the notes. It is stored like the others and may be
	 * null.
	 */
	private String mensagemRetorno;
	private String titulo; // "$:titulo":"(Detalhes)",  
	/**
	 * The sample uses dot and comma separators. It is kept as text and never read as a number.
	 */
	private String nrVersao; // "$:nrVersao":"13.036,05",   

	/**
	 * @return the tipoComplLogradouro
	 */
	public String getTipoComplLogradouro() {
		return tipoComplLogradouro;
	}

	/**
	 * @param tipoComplLogradouro
	 *            the tipoComplLogradouro to set
	 */
	public void setTipoComplLogradouro(String tipoComplLogradouro) {
		this.tipoComplLogradouro = tipoComplLogradouro;
	}

	/**
	 * @return the localEData
	 */
	public String getLocalEData() {
		return localEData;
	}

	/**
	 * @param localEData
	 *            the localEData to set
	 */
	public void setLocalEData(String localEData) {
		this.localEData = localEData;
	}

	/**
	 * @return the codigoRetorno
	 */
	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	/**
	 * @param codigoRetorno
	 *            the codigoRetorno to set
	 */
	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	/**
	 * @return the descComplLogradouro
	 */
	public String getDescComplLogradouro() {
		return descComplLogradouro;
	}

	/**
	 * @param descComplLogradouro
	 *            the descComplLogradouro to set
	 */
	public void setDescComplLogradouro(String descComplLogradouro) {
		this.descComplLogradouro = descComplLogradouro;
	}

	/**
	 * @return the infComplLogradouro
	 */
	public String getInfComplLogradouro() {
		return infComplLogradouro;
	}

	/**
	 * @param infComplLogradouro
	 *            the infComplLogradouro to set
	 */
	public void setInfComplLogradouro(String infComplLogradouro) {
		this.infComplLogradouro = infComplLogradouro;
	}

	/**
	 * @return the numImovelLogradouro
	 */
	public String getNumImovelLogradouro() {
		return numImovelLogradouro;
	}

	/**
	 * @param numImovelLogradouro
	 *            the numImovelLogradouro to set
	 */
	public void setNumImovelLogradouro(String numImovelLogradouro) {
		this.numImovelLogradouro = numImovelLogradouro;
	}

	/**
	 * @return the cepLogradouro
	 */
	public String getCepLogradouro() {
		return cepLogradouro;
	}

	/**
	 * @param cepLogradouro
	 *            the cepLogradouro to set
	 */
	public void setCepLogradouro(String cepLogradouro) {
		this.cepLogradouro = cepLogradouro;
	}

	/**
	 * @return the parcelas
	 */
	public DcCertidaoNegativaParcelas getParcelas() {
		return parcelas;
	}

	/**
	 * @param parcelas
	 *            the parcelas to set
	 */
	public void setParcelas(DcCertidaoNegativaParcelas parcelas) {
		this.parcelas = parcelas;
	}

	/**
	 * @return the siglaUF
	 */
	public String getSiglaUF() {
		return siglaUF;
	}

	/**
	 * @param siglaUF
	 *            the siglaUF to set
	 */
	public void setSiglaUF(String siglaUF) {
		this.siglaUF = siglaUF;
	}

	/**
	 * @return the empresaScnGeral
	 */
	public String getEmpresaScnGeral() {
		return empresaScnGeral;
	}

	/**
	 * @param empresaScnGeral
	 *            the empresaScnGeral to set
	 */
	public void setEmpresaScnGeral(String empresaScnGeral) {
		this.empresaScnGeral = empresaScnGeral;
	}

	/**
	 * @return the localizador
	 */
	public String getLocalizador() {
		return localizador;
	}

	/**
	 * @param localizador
	 *            the localizador to set
	 */
	public void setLocalizador(String localizador) {
		this.localizador = localizador;
	}

	/**
	 * @return the lancamentos
	 */
	public DcCertidaoNegativaLancamentos getLancamentos() {
		return lancamentos;
	}

	/**
	 * @param lancamentos
	 *            the lancamentos to set
	 */
	public void setLancamentos(DcCertidaoNegativaLancamentos lancamentos) {
		this.lancamentos = lancamentos;
	}

	/**
	 * @return the nomeUsuario
	 */
	public String getNomeUsuario() {
		return nomeUsuario;
	}

	/**
	 * @param nomeUsuario
	 *            the nomeUsuario to set
	 */
	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	/**
	 * @return the descTipoLogradouro
	 */
	public String getDescTipoLogradouro() {
		return descTipoLogradouro;
	}

	/**
	 * @param descTipoLogradouro
	 *            the descTipoLogradouro to set
	 */
	public void setDescTipoLogradouro(String descTipoLogradouro) {
		this.descTipoLogradouro = descTipoLogradouro;
	}

	/**
	 * @return the nomeBairroLogradouro
	 */
	public String getNomeBairroLogradouro() {
		return nomeBairroLogradouro;
	}

	/**
	 * @param nomeBairroLogradouro
	 *            the nomeBairroLogradouro to set
	 */
	public void setNomeBairroLogradouro(String nomeBairroLogradouro) {
		this.nomeBairroLogradouro = nomeBairroLogradouro;
	}

	/**
	 * @return the faturas
	 */
	public DcCertidaoNegativaFaturas getFaturas() {
		return faturas;
	}

	/**
	 * @param faturas
	 *            the faturas to set
	 */
	public void setFaturas(DcCertidaoNegativaFaturas faturas) {
		this.faturas = faturas;
	}

	public DcCertidaoNegativaFinanciamentos getFinanciamentos() {
	    return financiamentos;
	}

	public void setFinanciamentos(DcCertidaoNegativaFinanciamentos financiamentos) {
	    this.financiamentos = financiamentos;
	}

	/**
	 * @return the nomeLogradouro
	 */
	public String getNomeLogradouro() {
		return nomeLogradouro;
	}

	/**
	 * @param nomeLogradouro
	 *            the nomeLogradouro to set
	 */
	public void setNomeLogradouro(String nomeLogradouro) {
		this.nomeLogradouro = nomeLogradouro;
	}

	/**
	 * @return the nomeLocalidade
	 */
	public String getNomeLocalidade() {
		return nomeLocalidade;
	}

	/**
	 * @param nomeLocalidade
	 *            the nomeLocalidade to set
	 */
	public void setNomeLocalidade(String nomeLocalidade) {
		this.nomeLocalidade = nomeLocalidade;
	}

	/**
	 * @return the cpfCnpjUsuario
	 */
	public String getCpfCnpjUsuario() {
		return cpfCnpjUsuario;
	}

	/**
	 * @param cpfCnpjUsuario
	 *            the cpfCnpjUsuario to set
	 */
	public void setCpfCnpjUsuario(String cpfCnpjUsuario) {
		this.cpfCnpjUsuario = cpfCnpjUsuario;
	}

	/**
	 * @return the mensagemRetorno
	 */
	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	/**
	 * @param mensagemRetorno
	 *            the mensagemRetorno to set
	 */
	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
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

    public String getExcluindoDetalhe() {
        return excluindoDetalhe;
    }

    public void setExcluindoDetalhe(String excluindoDetalhe) {
        this.excluindoDetalhe = excluindoDetalhe;
    }

}
