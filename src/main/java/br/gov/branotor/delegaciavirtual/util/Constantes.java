/*
 * Shared constant values for screens and tasks: intent extra keys, request codes, address and
 * vehicle-role codes, occurrence nature codes, image size limits and a timestamp pattern.
 * DanosVeiculoUtil compares TIPO_IMAGEM_VEICULO_CARRO and TIPO_IMAGEM_VEICULO_MOTO with a vehicle
 * type's image type. GetBitmapFromDataAsyncTask passes the image size limits into decoding and
 * resizing.
 */
package br.gov.branotor.delegaciavirtual.util;

public class Constantes {

    public static final String INSERIR_ENDERECO = "Inserir endereço";

    public static final String TITLE = "Título";

    public static final String TIPO_ENDERECO = "Tipo endereço";

    public static final String ENDERECO_SELECIONADO = "Endereço selecionado";

    /**
     * Address type codes 1 to 3; each keeps a distinct value so a receiver can tell the three
     * address kinds apart.
     */
    public static final int  ENDERECO_RESIDENCIAL = 1;

    public static final int  ENDERECO_HOSPEDAGEM = 2;

    public static final int  ENDERECO_FATO = 3;

    public static final String MENU_DELEGACIA_SERIALIZADO = "MENU_DELEGACIA_SERIALIZADO";

    /**
     * Request codes are matched when an activity result comes back, so each one must stay unique
     * among the requests started from the same screen; note that 389 and 390 sit next to each
     * other, as do 2455 to 2457.
     */
    public static final int REQUEST_CODE_BUSCA_CIDADE = 390;

    public static final int REQUEST_CODE_BUSCA_CIDADE_GPS = 389;

    public static final int REQUEST_CODE_BUSCA_CIDADE_ENDERECO = 2457;
    public static final int REQUEST_CODE_BUSCA_CIDADE_ENDERECO_HOSPEDAGEM = 2455;
    public static final int REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE = 2456;

    public static final int REQUEST_CODE_BUSCA_LOGRADOURO = 644;

    public static final int REQUEST_CODE_BUSCA_LOGRADOURO_HOSPEDAGEM = 645;

    public static final int REQUEST_CODE_BUSCA_ENDERECO = 647;

    public static final int REQUEST_CODE_BUSCA_ENDERECO_HOSPEDAGEM = 646;

    public static final int REQUEST_CODE_BUSCA_CNH = 648;

    public static final int REQUEST_CODE_VALIDA_EMAIL = 649;

    public static final int REQUEST_CODE_VALIDA_VEICULO = 656;

    public static final int REQUEST_CODE_BUSCA_ADICIONAIS_VEICULO = 657;

    /**
     * Nature-of-operation codes are strings rather than ints, so comparing them needs equals
     * rather than ==.
     */
    public static final String NATUREZA_OPERACAO_PDO = "2";

    public static final String NATUREZA_OPERACAO_ATSV = "1";

    public static final String NATUREZA_OPERACAO_FUR = "7";

    public static final String EXTRA_CONSULTA_DADOS_ANTECEDENTES = "dadosAntecedentes";

    public static final String EXTRA_ID = "ID";

    public static final String EXTRA_ID_DOCUMENTO = "EXTRA_ID_DOCUMENTO";

    public static final String EXTRA_ID_VEICULO_ENVOLVIDO = "VEICULO_ENVOLVIDO";

    /**
     * Vehicle role codes 1, 2 and 3, one for each combination of owner and driver.
     */
    public static final int SOMENTE_PROPRIETARIO = 1;

    public static final int SOMENTE_CONTUDOR = 2;

    public static final int PROPRIETARIO_CONDUTOR = 3;


    public static final String DOCUMENTO = "DOCUMENTO";

    public static final String DOCUMENTO_RETORNO_OCORRENCIA = "DOCUMENTO_RETORNO_OCORRENCIA";

    public static final String DOCUMENTO_BANCARIO = "DOC_BANCARIO";

    public static final String DOCUMENTO_PESSOA = "DOCUMENTO_PESSOA";
    public static final String OBJETO = "OBJETO";

    public static final int NUMERO_TOTAL_TESTEMUNHAS = 2;

    public  static final int NUMERO_TOTAL_VEICULO_ENVOLVIDOS = 4;

    public static final String URL_CONSULTA_ATESTADO = "/egov-servicos-web/rest/cidadaos/consultaatestado";

    public static final int TIPO_IMAGEM_VEICULO_PRINCIPAL = 1;
    public static final int TIPO_IMAGEM_VEICULO_ENVOLVIDO = 2;
    public static final int TIPO_IMAGEM_ACIDENTE = 3;
    /**
     * String forms of the vehicle image type; they serve as case labels in DanosVeiculoUtil's
     * switch statements, which works only because they are compile-time constants.
     */
    public static final String TIPO_IMAGEM_VEICULO_CARRO = "1";
    public static final String TIPO_IMAGEM_VEICULO_MOTO = "2";

    /**
     * Minimum size of 640 by 480 pixels, passed as the lower bounds when
     * GetBitmapFromDataAsyncTask decodes or resizes a picture.
     */
    public static final int LARGURA_MINIMA_IMAGEM = 640;
    public static final int ALTURA_MINIMA_IMAGEM = 480;

    /**
     * Upper bounds of 1000 by 1000 pixels, used when a bitmap returned in intent extras is
     * resized.
     */
    public static final int LARGURA_MAXIMO_IMAGEM = 1000;
    public static final int ALTURA_MAXIMO_IMAGEM = 1000;

    public static final int TAMANHO_MAXIMO_IMAGEM = 1000;


    /**
     * Date pattern producing 17 digits, running from the year down to milliseconds.
     */
    public static final String FORMATDATAID = "yyyyMMddHHmmssSSS";


}
