/*
 * Holds the app's shared constants as static fields: flags, view and screen codes, request and
 * result codes, intent extra keys, date patterns, input masks, REST paths, host names, MIME types
 * and notification channel identifiers. Every field is final except settingsSelectedAmbient, the
 * one piece of mutable shared state, which stays null until some code assigns it. The derived
 * paths are built by string concatenation during class initialization, so changing servicos or
 * urlCidadao changes every path built from them.
 */
package br.gov.branotor.comum.util;

import br.gov.branotor.comum.webservice.ServicoBase;

public class Constantes {

    /**
     * Boxed Integer flags; comparing them with equals checks the value, whereas == on Integer
     * objects compares references.
     */
    public static final Integer FLAG_NUMERO_UTILIZADO = 1;
    public static final Integer FLAG_NUMERO_NAO_UTILIZADO = 0;
    /**
     * Minimum password length: a length check against it accepts six characters and rejects five.
     */
    public static final Integer RULE_QUANT_MINIMO_SENHA = 6;

    //views que vem para a tela principal
    public static final int HOME_FRAGMENT = -1;
    /**
     * Negative codes for screens the main screen can open, kept below zero so they never coincide
     * with the positive request and result codes further down.
     */
    public static final int PERFIL_ACTIVITY = -2;
    public static final int CONFIG_ACTIVITY = -3;

    /**
     * Layout choice for the favourites view, grid or list, stored as a boxed Integer like the
     * flags above.
     */
    public static final Integer VIEW_FAVORITOS_GRID = 1;
    public static final Integer VIEW_FAVORITOS_LISTA = 2;

    /**
     * NAO contains a non-ASCII character, so it survives a request body only under a charset such
     * as the UTF-8 declared in CONTENTTYPE.
     */
    public static final String NAO = "NÃO";
    public static final String SIM = "SIM";
    public static final int COD_MENSAGEM_SERVER = 0;
    /**
     * HTTP method names in upper case, the form HttpURLConnection.setRequestMethod accepts.
     */
    public static final String PUT = "PUT";
    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String DELETE = "DELETE";

    public static final Integer REQUEST_HOME = 1;

    /**
     * Each of these values equals its own field name, so it serves as a lookup key rather than as
     * data.
     */
    public static final String CODIGO_SISTEMA = "CODIGO_SISTEMA";
    public static final String CODIGO_CLIENTE = "CODIGO_CLIENTE";
    public static final String CODIGO_SUB_SERVICO = "CODIGO_SUB_SERVICO";
    public static final String CODIGO_SERVICO_INTERNO = "CODIGO_SERVICO_INTERNO";
    public static final String CODIGO = "CODIGO";

    public static final String NOME_SERVICO = "NOME_SERVICO";

    public static final String INFORMACOES = "INFORMACOES";

    public static final String PONTOS_DE_MINAS = "pontosDeMinas";
    public static final String ITEM_ATUALIZAR_DADOS = "ITEM_ATUALIZAR_DADOS";
    /**
     * SimpleDateFormat pattern with milliseconds (SSS) and a bare Z, which writes the zone as an
     * offset such as -0300 and reads it back when parsing.
     */
    public static final String DATEFORMATSTRINGSATU = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String DATEFORMATSTRINGSHORT = "yyyy-MM-dd";
    public static final String DATEFORMATSTRINGSHORTTIMESERVER = "yyyy-MM-dd HH:mm:ss";
    public static final String DATEFORMATSHORTBR = "DD/MM/AAAA";
    public static final String DATEFORMATMESANOBR = "MM/AAAA";
    /**
     * Here Z is quoted, so it is printed and matched as a plain letter; the formatter's own time
     * zone is applied unchanged, so the trailing Z is only accurate when that zone is UTC.
     */
    public static final String DATEFORMATSTRINGSHORTTIME = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String DATEFORMATMESANO = "MM/yyyy";
    public static final String DATEFORMATSHORTJORNAL = "yyyy/MM/dd";
    /**
     * Same text as DATEFORMATSTRINGSHORT, and DATEFORMATBARRAMENTO matches
     * DATEFORMATSTRINGSHORTTIMESERVER, so each pair formats identically.
     */
    public static final String DATEFORMATSHORTJORNAL2 = "yyyy-MM-dd";
    public static final String DATEFORMATBARRAMENTO = "yyyy-MM-dd HH:mm:ss";
    public static final String TIMEFORMATSTRING = "HH:mm";
    public static final String TIMEFULLFORMATSTRING = "HH:mm:ss";
    public static final String DATEFORMATSTRING = "dd/MM/yyyy HH:mm:ss";
    public static final String DATEFORMATSHORT = "dd/MM/yyyy";
    public static final String DATEFORMATSHORTTIME = "dd/MM/yyyy HH:mm";
    /**
     * EEE and MMM give abbreviated day and month names whose language follows the formatter's
     * Locale, not the pattern.
     */
    public static final String DATEFORMATPICKER = "EEE, d MMM";
    public static final String DATE_FORMAT_STRING_MIN = "dd MMM yyyy";
    public static final String CONTENTTYPE = "application/json;charset=UTF-8";

    /**
     * Order matters if the array is tried in sequence: DateFormat.parse(String) ignores trailing
     * text, so the date-only pattern would also accept a full timestamp and silently drop its
     * time.
     */
    public static final String[] DATE_FORMATS = { DATEFORMATSTRINGSHORTTIMESERVER, DATEFORMATSTRINGSHORT};

    /**
     * Laid out in the DATEFORMATSTRINGSHORTTIMESERVER pattern, so a formatter built from that
     * pattern parses it.
     */
    public static final String DATAINICIAL = "1900-01-01 00:00:00";

    public static final Integer PERFIL_VERIFICADO = 1;

    /**
     * Descricao do Codigo de Recurso SSC
     */
    public static final String COD_RECURSO_SSC = "COD_RECURSO_SSC";
    /**
     * Descricao do Codigo de Recurso SSC do serviço fale conosco
     */
    public static final String COD_RECURSO_SSC_FALE_AQUI = "FALECONOSCO001";

    //Constantes usadas nos parametros do EXTRA de estado para todas as telas.
    public static final String EXTRA_CPF = "cpf";
    /**
     * Unlike the surrounding extra keys, these four hold short code values ("F", "J", "1", "2")
     * rather than key names.
     */
    public static final String EXTRA_PESSOA_FISICA = "F";
    public static final String EXTRA_DOCUMENTO_CPF = "1";
    public static final String EXTRA_DOCUMENTO_CNS = "2";
    public static final String EXTRA_PESSOA_JURIDICA = "J";
    public static final String EXTRA_PESSOA_TIPO = "tipoPessoa";
    /**
     * Placeholder entry for selection lists: id -1 paired with the prompt text in SELECIONE_DESC.
     */
    public static final int SELECIONE_ID = -1;
    public static final String SELECIONE_DESC = "Selecione uma opção";
    /**
     * Intent extra keys are plain strings, so the sending and receiving screens must use the same
     * constant; renaming a value breaks any reader still using the old text.
     */
    public static final String EXTRA_IDENTIFICADOR_USUARIO = "identificadorUsuario";
    public static final String EXTRA_FLUXO = "FLUXO";
    public static final String EXTRA_CPF_CNPJ = "cpfcnpj";
    public static final String EXTRA_CNPJ = "cnpj";
    public static final String EXTRA_MATRICULA = "matricula";
    public static final String EXTRA_NOME_CLIENTE = "nomeCliente";
    public static final String EXTRA_ENDERECO = "endereco";
    public static final String EXTRA_CIDADAO = "cidadao";
    public static final String EXTRA_LOGADO = "Logado";
    public static final String EXTRA_TELA_ORIGEM = "telaOrigem";
    public static final String EXTRA_MARKER_NAME = "markerName";
    public static final String EXTRA_CLASSE_DETALHE = "classeDetalhe";

    /**
     * Extras usadas na saude.
     */
    public static final String EXTRA_SAUDE_CODIGO_CIDADE ="codigoCidade";
    /**
     * Extra keys for the health screens, following the same key-string rule as the extras above.
     */
    public static final String EXTRA_SAUDE_LISTA_CARREGADA ="listaCarregada";
    public static final String EXTRA_SAUDE_LISTA_PESQUISAVEL ="listaPesquisavel";
    public static final String EXTRA_SAUDE_CODIGO_REGIONAL ="codigoRegional";

    /**
     * Nomenclatura da class Login SSC no MGApp.
     */
    public static final String NAME_CLASS_LOGIN_SSC = "br.gov.branotor.socialminas.ui.controller.SMLoginSscActivity";


    /**
     * Result de login SSC do MGApp
     */
    public static final int REQUEST_CODE_MENU_PRINCIPAL = 100;
    /**
     * Request codes passed when starting a screen for a result; Android returns the same number to
     * onActivityResult, which is how each returning screen is told apart.
     */
    public static final int REQUEST_CODE_CADASTRO = 1328;
    public static final int REQUEST_CODE_ATUALIZA_CADASTRO = 816;
    public static final int REQUEST_CODE_CADASTRA_CPF = 817;
    public static final int REQUEST_CODE_FAZER_LOGOUT = 818;
    public static final int RESULT__CODE_ACESSAR = 819;
    public static final int REQUEST_CODE_ATUALIZA_FAVORITOS = 819;
    /**
     * App-specific value, not Android's Activity.RESULT_OK (-1), so a result set with one is not
     * recognised by a check against the other.
     */
    public static final int RESULT_OK = 2081;
    public static final int RESULT_FAIL = 550;
    public static final int SAIR = 999999999;
    public static final int RESULT_CARREGA_HOME_FRAGMENT = 291;

    public static final int BACKBUTTON = 1331;
    /**
     * Like the other keys here, each value equals its field name.
     */
    public static final String MENU_SERIALIZADO = "MENU_SERIALIZADO";
    public static final String MENU_CODIGO_SSC = "MENU_CODIGO_SSC";

    public static final String TIPO_OPERACAO_MULT_REAG = "TIPO_OPERACAO_MULT_REAG";
    public static final String TIPO_PESSOA = "TIPO_PESSOA";
    public static final int MAINSPINNERADDITEM_USUARIO = 1328;
    public static final int MAINSPINNERADDITEM = 1329;
    public static final int MAINSPINNERADDITEM_EMPRESA = 1331;
    public static final int MAINACTIVITY = 1330;

    /**
     * Mode names for presenting an error, either by inflating a view or by showing a toast.
     */
    public static final String ERROR_VIEW_INFLATE_MODE_INFLATE = "inflate";
    public static final String ERROR_VIEW_INFLATE_MODE_TOAST = "toast";

    /**
     *
     * Mascaras
     */

    public static final String MASCARA_CPF = "###.###.###-##";
    /**
     * Counting # positions, the CPF mask has 11 and the CNPJ mask 14; the other characters are
     * literal separators.
     */
    public static final String MASCARA_CNPJ = "##.###.###/####-##";
    public static final String MASCARA_TELEFONE = "(##)####-####";
    /**
     * The newer phone mask has 11 # positions against 10 in the older one; TELEFONE_NOVO equals
     * TELEFONE_CELULAR and TELEFONE equals TELEFONE_ANTIGO.
     */
    public static final String MASCARA_TELEFONE_NOVO = "(##)#####-####";
    public static final String MASCARA_TELEFONE_CELULAR = "(##)#####-####";
    public static final String MASCARA_TELEFONE_ANTIGO = "(##)####-####";

    /**
     * Date, CNH and CEP masks hold 8, 11 and 8 # positions, and MASCARA_MES_ANO holds 6.
     */
    public static final String MASCARA_DATA = "##/##/####";
    public static final String MASCARA_CNH = "###.###.###.##";
    public static final String MASCARA_CEP = "#####-###";
    public static final String MASCARA_HORA = "##:##";
    public static final String MASCARA_MES_ANO = "##/####";


    public static final int ADICIONA_OCORRENCIA = 274;
    public static final int AVALIA_OCORRENCIA = 276;
    public static final int ATUALIZA_OCORRENCIA = 273;
    public static final int BUSCA_TODAS_OCORRENCIA = 277;

    public static final int ATUALIZA_APPS_UTEIS = 275;
    public static final int ATUALIZA_PERFIL = 99;

    /**
     * Path fragments appended to a base: urlCidadaos ends in a slash so an identifier can follow
     * directly, and urlRecuperarSenha has no leading slash, so whatever it is joined to must
     * supply one.
     */
    public static final String urlAlterarSenha = "/alterarSenha";
    public static final String urlCidadaos = "/egov-servicos-web/rest/cidadaos/";
    public static final String urlRecuperarSenha = "recuperarSenha";
    /**
     * Each sync suffix starts with a slash; urlSicronizarMenu also ends with one, leaving room for
     * a further segment after it.
     */
    public static final String urlSicronizarMenu = "/menus/classe/";
    public static final String urlSicronizarFavoritos = "/sincronizarFavoritos";
    public static final String urlSicronizarCemig = "/sincronizarCemig";
    public static final String urlSicronizarCopasa = "/sincronizarCopasa";
    public static final String urlSicronizarSaude = "/sincronizarPacientes";
    public static final String urlSicronizarEmpresas = "/sincronizarEmpresas";
    public static final String urlSicronizarCidadao = "/sincronizarCidadao";
    public static final String urlSicronizarCondutores = "/sincronizarCondutores";
    public static final String urlSicronizarVeiculos = "/sincronizarVeiculos";

    /**
     * Host names are stored without a scheme, so a full address needs one of the protocolo values
     * joined in front.
     */
    public static final String hostNameSemProtocoloHomologacaoAntigo = "staging-old.backend.example";
    public static final String hostNameSemProtocoloHomologacao = "staging.backend.example";
    public static final String hostNameSemProtocoloDesenvolvimento = "dev.backend.example";
    public static final String hostNameSemProtocoloDesenvolvimentoAntigo = "10.100.226.14";
    public static final String hostNameSemProtocoloProducao = "backend.example";

    /**
     * More scheme-less hosts in the same form as those above.
     */
    public static final String hostNameSemProtocoloLocalErival = "10.181.79.125";
    public static final String hostNameSemProtocoloLocalSilvelandia = "10.181.77.42";
    public static final String hostNameSemProtocoloLocalLucas = "10.181.77.41";
    public static final String hostNameSemProtocoloLocalMarcelo = "10.181.79.86";

    /**
     * Schemes without the :// separator, meant to be joined with one of the host names above.
     */
    public static final String protocolo = "https";
    public static final String protocolo2 = "http";

    /**
     * The only non-final field: every reader sees whatever value was assigned last, and null
     * before any assignment.
     */
    public static ServicoBase.AmbientEnum settingsSelectedAmbient;
    /**
     * Keys for stored settings; changing them leaves values saved under the old key unread.
     */
    public static final String settingsSharedprefAmbientKey = "MGAPP_SETTINGS_KEY_AMBIENTE";
    public static final String settingsSharedprefKey = "MGAPP_SETTINGS_KEY";

    public static final String servicos = "/egov-servicos-web/rest";

    /**
     * Built from servicos at class load: urlCidadao is servicos + "/cidadaos", and urlAutenticacao
     * appends "/autenticar" to that.
     */
    public static final String urlCidadao = servicos + "/cidadaos";
    public static final String urlEmpresas = servicos + "/empresas/";
    public static final String urlAutenticacao = urlCidadao + "/autenticar";
    public static final String urlAutenticacaoSscMgapp = urlCidadao + "/autenticarSsc";
    /**
     * Points at a public page outside servicos, so it is not affected by changes to the REST base.
     */
    public static final String urlLogarBrasilCidadao = "/egov-servicos-web/publico/brasilcidadao.zul";

    /**
     * Generic egov operations, all under servicos + "/egov".
     */
    public static final String urlExcluirEgov = servicos + "/egov/excluirEgov";
    public static final String urlRecuperaObjetoEgov = servicos + "/egov/recuperarObjetoEgov";

    public static final String urlListaBaseadoExemplo = servicos + "/egov/listarBaseadoExemploEgov";
    /**
     * Unlike its neighbours, this one sits under "/pontosdeminas" rather than "/egov".
     */
    public static final String urlRecuperaBaseadoExemplo = servicos + "/pontosdeminas/recuperarobjetoporexemplo";
    public static final String urlGravarEgov = servicos + "/egov/gravarEgov";
    public static final String urlListarEgov = servicos + "/egov/listarEgov";

    public static final String urlFaleConosco = servicos + "/faleConosco/gerarNovaOcorrencia";
    /**
     * The trailing slash lets an identifier be appended directly, as with urlEmpresas.
     */
    public static final String urlFavoritos = servicos + "/favoritos/";
    public static final String urlUsuariosCemig = servicos + "/cemig/";
    public static final String urlUsuariosCopasa = servicos + "/copasa/";
    public static final String urlUsuariosSaude = servicos + "/paciente/";

    /**
     * Public pages live outside the REST base; the help page adds a #android fragment that selects
     * a section of the page.
     */
    public static final String urlAjuda = "/egov-servicos-web/publico/ajuda/faq.html#android";
    public static final String urlPoliticaDePrivacidade = "/egov-servicos-web/publico/politicadeprivacidade.html";
    public static final String urlTermosDeUso = "/egov-servicos-web/publico/termosdeuso.html";
    public static final String urlPublico = "/egov-servicos-web/publico";
    /**
     * These paths are written out in full rather than built from servicos, so they do not follow a
     * change to it.
     */
    public static final String URL_REST_PUBLICO = "/egov-servicos-web/rest/publico";
    public static final String URL_VERSAO_MINIMA = "/egov-servicos-web/rest/publico/versaoMinima/1";
    public static final String URL_LOGOUT = "/egov-servicos-web/rest/cidadaos/logout";

    /**
     * Also written out in full, one under the public REST base and one under the citizen path.
     */
    public static final String urlReenviarEmail = "/egov-servicos-web/rest/publico/reenviarEmailAtivacao";
    public static final String urlReenviarEmailCodigoVinculacao = "/egov-servicos-web/rest/cidadaos/reenviarEmailCodigo";

    public static final String DIRETORIOIMAGENS = "/sm/";

    public static final String DATA_TYPE_APPLICATION_PDF = "application/pdf";
    public static final String DATA_TYPE_APPLICATION_IMAGE = "image/*";
    public static final String DATA_TYPE_APPLICATION_VIDEO = "video/*";
    public static final String DATA_TYPE_APPLICATION_PPT = "application/vnd.ms-powerpoint";
    public static final String DATA_TYPE_APPLICATION_XLS = "application/vnd.ms-excel";
    public static final String DATA_TYPE_APPLICATION_TEXT_PLAIN = "text/plain";
    public static final String DATA_TYPE_APPLICATION_RTF = "application/rtf";
    /**
     * The two WAV types differ only in their top-level type, application versus audio.
     */
    public static final String DATA_TYPE_APPLICATION_WAV = "application/x-wav";
    public static final String DATA_TYPE_APPLICATION_AUDIO_WAV = "audio/x-wav";

    /**
     * Request code for a storage permission request; Android hands it back to
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 0;

    /**
     * Notification channel ids identify a channel once it has been created, so changing an id
     * creates a separate channel; each display name equals its description.
     */
    public static final String ID_NOTIFICATION_CHANNEL_ALARMES = "idAlarmes";
    public static final String DESCRICAO_NOTIFICATION_CHANNEL_ALARMES = "Alarmes";
    public static final String NAME_NOTIFICATION_CHANNEL_ALARMES = "Alarmes";
    public static final String ID_NOTIFICATION_CHANNEL_DOWNLOAD_ARQUIVOS = "idDownload";
    public static final String DESCRICAO_NOTIFICATION_CHANNEL_DOWNLOAD_ARQUIVOS = "Download de arquivos";
    public static final String NAME_NOTIFICATION_CHANNEL_DOWNLOAD_ARQUIVOS = "Download de arquivos";
    public static final String ID_NOTIFICATION_CHANNEL_OUTRAS = "idOutras";
    public static final String DESCRICAO_NOTIFICATION_CHANNEL_OUTRAS = "Outras notificações";
    public static final String NAME_NOTIFICATION_CHANNEL_OUTRAS = "Outras notificações";

}
