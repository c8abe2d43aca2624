/*
 * Holds the shared constants of the DETRAN module: driver license type codes, key strings, path
 * fragments and the REST endpoint paths that the Servico classes build their URLs from. Each
 * endpoint is a base path plus a suffix. Every endpoint ends in a slash because the services
 * append their parameters straight after it.
 */
package br.gov.branotor.detran.util;

public class Constantes {

    /**
     * Banco passes CNHNOVA and CNHVELHA as the Condutor tipo value.
     */
    public static final int CNHNOVA = 1;
    public static final String TAG_CNHNOVA = "NOVA";
    public static final int CNHVELHA = 2;

    public static final int MAINSPINNERADDITEM_CONDUTOR = 1330;
    public static final int MAINSPINNERADDITEM_VEICULO = 1329;

    public static final String CNH = "cnh";
    public static final String CPF = "cpf";

    /**
     * Only the DEFESA, RECURSO, DER and OUTROS fragments carry a trailing slash. The
     * numeroProcesso, cpfCnpj and veiculo fragments do not, so joining them to further text needs
     * its own separator.
     */
    public static final String PATH_INFRACAO_DEFESA = "defesa/";
    public static final String PATH_INFRACAO_NUMEROPROCESSO = "numeroProcesso";
    public static final String PATH_INFRACAO_CPFCNPJ = "cpfCnpj";
    public static final String PATH_INFRACAO_VEICULO = "veiculo";
    public static final String PATH_INFRACAO_RECURSO = "recurso/";
    public static final String PATH_TIPO_DER = "der/";
    public static final String PATH_TIPO_OUTROS = "outros/";

    /**
     * The placa and renavam keys have no _KEY suffix in their text while the five below do, so
     * lookups must use these constants rather than retype the strings.
     */
    public static final String EXTRATO_MULTAS_PLACA_KEY = "EXTRATO_MULTAS_PLACA";
    public static final String EXTRATO_MULTAS_RENAVAM_KEY = "EXTRATO_MULTAS_RENAVAM";

    public static final String EXTRATO_MULTAS_VALOR_INFRACAO_KEY = "EXTRATO_MULTAS_VALOR_INFRACAO_KEY";
    public static final String EXTRATO_MULTAS_CODIGO_INFRACAO_KEY = "EXTRATO_MULTAS_CODIGO_INFRACAO_KEY";
    public static final String EXTRATO_MULTAS_SEQUENCIA_INFRACAO_KEY = "EXTRATO_MULTAS_SEQUENCIA_INFRACAO_KEY";
    public static final String EXTRATO_MULTAS_ORGAO_AUTUADOR_CODIGO_KEY = "EXTRATO_MULTAS_ORGAO_AUTUADOR_CODIGO_KEY";
    public static final String EXTRATO_MULTAS_ORGAO_AUTUADOR_DESCRICAO_KEY = "EXTRATO_MULTAS_ORGAO_AUTUADOR_DESCRICAO_KEY";
    public static final String EXTRATO_MULTAS_INFRACAO_DESCRICAO_KEY = "EXTRATO_MULTAS_INFRACAO_DESCRICAO_KEY";
    public static final String EXTRATO_MULTAS_PROCESSAMENTO_KEY = "EXTRATO_MULTAS_PROCESSAMENTO_KEY";

    // URLs para webservice
    public static final String urlVeiculos = "/egov-servicos-web/rest/veiculos/";
    /**
     * Derived by concatenation when the class initializes, e.g. urlDadosVeiculo is
     * /egov-servicos-web/rest/veiculos/situacao/. Changing urlVeiculos moves all six vehicle
     * endpoints.
     */
    public static final String urlDadosVeiculo = urlVeiculos + "situacao/";
    public static final String urlDetalheAutucaoVeiculo = urlVeiculos + "autuacoes/";
    public static final String urlDetalheMultaVeiculo = urlVeiculos + "multas/";
    public static final String urlMotivoNaoLicenciamento = urlVeiculos + "licenciamento/";
    public static final String urlImpedimentoVeiculo = urlVeiculos + "impedimentos/";
    public static final String urlIpva = urlVeiculos + "consultaipva/";
    /**
     * urlHabilitacao is the base of the CNH situation, administrative process, process detail and
     * driver points endpoints below.
     */
    public static final String urlHabilitacao = "/egov-servicos-web/rest/habilitacao/";
    public static final String urlSituacaoCNH = urlHabilitacao + "situacao/";
    public static final String urlProcessoAdministrativoTransito = urlHabilitacao + "processo/consultar/";
    public static final String urlProcessoAdministrativoTransitoDetalhe = urlHabilitacao + "processo/exibirDetalhes/";
    public static final String urlPontuacaoCondutor = urlHabilitacao + "pontuacao/";
    public static final String urlCondutores = "/egov-servicos-web/rest/condutores/";
    /**
     * urlDefesa and urlRecurso derive from this, e.g. urlRecurso is
     * /egov-servicos-web/rest/infracoes/recurso/.
     */
    public static final String urlInfracoes = "/egov-servicos-web/rest/infracoes/";
    public static final String urlDefesa = urlInfracoes + "defesa/";
    public static final String urlRecurso = urlInfracoes + "recurso/";
}
