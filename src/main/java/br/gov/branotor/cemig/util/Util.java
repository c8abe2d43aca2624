/*
 * Starts the download of a bill's second-copy PDF. It builds a request, shows a progress
 * notification and hands the request to the RestClient. The method returns as soon as the call is
 * queued, so whoever receives the RestClient's response must update or cancel the notification
 * under the same notifyId.
 */
package br.gov.branotor.cemig.util;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.Fatura;
import br.gov.branotor.cemig.webservice.ServicoConsultaSegundaViaConta;
import br.gov.branotor.comum.R;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.RestClient;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URL;

/**
 * Métodos utilitários do módulo Cemig.
 */
public class Util {

    /**
     * Exibe uma notificação de progresso e solicita, de forma assíncrona,
     * o PDF da segunda via da conta.
     */
    public static void baixarSegundaViaPdfCemig(String titulo, String msg, int notifyId, NotificationManagerCompat mNotificationManagerCompat, NotificationCompat.Builder mBuilder, String txDocImpressao, ConsultaCemigRequest mConsultaRequestCemig, RestClient restClient) {
        // Erasure would drop the generic argument, so a TypeToken captures Retorno<Fatura> to tell
        // the client how to parse the response.
        Type classe = new TypeToken<Retorno<Fatura>>() {
        }.getType();

        // Builds a new request and copies only the protocol and the partner identifier from the
        // caller's request, which stays unchanged.
        ConsultaCemigRequest dadosRequest = new ConsultaCemigRequest();
        dadosRequest.setDocumentoImpressao(txDocImpressao);
        dadosRequest.setProtocoloId(mConsultaRequestCemig.getProtocoloId());
        dadosRequest.setIdentificadorParceiroNegocio(mConsultaRequestCemig.getIdentificadorParceiroNegocio());
        dadosRequest.setIdentTipoTaxa(Constantes.IDENT_TIPO_TXA);

        ServicoConsultaSegundaViaConta servicoConsultaSegundaVia = new ServicoConsultaSegundaViaConta();
        try {
            // setProgress(0, 0, true) draws an indeterminate bar. Ongoing with auto-cancel off
            // keeps the notification until the code replaces or cancels it.
            mBuilder.setContentTitle(titulo)
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.animation_file_download)
                    .setProgress(0, 0, true)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(false);
            mNotificationManagerCompat.notify(notifyId, mBuilder.build());

            // getUrl returns a relative path, so new URL can throw here. That exception and any
            // other are caught below.
            restClient.asyncJson(new URL(servicoConsultaSegundaVia.getUrl()), "POST", classe, dadosRequest);

        } catch (Exception e) {
            // Failures are only printed and logged, and the caller gets no result or error.
            e.printStackTrace();
            LogUtils.LOGD("baixar", e.getMessage());
        }
    }
}
