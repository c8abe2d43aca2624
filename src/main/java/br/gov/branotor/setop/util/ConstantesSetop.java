/*
 * Shared constants: string keys for intent extras and bundles, request codes for activity results,
 * and pixel bounds for attached images. The bounds are passed to the image decoding and resizing
 * calls in SetopGetBitmapFromDataAsyncTask, and ID_RODOVIA is the extra key read by the stretch
 * list screen.
 */
package br.gov.branotor.setop.util;

public class ConstantesSetop {

    /**
     * Keys for extras and saved state; a sender and its receiver must use the same constant for a
     * value to be found.
     */
    public static final String NUMERO_OCORRENCIA = "NUMEROOCORRENCIA";
    public static final String DATA_OCORRENCIA = "DATAOCORRENCIA";
    public static final String ANEXO = "ANEXO";
    public static final String TRAJETO = "TRAJETO";
    public static final String RESPOSTA = "RESPOSTA";
    public static final String LINHA = "LINHA";
    public static final String RODOVIA = "RODOVIA";
    public static final String TRECHO = "TRECHO";
    public static final String ID_ATENDIMENTO = "IDATENDIMENTO";
    public static final String ID_ASSUNTO = "IDASSUNTO";
    public static final String IS_NUMERO_LINHA = "ISNUMEROLINHA";
    public static final String ARRAY_DATE = "ARRAY_DATE";
    public static final String VALUE_SELECTED = "VALUE_SELECTED";
    /**
     * Request codes for activity results; every value in this class is distinct, so a result
     * handler can tell callers apart by code alone, and all fit in 16 bits, the range accepted for
     * codes started from a FragmentActivity.
     */
    public static final int REQUEST_CODE_GPS = 111;
    public static final int REQUEST_CODE_BUSCA_CIDADE_GPS = 2436;
    public static final int REQUEST_CODE_BUSCA_LOCALIDADE_DESTINO = 2437;
    public static final int REQUEST_CODE_BUSCA_LOCALIDADE_ORIGEM = 2438;
    public static final int REQUEST_CODE_BUSCA_CIDADE_DESTINO = 2439;
    public static final int REQUEST_CODE_BUSCA_LINHA = 2440;
    public static final int REQUEST_CODE_BUSCA_CONTEUDO_ANEXO = 2441;
    public static final int REQUEST_CODE_BUSCA_CIDADE = 2456;
    public static final int REQUEST_CODE_BUSCA_TRECHO = 2454;
    public static final int REQUEST_CODE_BUSCA_RODOVIA = 2455;
    public static final int REQUEST_CODE_INFORMAR_MANUAL = 2453;
    public static final int REQUEST_CODE_ENVIO_OCORRENCIA = 2450;
    public static final int REQUEST_CODE_BUSCA_LINHA_POR_NUMERO_INTER = 2451;
    public static final int REQUEST_CODE_BUSCA_LINHA_RMBH = 2452;
    public static final int REQUEST_CODE_BUSCA_DETALHE_OCORRENCIA = 2448;
    public static final int LIMITE_IMAGENS_OCORRENCIA = 3;
    public static final int REQUEST_CODE_BUSCA_VEICULO = 2449;

    public static final Long ID_TIPO_VIAGEM_PD = 1L;
    /**
     * Passed in the order max width, max height, min width, min height to ImageUtil when an
     * attachment is decoded or resized.
     */
    public static final int LARGURA_MINIMA_IMAGEM = 640;
    public static final int ALTURA_MINIMA_IMAGEM = 480;
    public static final int ALTURA_MAXIMO_IMAGEM = 1000;
    public static final int LARGURA_MAXIMO_IMAGEM = 1000;
    /**
     * Extra key for the road code; the stretch list screen copies it into the query example's
     * sgRodovia.
     */
    public static final String ID_RODOVIA = "ID_RODOVIA";
    public static final String FORMATDATAID = "yyyyMMddHHmmSSS";
    public static final String TRAMITACAO = "TRAMITACAO";

    public static final String OCORRENCIA = "OCORRENCIA";
    public static final String PONTO_DESTINO = "PONTODESTINO";
    public static final String PONTO_ORIGEM = "PONTOORIGEM";
    public static final String NOME_EMPRESA = "NOMEEMPRESA";
    public static final String ATENDIMENTO = "ATENDIMENTO";
    public static final String ITINERARIOS = "ITINERARIOS";
    /**
     * Text with HTML markup and a non-ASCII character written as a Unicode escape; its link only
     * works where the string is rendered as HTML.
     */
    public static final String URL_QUADRO_HORARIO_COMPLETO = "Quadro de hor\u00e1rio completo, <strong> <a href=\"http://www.consultas.der.mg.gov.br/grgx/sgtm/consulta_linha.xhtml\">Clique aqui</a> </strong";
}
