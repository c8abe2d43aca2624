/*
 * Shows the detail of one traffic-fine statement and lets the user copy its payment line or
 * download it as a PDF. On creation the activity posts a lookup built from intent extras, then
 * fills the labels from the returned OcorrenciaInfracaoExtratoVO. The footer PDF button stays
 * hidden until that data has arrived and the content container is visible, so the download path
 * can rely on extratoMultasInfracao being set. The download checks the storage permission, shows
 * an ongoing notification, repeats the same lookup with exibirPdf set, and hands the Base64 PDF to
 * Util.abrirPdf. Views are looked up lazily through the inner FindElements cache.
 */
package br.gov.branotor.detran.ui.controller;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.OcorrenciaInfracaoExtratoVO;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URL;

/**
 * Layout, footer and container handling come from BaseActivity; this class supplies the request,
 * the screen filling and the footer action.
 */
public class DetalheEmissaoExtratoMultasActivity extends BaseActivity<RelativeLayout> {

    /**
     * Null until the lookup result arrives; preencheTela and both baixarPdf methods read it.
     */
    private OcorrenciaInfracaoExtratoVO extratoMultasInfracao;
    private FindElements findElements;
    /**
     * Holds this activity and is set in onCreate; it serves as the Context for toasts,
     * notifications and the REST client.
     */
    private Context mContexto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.detran_activity_detalhe_emissao_extrato_multas);
        setUpConfigurationButtonActionFooter(getString(R.string.btnPDF));
        setVisibilityButtonActionFooter(View.GONE);

        gravarEventoAnalytics(savedInstanceState, "_3");
        mContexto = this;

        // FindElements must exist before setaEventos attaches the click listener, which reaches
        // views through it.
        if (findElements == null) { findElements = new FindElements(); }

        setaEventos();

        // Runs last so the lookup starts only after the layout, footer and listener are set up.
        webServiceCall_buscaExtratoMulta();

    }

    private void setaEventos(){

        // Tapping the whole barcode section copies whatever text the payment-code label holds at
        // that moment; before the lookup fills it, that is the layout's initial content.
        findElements.getLinearCodigoBarras().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gravarEventoAnalytics("_COPIAR",true);

                // The toast appears only when Util.copyToClipBoard reports success.
                if (Util.copyToClipBoard(getApplicationContext(),findElements.getSnlCodigoPagamento().getContentText())) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
                }

            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the options menu, so the toolbar home item can reach
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_vazio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow closes this screen instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {

        gravarEventoAnalytics("_3_DLD",true);

        // The channel id must match the one given to NotificationCompat.Builder in baixarPdf, or
        // the download notification would target a different channel.
        Util.createNotificationChannel(mContexto, "idDownload",
                "Download de arquivos", "Download de arquivos", NotificationManager.IMPORTANCE_LOW);

        // If the user has turned this channel off, no download starts and a toast asks them to
        // enable notifications manually.
        if (Util.isNotificationChannelEnabled(mContexto, "idDownload")){

            baixarPdf();

        } else {

            Toast.makeText(mContexto, R.string.habilitacaoNotificacaoManual,Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void executeReturn(Retorno retorno) {

        // The cast relies on the Retorno<OcorrenciaInfracaoExtratoVO> type token passed to
        // requestResults for the lookup.
        extratoMultasInfracao = (OcorrenciaInfracaoExtratoVO) retorno.getObjeto();

        preencheTela();

        // The PDF button is shown only while the container view is visible, so a hidden or failed
        // result keeps the download out of reach.
        if ((((BaseActivity) mContexto).getContainerView().getVisibility() == View.VISIBLE)) {

            setVisibilityButtonActionFooter(View.VISIBLE);

        } else {

            setVisibilityButtonActionFooter(View.GONE);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 0 is the request code baixarPdf passes to Util.validadaPermissao, so a grant here
        // retries the download from the start.
        if (requestCode == 0) {

            // An interrupted permission request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                baixarPdf();
            } else {
                Toast.makeText(mContexto, R.string.permissaoManual,Toast.LENGTH_LONG).show();
            }

        }

    }

    private void preencheTela() {

        // With a null result every label keeps its previous content.
        if(extratoMultasInfracao != null) {

            findElements.getSnlDataVencimento().setContentText(extratoMultasInfracao.getDataVencimento());
            findElements.getSnlNome().setContentText(extratoMultasInfracao.getNomeProprietario());
            findElements.getSnlCodigo().setContentText(extratoMultasInfracao.getCodigoInfracao());
            findElements.getSnlOrgaoAutuador().setContentText(extratoMultasInfracao.getDescricaoOrgaoAutuador());
            // The description comes from the intent extra set by the calling screen, not from the
            // service response.
            findElements.getSnlDescricao().setContentText(getIntent().getStringExtra("EXTRATO_MULTAS_INFRACAO_DESCRICAO_KEY"));
            findElements.getSnlDataOcorrencia().setContentText(extratoMultasInfracao.getDataInfracao());
            findElements.getSnlHora().setContentText(extratoMultasInfracao.getHoraInfracao());
            findElements.getSnlLocal().setContentText(extratoMultasInfracao.getLocalInfracao());
            // The value string goes into a formatted string resource, which adds the currency
            // presentation.
            findElements.getSnlValor().setContentText(getString(R.string.resultado_valor_em_reais, extratoMultasInfracao.getValorInfracao()));
            findElements.getSnlCodigoPagamento().setContentText(extratoMultasInfracao.getLinhaDigitavel());
            findElements.getSnlMensagem().setContentText(extratoMultasInfracao.getMensagem());

        }

    }

    private void webServiceCall_buscaExtratoMulta() {

        Entrada entrada = new Entrada();
        // Names the server-side entity the service should fill; the PDF request sends the same
        // class name.
        entrada.setClasse("br.gov.branotor.egov.detran.entidades.infracoes.DetalheInfracaoExtratoVO");
        entrada.setObjeto(getParametrosPesquisa());

        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();
        Type type = new TypeToken<Retorno<OcorrenciaInfracaoExtratoVO>>() {}.getType();

        // The POST is asynchronous; the screen is filled later, when the result is delivered to
        // executeReturn.
        requestResults(servico.getUrl(), "POST", type, entrada);

    }

    private void baixarPdf(){

        // When the permission is missing, validadaPermissao returns false and nothing more happens
        // here; onRequestPermissionsResult later decides whether to retry.
        if(Util.validadaPermissao(mContexto, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {

            final RestClient client = new RestClient(mContexto);

            final NotificationManagerCompat mNotifyManager = NotificationManagerCompat.from(mContexto);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContexto, "idDownload");
            // For infraction code C and an unmasked due date D, the file is named "C_D.pdf".
            final String nomeArquivo = extratoMultasInfracao.getCodigoInfracao() + "_" + Mask.unmask(extratoMultasInfracao.getDataVencimento()) + ".pdf";
            // The unmasked infraction code doubles as the notification id, so it must parse as an
            // int; otherwise Integer.valueOf throws NumberFormatException. Every later update
            // reuses this id and replaces the same notification.
            final Integer idNotificacao = Integer.valueOf(Mask.unmask(extratoMultasInfracao.getCodigoInfracao()));

            baixarPdf(
                    nomeArquivo,
                    getString(R.string.downloading_pdf),
                    idNotificacao,
                    mNotifyManager,
                    builder,
                    client
            );

            // On a success code with a non-null object, the Base64 PDF is written and opened
            // through Util.abrirPdf, which also updates notification idNotificacao with the
            // finished message.
            client.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> result) {

                    // Any other return code and a null object both end in the same download-error
                    // notification.
                    if (result.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {

                        if (result.getObjeto() != null) {

                            OcorrenciaInfracaoExtratoVO  retorno = (OcorrenciaInfracaoExtratoVO) result.getObjeto();
                            Util.abrirPdf(mContexto, nomeArquivo, R.string.abrir_com, R.string.download_finalizado, idNotificacao, mNotifyManager, builder, retorno.getPdfBase64());

                        } else {
                            Util.erroDownload(getString(R.string.download_error), idNotificacao, mNotifyManager, builder);
                        }

                    } else {
                        Util.erroDownload(getString(R.string.download_error), idNotificacao, mNotifyManager, builder);
                    }

                }
            });

            // The error update is posted to the main thread, whatever thread the client reports
            // the failure from.
            client.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Util.erroDownload(getString(R.string.download_error), idNotificacao, mNotifyManager, builder);
                        }
                    });
                }
            });

        }

    }

    private OcorrenciaInfracaoExtratoVO getParametrosPesquisa() {

        // Missing extras become null fields in the request object.
        String placa  = getIntent().getStringExtra("EXTRATO_MULTAS_PLACA");
        String renavam = getIntent().getStringExtra("EXTRATO_MULTAS_RENAVAM");

        // A fresh object is built on each call, so setting exibirPdf for the download never alters
        // the parameters of the detail lookup.
        OcorrenciaInfracaoExtratoVO objeto = new OcorrenciaInfracaoExtratoVO();
        objeto.setPlaca(placa);
        objeto.setRenavam(renavam);
        objeto.setOrgaoAutuador(getIntent().getStringExtra("EXTRATO_MULTAS_ORGAO_AUTUADOR_CODIGO_KEY"));
        objeto.setSequenciaInfracao(getIntent().getStringExtra("EXTRATO_MULTAS_SEQUENCIA_INFRACAO_KEY"));
        objeto.setValorInfracao(getIntent().getStringExtra("EXTRATO_MULTAS_VALOR_INFRACAO_KEY"));
        objeto.setProcessamento(getIntent().getStringExtra("EXTRATO_MULTAS_PROCESSAMENTO_KEY"));

        return objeto;

    }

    private void baixarPdf(String nomeArquivo, String descricao, int idNotificacao,
                          NotificationManagerCompat notificationManager, NotificationCompat.Builder builder, RestClient client) {

        OcorrenciaInfracaoExtratoVO objeto = getParametrosPesquisa();
        // This flag is the only difference from the detail lookup and asks the service to include
        // the PDF in its response.
        objeto.setExibirPdf(true);

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.detran.entidades.infracoes.DetalheInfracaoExtratoVO");
        entrada.setObjeto(objeto);

        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();
        Type type = new TypeToken<Retorno<OcorrenciaInfracaoExtratoVO>>() {
        }.getType();
        try {

            // Indeterminate progress with setOngoing keeps the notification in place during the
            // transfer. setOnlyAlertOnce stops the later success or error update under the same id
            // from alerting again.
            builder.setContentTitle(nomeArquivo)
                    .setContentText(descricao)
                    .setSmallIcon(br.gov.branotor.comum.R.drawable.animation_file_download)
                    .setProgress(0, 0, true)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(false);
            // The notification is posted before the request starts, so it is visible for the whole
            // transfer.
            notificationManager.notify(idNotificacao, builder.build());

            // A malformed service URL throws here and lands in the catch below.
            client.asyncJson(new URL(servico.getUrl()), "POST", type, entrada);
        } catch (Exception e) {
            // Errors are only printed and logged; the ongoing notification posted above is not
            // replaced by an error.
            e.printStackTrace();
            LogUtils.LOGD("baixar", e.getMessage());
        }

    }

    /**
     * Inner class, so its findViewById calls resolve against the activity's current layout.
     */
    private class FindElements {

        /**
         * Each getter looks its view up once and caches it. A null result, meaning the id is
         * absent from the layout, is not cached, so the next call looks it up again.
         */
        private SnippetLabel getSnlDataVencimento() {

            if (snlDataVencimento == null) {
                snlDataVencimento = findViewById(R.id.dataVencimento);
            }

            return snlDataVencimento;

        }
        private SnippetLabel snlDataVencimento;

        public SnippetLabel getSnlOrgaoAutuador() {

            if (snlOrgaoAutuador == null) {
                snlOrgaoAutuador = findViewById(R.id.orgaoAutuador);
            }

            return snlOrgaoAutuador;

        }
        private SnippetLabel snlOrgaoAutuador;

        private SnippetLabel getSnlNome() {

            if (snlNome == null) {
                snlNome = findViewById(R.id.nome);
            }

            return snlNome;

        }
        private SnippetLabel snlNome;

        private SnippetLabel getSnlDescricao() {

            if (snlDescricao == null) {
                snlDescricao = findViewById(R.id.descricao);
            }

            return snlDescricao;

        }
        private SnippetLabel snlDescricao;

        private SnippetLabel getSnlDataOcorrencia() {

            if (snlDataOcorrencia == null) {
                snlDataOcorrencia = findViewById(R.id.dataOcorrencia);
            }

            return snlDataOcorrencia;

        }
        private SnippetLabel snlDataOcorrencia;

        private SnippetLabel getSnlHora() {

            if (snlHora == null) {
                snlHora = findViewById(R.id.hora);
            }

            return snlHora;

        }
        private SnippetLabel snlHora;

        private SnippetLabel getSnlLocal() {

            if (snlLocal == null) {
                snlLocal = findViewById(R.id.local);
            }

            return snlLocal;

        }
        private SnippetLabel snlLocal;

        private SnippetLabel getSnlValor() {

            if (snlValor == null) {
                snlValor = findViewById(R.id.valor);
            }

            return snlValor;

        }
        private SnippetLabel snlValor;

        private SnippetLabel getSnlCodigoPagamento() {

            if (snlCodigoPagamento == null) {
                snlCodigoPagamento = findViewById(R.id.codigoPagamento);
            }

            return snlCodigoPagamento;

        }
        private SnippetLabel snlCodigoPagamento;

        private SnippetLabel getSnlCodigo() {

            if (snlCodigo == null) {
                snlCodigo = findViewById(R.id.codigoMulta);
            }

            return snlCodigo;

        }
        private SnippetLabel snlCodigo;

        private SnippetLabel getSnlMensagem() {

            if (snlMensagem == null) {
                snlMensagem = findViewById(R.id.mensagem_multas);
            }

            return snlMensagem;

        }
        private SnippetLabel snlMensagem;

        /**
         * Returns the clickable section that setaEventos wires to the copy-to-clipboard action.
         */
        private LinearLayout getLinearCodigoBarras() {

            if (linearCodigoBarras == null) {
                linearCodigoBarras = findViewById(R.id.secaoCodigoBarras);
            }

            return linearCodigoBarras;

        }

        private LinearLayout linearCodigoBarras;

    }

}
