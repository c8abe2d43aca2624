/*
 * Holds the request codes, query-type numbers, Intent extra keys and REST endpoint paths of the
 * Cemig module. The Servico classes read the paths, and Util reads IDENT_TIPO_TXA.
 */
package br.gov.branotor.cemig.util;

/**
 * Constantes a serem utilizadas no aplicativo.
 */
public class Constantes {

    public static final Integer REQUEST_HOME = 1;

    /**
     * These three query types take the distinct values 1 to 3, so a receiver can tell them apart.
     */
    public static final Integer EXTRA_TIPO_CODIGO_PAGAMENTO = 1;
    public static final Integer EXTRA_TIPO_SEGUNDA_VIA = 2;
    public static final Integer EXTRA_TIPO_HISTORICO_FATURAMENTO = 3;
    /**
     * Every endpoint below is this relative prefix plus a segment that ends in "/". For example,
     * URL_LEITURA becomes "/egov-servicos-web/rest/cemig/leitura/".
     */
    private static final String URL_SERVICOS_CEMIG = "/egov-servicos-web/rest/cemig/";
    public static final String URL_CONSULTAR_INSTALACOES_ITEM = URL_SERVICOS_CEMIG + "consultaInstalacaoPorParceiroNegocio/";
    public static final String URL_CONSULTAR_INSTALACOES_LISTA = URL_SERVICOS_CEMIG + "listarInstalacoesPorParceiroNegocio/";
    public static final String URL_LISTAR_HISTORICO_FATURAS = URL_SERVICOS_CEMIG + "listarHistoricoFaturas/";
    /**
     * ServicoConsultaCodigoPagamento reads this path, and ServicoConsultaSegundaViaConta reads the
     * PDF path on the next line.
     */
    public static final String URL_SEGUNDA_VIA_CONTA = URL_SERVICOS_CEMIG + "segundaVia/";
    public static final String URL_SEGUNDA_VIA_CONTA_PDF = URL_SERVICOS_CEMIG + "sengundaViaPdf/";
    public static final String URL_LISTAR_DEBITOS = URL_SERVICOS_CEMIG + "listarDebitos/";
    public static final String URL_LEITURA = URL_SERVICOS_CEMIG + "leitura/";

    /**
     * Parâmetro usado no Intent
     */
    public static final String EXTRA_INSTALACAO = "instalacao";
    public static final String EXTRA_CLASSE_SECUNDARIA = "classeSecundaria";
    public static final String EXTRA_TIPO_CONSULTA_CEMIG = "consultaTipo";
    public static final String EXTRA_NUMERO_CLIENTE = "numeroCliente";
    public static final String EXTRA_CONSULTA_CEMIG = "consultaCemig";
    /**
     * Util sends this as the rate-type identifier of every second-copy PDF request.
     */
    public static final String IDENT_TIPO_TXA = "33";
    public static final String EXTRA_TIPO_LISTA_FATURA = "listaFatura";
    public static final String EXTRA_PROTOCOLO = "protocolo";

}
