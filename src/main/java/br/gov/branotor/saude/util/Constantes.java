/*
 * Holds shared constants for the health screens: string keys for passing values between screens,
 * integer request codes, string codes for statuses, categories and age groups, and HTML text
 * fragments. It has no behavior of its own. Other code reads these fields by name, so changing a
 * value changes every place that uses it.
 */
package br.gov.branotor.saude.util;

public class Constantes {

    public static final String EXTRA_REGIONAL = "regional";
    public static final String CARTAOVACINA = "CARTAOVACINA";
    public static final String CIDADAOVO = "CIDADAOVO";
    public static final String TIPO = "TIPO";

    /**
     * The bag-status codes are the strings "1" to "4". Other groups below reuse the same strings,
     * so a code only has meaning together with the group it was read from.
     */
    public static final String TIPO_BOLSA_CRITICO = "1";
    public static final String TIPO_BOLSA_ALERTA = "2";
    public static final String TIPO_BOLSA_ADEQUANDO = "3";
    public static final String TIPO_BOLSA_ESTAVEL = "4";


    /**
     * These four request codes all differ, so a returned result can be matched to the request that
     * started it.
     */
    public static final int REQUEST_CODE_BUSCA_VACINA = 656;
    public static final int REQUEST_CODE_GRAVA_VACINA = 657;
    public static final int REQUEST_BUSCA_SERVICO_DOACAO = 2456;
    public static final int REQUEST_CODE_USUARIO = 913;

    public static final String EXTRA_ID_CIDADAO_VACINA = "id";
    public static final String INFO_STATUS_PROCESSO = "_INFO_PROC";
    public static final String DADOS_REGIONAL = "_INFO_REGIONAL";
    /**
     * These three strings are HTML anchor markup, so they appear as links only where the text is
     * rendered as HTML rather than set as plain text.
     */
    public static final String DECLARACAO_AUTORIZADORA_COVID_19 = "Faz parte do grupo de risco do COVID-19? Utilize a declaração autorizadora no link <a href='https://bit.ly/2TXhb8J'><strong>https://bit.ly/2TXhb8J</strong></a>";
    public static final String MAIS_INFORMACOES2_CONSULTA_SOLICITACAO = "<a href='http://www.saude.mg.gov.br/obtermedicamentosceaf'><strong>Mais informações</strong></a>";
    public static final String MAIS_INFORMACOES_CONSULTA_RELACAO = "<a href='http://www.saude.mg.gov.br/obtermedicamentos'><strong>Mais informações</strong></a>";

    // vacinas
    public static final int NAO_APLICADAS = 1;
    public static final int APLICADAS = 2;
    public static final int FUTURAS = 3;

    //medicamentos
    public final static int RESQUEST_MEDICAMENTO = 0x00000289;
    public final static String EXTRA_CNS = "cns";
    public final static String EXTRA_CPF = "cpf";
    public final static String EXTRA_MEDICAMENTO_CODIGO = "medicamentoCodigo";
    public final static String EXTRA_MEDICAMENTO_DESCRICAO = "medicamentoDescricao";
    public final static String EXTRA_MEDICAMENTO_ITEM = "medicamentoItem";
    public final static String EXTRA_CONSULTA_MEDICAMENTO = "consultaMedicamento";
    public final static String EXTRA_CONSULTA_ITEM_FINANCEIRO = "itemFinanceiro";
    public final static String MEDICAMENTO_ITEM_FINANCEIRO = "1";
    public static String MEDICAMENTO_ITEM_MEDICAMENTO = "2";
    public final static String EXTRA_DATA_NASCIMENTO = "dataNascimento";
    public final static String EXTRA_CODIGO_CIDADE = "codigoCidade";

    //Situação do Medicamento
    public final static String EM_ANALISE = "2";
    public final static String EM_CERTIFICACAO = "1";

    //codigo processo
    public final static String EXTRA_CODIGO_PROCESSO = "codigoProcesso";
    public final static String EXTRA_PROCESSO = "processo";

    //PACIENTE
    public final static String CODIGO_CRIANCA = "1";
    public final static String CODIGO_ADOLESCENTE = "2";
    public final static String CODIGO_ADULTO = "3";
    public final static String CODIGO_IDOSO = "4";

    public final static String EXTRA_ABA = "ABA";


    public final static String EXTRA_VACINA = "VACINA";
    public final static String EXTRA_CODIGO_MEDICAMENTO = "codigoMedicamento";


    public final static String TITULO = "TITULO";


}
