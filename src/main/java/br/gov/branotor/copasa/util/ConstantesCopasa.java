package br.gov.branotor.copasa.util;

/**
 * Constantes do projeto.
 */
public class ConstantesCopasa {

	/**
	 * Caminho base dos serviços Copasa.
	 */
	private static final String urlUsuariosCopasa = "/egov-servicos-web/rest/copasa/";

	/**
	 * Constantes Web Services
	 */
	private static final String PATH_IMOVEIS = "consultaimoveis/";
	/**
	 * Every path ends in "/" and is appended to the base path, e.g. base + PATH_IMOVEIS gives
	 * "/egov-servicos-web/rest/copasa/consultaimoveis/".
	 */
	private static final String PATH_IMOVEIS_CPF_CNPJ = "consultaimoveisporcpfcnpj/";
	private static final String PATH_IDENTIFICADOR = "consultaimoveisporidentificador/";
	private static final String PATH_HISTORICO_CONSUMO = "consultahistoricopormatricula/";
	private static final String PATH_CONTAS_PAGAS = "consultacontaspagaspormatricula/";
	private static final String PATH_CERTIDAO_NEGATIVA_DEBITO = "obtemcertidaonegativadebito/";
	/**
	 * Differs from PATH_CERTIDAO_NEGATIVA_DEBITO only in the endpoint name, and both URLs are
	 * public.
	 */
	private static final String PATH_CERTIDAO_NEGATIVA_DEBITO_NOVO = "obtemcertidaonegativadebitoNovo/";

	/**
	 * Service codes are kept as strings, not numbers.
	 */
	public static final String CODIGO_SERVICO_VAZAMENTO_PADRAO = "14900";
	public static final String CODIGO_SERVICO_VAZAMENTO_ESGOTO_PADRAO = "32600";
	public static final String CODIGO_SERVICO_VAZAMENTO_RUA = "14800";
	public static final String CODIGO_SERVICO_VAZAMENTO_ESGOTO_RUA = "31500";

	/**
	 * Url de consulta de imóveis
	 */
	public static final String urlImoveis = urlUsuariosCopasa + PATH_IMOVEIS;

	/**
	 * Url de consulta de histórico de consumo
	 */
	public static final String urHistoricoConsumo = urlUsuariosCopasa + PATH_HISTORICO_CONSUMO;

	/**
	 * Url de consulta de contas pagas
	 */
	public static final String urlContasPagasDetalhe = urlUsuariosCopasa + PATH_CONTAS_PAGAS;

	/**
	 * Url de consulta de faturas em aberto
	 */
	public static final String urlConsultaListaFaturasEmAberto = "/egov-servicos-web/rest/copasa/consultafaturasemaberto/";

	/**
	 * Url de geração da Certidao Negativa de Débito.
	 */
	public static final String urlCertidaoNegativaDebito = urlUsuariosCopasa + PATH_CERTIDAO_NEGATIVA_DEBITO;

	/**
	 * Url de geração da Certidao Negativa de Débito.
	 */
	public static final String urlCertidaoNegativaDebitoNovo = urlUsuariosCopasa + PATH_CERTIDAO_NEGATIVA_DEBITO_NOVO;

	/**
	 * Constante para extra do tipo de vazamento
	 */
	public static final int EXTRA_VAZAMENTO_AGUA = 0;

	/**
	 * Constante para extra do tipo de vazamento
	 */
	public static final int EXTRA_VAZAMENTO_ESGOTO = 1;

	/**
	 * Holds EXTRA_VAZAMENTO_AGUA (0) or EXTRA_VAZAMENTO_ESGOTO (1). Readers that default to 0
	 * treat a missing value as AGUA.
	 */
	public static final String EXTRA_VAZAMENTO_TIPO = "vazamentoTipo";
	public static final String EXTRA_VAZAMENTO_RUA = "vazamentoRua";
	public static final String EXTRA_HISTORICO_CONSUMO = "historicoConsumo";
	public static final String INFORMAR_VAZAMENTO = "INFORMAR_VAZAMENTO";
	public static final String MUNICIPIO_SELECIONADO = "MUNICIPIO_SELECIONADO";

	public static final int MAINSPINNERADDITEM_USUARIO = 1332;

	/**
	 * Código de request para o método onActivityResult.
	 */
	public static final int REQUEST_CODE_BUSCA_CIDADE = 400;
	/**
	 * Request codes 400 to 402 must stay distinct from each other and from any other code handled
	 * in the same onActivityResult.
	 */
	public static final int REQUEST_CODE_BUSCA_ENDERECO = 401;

	public static final int REQUEST_CODE_BUSCA_CONSISTE_ENDERECO = 402;

}
