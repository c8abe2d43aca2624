/*
 * Holds the shared extra keys, the status text and the request codes that the scheduling screens
 * use to pass values and to tell activity results apart.
 */
package br.gov.branotor.agendamento.util;

public class ConstantesAgendamento {

    /**
     * Extra key under which ListaHorariosActivity reads its list of periods.
     */
    public static final String HORARIOS = "HORARIOS";
    /**
     * This key and GRADE_HORARIO_ATENDIMENTO_ID hold the description and int id that
     * ListaHorariosActivity returns as its result.
     */
    public static final String PERIODO_AGENDADO = "PERIODO_AGENDADO";
    public static final String GRADE_HORARIO_ATENDIMENTO_ID = "GRADE_HORARIO_ATENDIMENTO_ID";
    public static final String UNIDADE_ID = "UNIDADE_ID";
    public static final String UNIDADE_DESCRICAO = "UNIDADE_DESCRICAO";
    public static final String MUNICIPIO_ID = "MUNICIPIO_ID";
    public static final String DATA_AGENDAMENTO = "DATA_AGENDAMENTO";
    public static final String DATA_AGENDAMENTO_FORMATO_PADRAO = "DATA_AGENDAMENTO_FORMATO_PADRAO";
    public static final String GRADE_HORARIO_ATENDIMENTO_DESCRICAO = "GRADE_HORARIO_ATENDIMENTO_DESCRICAO";
    /**
     * A status value, not a key: buscaAgendamentoAtivo picks the first entry whose status contains
     * this text.
     */
    public static final String STATUS_AGENDADO = "Agendado";
    public static final String AGENDAMENTO = "AGENDAMENTO";
    public static final String CONSULTA_AGENDAMENTO = "CONSULTA_AGENDAMENTO";
    /**
     * The request codes are distinct numbers, so a returning result can be matched to the screen
     * that was launched.
     */
    public static final int REQUEST_CODE_DETALHE_AGENDAMENTO = 2452;
    public static final int REQUEST_CODE_BUSCA_UNIDADE = 2457;
    public static final int REQUEST_CODE_BUSCA_HORARIOS_DISPONIVEIS = 2453;
    public static final int REQUEST_CODE_BUSCA_DATAS_DISPONIVEIS = 2454;
    public static final int REQUEST_CODE_HORARIOS = 2455;
    public static final int REQUEST_CODE_BUSCA_CIDADE = 2456;

    /**
     * Keys for values tied to the appointment reminder alarm.
     */
    public static final String ALARME_ID = "ALARME_ID";
    public static final String ALARME_ID_CIDADAO = "ALARME_ID_CIDADAO";
    public static final String ALARME_NOTIFICACAO_MENSAGEM = "ALARME_NOTIFICACAO_MENSAGEM";
    public static final String ALARME_AGENDAMENTO_DATA = "ALARME_AGENDAMENTO_DATA";
    public static final String ALARME_AGENDAMENTO_HORA = "ALARME_AGENDAMENTO_HORA";
    public static final String ALARME_AGENDAMENTO_PROTOCOLO = "ALARME_AGENDAMENTO_PROTOCOLO";
    public static final String ALARME_AGENDAMENTO_CPF_CNPJ = "ALARME_AGENDAMENTO_CPF_CNPJ";


}
