/*
 * Starts a payslip PDF download: baixarPdf builds a query-by-example request for the given servant
 * and posts an ongoing notification with an indeterminate progress bar. It then hands the request
 * to the supplied RestClient, which runs it asynchronously.
 */
package br.gov.branotor.servidor.util;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.servidor.model.dto.Servidor;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Util {

    public static void baixarPdf(Servidor servidor, String titulo, String body, int id, final NotificationManagerCompat notificationManager, final NotificationCompat.Builder builder, RestClient client){

        ListarObjetoBaseadoNoExemploCMDVO<Servidor> vo = new ListarObjetoBaseadoNoExemploCMDVO<>();
        vo.setPrimeiroRegistro(0);
        vo.setQuantidadeRegistros(0);

        Entrada<ListarObjetoBaseadoNoExemploCMDVO<Servidor>> entrada = new Entrada<>();
        // Without a cpf the masp-based PDF class is used, otherwise the cpf-based one, the same
        // split the payslip lookup makes.
        if (Strings.isNullOrEmpty(servidor.getCpf())) {
            entrada.setClasse("br.gov.branotor.egov.entidades.folhapagamento.ServidorPdfVO");
        } else {
            entrada.setClasse("br.gov.branotor.egov.entidades.folhapagamento.ServidorCpfPdfVO");
        }

        final Type TYPE = new TypeToken<Retorno<List<Servidor>>>() {
        }.getType();
        vo.setExemplo(servidor);
        List<String> projections = new ArrayList<>();
        projections.add("nrVersao");
        vo.setProjecoes(projections);
        entrada.setObjeto(vo);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();

        try {
            // The notification is ongoing and not auto-cancelled, so it stays until the caller
            // replaces or cancels it using the same id.
            builder.setContentTitle(titulo)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.animation_file_download)
                    .setProgress(0, 0, true)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(false);
        notificationManager.notify(id, builder.build());

        // asyncJson only starts the call, so its result is not seen here; a malformed service URL
        // or any other exception is printed and logged, not thrown.
        client.asyncJson(new URL(servico.getUrl()), "POST", TYPE, entrada);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LOGD("baixar", e.getMessage());
        }
    }
}
