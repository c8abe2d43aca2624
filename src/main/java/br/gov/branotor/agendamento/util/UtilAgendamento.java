/*
 * Helpers for the scheduling screens. They show optional information in a WebView, reformat date
 * and time strings, tell CPF from CNPJ by length, find the active appointment, and compute when
 * its reminder alarm should fire. Every method is static and none keeps state.
 */
package br.gov.branotor.agendamento.util;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import br.gov.branotor.agendamento.model.dto.ConsultarSituacaoAgendamentoVO;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;

import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UtilAgendamento {

    /**
     * Null or empty text hides the whole layout. Text starting with "http", which also covers
     * "https", is loaded as a URL, and anything else is loaded as inline HTML with no base URL.
     */
    public static void setWebviewInformacoes(WebView webviewInformacoes, String informacoes, LinearLayout layout) {
        if (!Strings.isNullOrEmpty(informacoes)) {
            webviewInformacoes.getSettings().setLoadWithOverviewMode(true);
            webviewInformacoes.getSettings().setUseWideViewPort(false);
            webviewInformacoes.getSettings().setBuiltInZoomControls(false);
            webviewInformacoes.getSettings().setDefaultTextEncodingName("utf-8");
            if (informacoes.startsWith("http")) {
                webviewInformacoes.loadUrl(informacoes);
            } else {
                webviewInformacoes.loadDataWithBaseURL(null, informacoes, "text/html", "utf-8", null);
            }
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a yyyy-MM-dd string into dd/MM/yyyy, while formataHora below drops the seconds from
     * HH:mm:ss.
     */
    public static String formataData(String data) {
        return Util.formatStringDateToString(data, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    public static String formataHora(String data) {
        return Util.formatStringDateToString(data, "HH:mm:ss", "HH:mm" );
    }

    /**
     * Decides by length alone after unmasking: 11 characters here, while isCNPJ below wants 14.
     * Check digits are not verified.
     */
    public static boolean isCPF(String str) {
        str = Mask.unmask(str);

        return !Strings.isNullOrEmpty(str) && str.length() == 11;
    }

    public static boolean isCNPJ(String str) {
        str = Mask.unmask(str);

        return !Strings.isNullOrEmpty(str) && str.length() == 14;
    }

    /**
     * Returns the first entry whose status contains "Agendado", or null when none does. If several
     * match, list order decides which one wins.
     */
    public static ConsultarSituacaoAgendamentoVO buscaAgendamentoAtivo(List<ConsultarSituacaoAgendamentoVO> consultar){
        for(ConsultarSituacaoAgendamentoVO a : consultar){
            if(a.getStatus().contains(ConstantesAgendamento.STATUS_AGENDADO)){
                return a;
            }
        }
        return null;
    }

    /**
     * Parses the date and time together as yyyy-MM-dd HH:mm in the device locale. It returns epoch
     * milliseconds with seconds cleared, or null when the text does not parse.
     */
    public static Long getHorarioAlarmeAgendamento(String dataAgendamento, String horaAgendamento) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String date = dataAgendamento + " " + horaAgendamento;
        LogUtils.LOGD("Utils", "UtilAgendamento :" + dataAgendamento + " " + horaAgendamento);

        if (date.length() > 0) {
            try {
                Calendar calendarAlarme = Calendar.getInstance();
                Date dataAtual = new Date();
                Date dateAgendamento = sdf.parse(date);

                Calendar dataUmDiaAntesAgendamento = Calendar.getInstance();
                dataUmDiaAntesAgendamento.setTime(dateAgendamento);
                dataUmDiaAntesAgendamento.add(Calendar.DAY_OF_MONTH, -1);

                // When the appointment is more than a day away, the alarm fires one calendar day
                // earlier at the same time, so an appointment three days ahead at 14:30 rings two
                // days ahead at 14:30. Otherwise the alarm aims four hours from now. An
                // appointment ten hours away rings in four hours, while one three hours away makes
                // the check below return null.
                if (dataUmDiaAntesAgendamento.getTime().after(dataAtual)) {
                    calendarAlarme.setTime(dateAgendamento);
                    calendarAlarme.add(Calendar.DAY_OF_MONTH, -1);
                } else {
                    calendarAlarme.setTime(dataAtual);
                    calendarAlarme.add(Calendar.HOUR_OF_DAY, 4);

                    // Sem alarme se o aviso de 4 horas cairia depois do agendamento
                    if (calendarAlarme.getTime().after(dateAgendamento)) {
                        return null;
                    }
                }

                // Clearing seconds and milliseconds matters mostly in the now-plus-four-hours
                // case, where the current time carries them.
                calendarAlarme.set(Calendar.SECOND, 0);
                calendarAlarme.set(Calendar.MILLISECOND, 0);

                return calendarAlarme.getTimeInMillis();

            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

}
