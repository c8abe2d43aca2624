/*
 * Shows one vehicle fine at a time, fetched from a REST service, and lets the user step forward
 * and back through the vehicle's fines and download the displayed fine as a PDF. onCreate sets up
 * the query service from intent extras and issues the first GET. executeReturn appends each
 * fetched fine to listaMultas and passes it to preencheTela, which fills the labels, sets the
 * navigation buttons and keeps the fine for the PDF download. Forward navigation reuses a cached
 * fine when there is one and otherwise requests the next sequencial, while backward navigation
 * always reads from the cache. The footer button posts a download request whose progress and
 * outcome are shown in a notification on the "idDownload" channel.
 */
package br.gov.branotor.detran.ui.controller;

import android.Manifest;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import br.gov.branotor.detran.model.dto.DetalheMultaVeiculo;
import br.gov.branotor.detran.model.dto.OcorrenciaInfracaoExtratoVO;
import br.gov.branotor.detran.webservice.ServicoConsultaDetalheMultaVeiculo;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Tela de detalhes de multas do veiculo
 */
public class DetalheMultaVeiculoActivity extends BaseActivity<RelativeLayout> {

    private FindElements findElements;
    private String placa;
    private String renavam;
    /**
     * Zero-padded index of the fine on screen, starting at the first fine. It is rewritten with
     * three digits when outrosOrgaos is true and five otherwise, and parsed back to int for
     * navigation and the counter.
     */
    private String sequencial = "000";
    /**
     * Processing number of the last fine displayed, sent with later requests; it stays "0" until a
     * fine is shown.
     */
    private String numeroProcessamentoAnterior = "0";
    /**
     * True when the orgaoTransito extra is DETRAN or DER in any letter case. It selects both the
     * URL path and the padding width of sequencial.
     */
    private boolean outrosOrgaos;
    private ServicoConsultaDetalheMultaVeiculo servicoConsultaDetalheMultaVeiculo;
    private DetalheMultaVeiculo detalheMultaVeiculo;
    /**
     * Fines received so far, in arrival order; the index of each entry equals the numeric value of
     * sequencial while that fine is displayed.
     */
    private final List<DetalheMultaVeiculo> listaMultas = new ArrayList<>();
    /**
     * Gson type so the response is deserialized as Retorno<DetalheMultaVeiculo>.
     */
    private final Type collectionType = new TypeToken<Retorno<DetalheMultaVeiculo>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.detran_activity_detalhe_multa_veiculo);
        setUpConfigurationButtonActionFooter(getString(R.string.btnPDF));
        setVisibilityButtonActionFooter(View.GONE);
        if (findElements == null) {
            findElements = new FindElements();
        }

        servicoConsultaDetalheMultaVeiculo = new ServicoConsultaDetalheMultaVeiculo();
        // Requires the orgaoTransito extra, since a missing value throws on toUpperCase. Because
        // of the upper-casing, "detran" also sets the flag.
        outrosOrgaos = getIntent().getStringExtra("orgaoTransito").toUpperCase().equals("DETRAN") || getIntent().getStringExtra("orgaoTransito").toUpperCase().equals("DER");
        placa = getIntent().getStringExtra("placa");
        renavam = getIntent().getStringExtra("renavam");
        servicoConsultaDetalheMultaVeiculo.setPlaca(placa);
        // orgaoAutuado falls back to "0" when the extra is absent or empty.
        servicoConsultaDetalheMultaVeiculo.setOrgaoAutuado(Strings.isNullOrEmpty(getIntent().getStringExtra("orgaoAutuado")) ? "0" : getIntent().getStringExtra("orgaoAutuado"));
        servicoConsultaDetalheMultaVeiculo.setSequencial(sequencial);
        // quantidadeTotal must be decimal text and is padded to three digits, so "7" becomes
        // "007"; null or non-numeric text throws NumberFormatException.
        String quantidade = String.format("%03d", Integer.parseInt(getIntent().getStringExtra("quantidadeTotal")));
        servicoConsultaDetalheMultaVeiculo.setQuantidadeTotal(quantidade);
        // Without a processing number from the caller, the initial "0" of
        // numeroProcessamentoAnterior is sent.
        if (!Strings.isNullOrEmpty(getIntent().getStringExtra("numeroProcessamento"))) {
            servicoConsultaDetalheMultaVeiculo.setNumeroProcessamento(getIntent().getStringExtra("numeroProcessamento"));
        } else {
            servicoConsultaDetalheMultaVeiculo.setNumeroProcessamento(numeroProcessamentoAnterior);
        }
        servicoConsultaDetalheMultaVeiculo.setChassi(getIntent().getStringExtra("chassi"));
        // The orgaoTransito value keeps its original case after "outros/", so "DETRAN" gives
        // "outros/DETRAN"; every other body uses the fixed "der/outros" path.
        if (outrosOrgaos) {
            servicoConsultaDetalheMultaVeiculo.setOrgaoTransito("outros/" + getIntent().getStringExtra("orgaoTransito"));
        } else {
            servicoConsultaDetalheMultaVeiculo.setOrgaoTransito("der/outros");
        }

        // The response arrives in executeReturn.
        requestResults(servicoConsultaDetalheMultaVeiculo.getUrl(), "GET", collectionType, null);
    }


    /**
     * Does nothing for null, so a failed fetch leaves the previous fine and button states on
     * screen.
     */
    private void preencheTela(DetalheMultaVeiculo detalheMulta) {
        if (detalheMulta != null) {
            // a multa exibida e a usada para baixar o PDF
            detalheMultaVeiculo = detalheMulta;
            // The counter shows the 1-based position, so sequencial "002" displays the label
            // followed by 3.
            findElements.getTxtContador().setText(getResources().getString(R.string.detran_multa_ma) + " " + (Integer.parseInt(sequencial) + 1));
            // Previous can only be clicked past the first fine; disabled buttons are dimmed to a
            // quarter of full opacity.
            if (Integer.parseInt(sequencial) > 0) {
                findElements.getBtnAnterior().setEnabled(true);
                findElements.getBtnAnterior().setAlpha(1f);
            } else {
                findElements.getBtnAnterior().setEnabled(false);
                findElements.getBtnAnterior().setAlpha(.25f);
            }

            // Next is disabled on the last fine. With a total of "3" and sequencial "002", 3 == 2
            // + 1 holds. The total is read from each fetched fine, not from the intent.
            if (Integer.parseInt(detalheMulta.getQuantidade_total_multas()) == Integer.parseInt(sequencial) + 1) {
                findElements.getBtnProximo().setEnabled(false);
                findElements.getBtnProximo().setAlpha(.25f);
            } else {
                findElements.getBtnProximo().setEnabled(true);
                findElements.getBtnProximo().setAlpha(1f);
            }

            // Kept so proximaMulta can send it with the following request when outrosOrgaos is
            // true.
            numeroProcessamentoAnterior = detalheMulta.getNumero_processamento();
            // Listeners are replaced on every fill, so each button has only the latest one.
            findElements.getBtnProximo().setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    proximaMulta();
                }
            });

            findElements.getBtnAnterior().setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    anteriorMulta();
                }
            });

            findElements.getSnlPlaca().setContentText(placa);
            findElements.getSnlDescricaoSituacao().setContentText(detalheMulta.getDescricao_situacao());
            findElements.getSnlMarca().setContentText(detalheMulta.getMarca());
            findElements.getSnlCodigo().setContentText(detalheMulta.getCodigo());
            findElements.getSnlData().setContentText(detalheMulta.getData());
            findElements.getSnlHora().setContentText(detalheMulta.getHora());
            findElements.getSnlDescricao().setContentText(detalheMulta.getDescricao_infracao());
            findElements.getSnlLocal().setContentText(detalheMulta.getEndereco());
            findElements.getSnlMunicipio().setContentText(detalheMulta.getMunicipio());
            findElements.getSnlDataInclusaoInfracao().setContentText(detalheMulta.getData_inclusao_infracao());
            findElements.getSnlAITNotificacao().setContentText(detalheMulta.getAit_notificacao());
            findElements.getSnlNumeroProcessamento().setContentText(detalheMulta.getNumero_processamento());
            // The amount goes through a resource format string.
            findElements.getSnlValor().setContentText(String.format(getResources().getString(R.string.resultado_valor_em_reais), detalheMulta.getValor()));
        }
    }

    /**
     * Moves to the fine after the one displayed, taken from the cache or requested from the
     * service.
     */
    private void proximaMulta() {
        String sequencialAtual = sequencial;
        // "001" gives 2.
        Integer aux = Integer.valueOf(Integer.parseInt(sequencial)).intValue() + 1;
        // Only outrosOrgaos requests get the previous processing number; for others only the
        // sequencial changes in the service.
        if (outrosOrgaos) {
            sequencial = String.format("%03d", aux);
            servicoConsultaDetalheMultaVeiculo.setSequencial(sequencial);
            servicoConsultaDetalheMultaVeiculo.setNumeroProcessamento(numeroProcessamentoAnterior);
        } else {
            // Five digits, so 2 becomes "00002".
            sequencial = String.format("%05d", aux);
            servicoConsultaDetalheMultaVeiculo.setSequencial(sequencial);
        }
        // A fine is already cached at index aux when the user went back and then forward again; in
        // that case no request is made.
        if (listaMultas.size() > aux) {
            preencheTela(listaMultas.get(aux));
        } else {
            // sequencial advances only when executeReturn receives the fine
            sequencial = sequencialAtual;
            requestResults(servicoConsultaDetalheMultaVeiculo.getUrl(), "GET", collectionType, null);
        }
    }

    /**
     * Steps back one. The cache holds that fine because entries are added in order and Previous is
     * only enabled when sequencial is above zero.
     */
    private void anteriorMulta() {
        Integer aux = Integer.valueOf(Integer.parseInt(sequencial)).intValue() - 1;
        if (outrosOrgaos) {
            sequencial = String.format("%03d", aux);
        } else {
            sequencial = String.format("%05d", aux);
        }
        preencheTela(listaMultas.get(aux));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {
        gravarEventoAnalytics("_3_DLD", true);
        // The channel is created on every press before it is checked. The download starts only
        // when the channel is enabled; otherwise a toast tells the user to turn notifications on.
        Util.createNotificationChannel(this, "idDownload", "Download de arquivos", "Download de arquivos", NotificationManager.IMPORTANCE_LOW);
        if (Util.isNotificationChannelEnabled(this, "idDownload")) {
            baixarPdf();
        } else {
            Toast.makeText(this, R.string.habilitacaoNotificacaoManual, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void executeReturn(Retorno pRetorno) {
        // The object is the DetalheMultaVeiculo decoded with collectionType, or null.
        DetalheMultaVeiculo detalheMulta = (DetalheMultaVeiculo) pRetorno.getObjeto();
        if (detalheMulta != null) {
            listaMultas.add(detalheMulta);
            // Sequencial is set from the list size, so the second fine received gives "001" or
            // "00001".
            sequencial = String.format(outrosOrgaos ? "%03d" : "%05d", listaMultas.size() - 1);
        }
        preencheTela(detalheMulta);
        // The footer PDF button follows the visibility of the content container.
        if (getContainerView().getVisibility() == View.VISIBLE) {
            setVisibilityButtonActionFooter(View.VISIBLE);
        } else {
            setVisibilityButtonActionFooter(View.GONE);
        }
    }

    private void baixarPdf() {
        // Proceeds only when Util.validadaPermissao returns true for WRITE_EXTERNAL_STORAGE, with
        // request code 0.
        if (Util.validadaPermissao(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
            RestClient client = new RestClient(this);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(DetalheMultaVeiculoActivity.this, "idDownload");
            // The file name joins the infraction code and the unmasked inclusion date with "_" and
            // ends in ".pdf".
            final String nomeArquivo = detalheMultaVeiculo.getCodigo_infracao() + "_" + Mask.unmask(detalheMultaVeiculo.getData_inclusao_infracao()) + ".pdf";
            // The unmasked infraction code must parse as an int, or NumberFormatException is
            // thrown. The same id is reused for the progress, finished and error notifications, so
            // each one replaces the previous one.
            final Integer idNotificacao = Integer.valueOf(Mask.unmask(detalheMultaVeiculo.getCodigo_infracao()));
            String mensagem = getString(R.string.downloading_pdf);
            // Posts the progress notification and starts the POST.
            baixarPdf(nomeArquivo, mensagem, idNotificacao, notificationManager, notificationBuilder, client);

            client.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> pRetorno) {
                    // Success needs both the SUCESSO code and a non-null object. The PDF arrives
                    // as Base64 and is handed to Util.abrirPdf with the file name and
                    // notification.
                    if (pRetorno.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                        if (pRetorno.getObjeto() != null) {
                            OcorrenciaInfracaoExtratoVO objeto = (OcorrenciaInfracaoExtratoVO) pRetorno.getObjeto();
                            Util.abrirPdf(getApplication(), nomeArquivo, R.string.abrir_com, R.string.download_finalizado, idNotificacao.intValue(), notificationManager, notificationBuilder, objeto.getPdfBase64());
                        } else {
                            Util.erroDownload(getString(R.string.download_error), idNotificacao, notificationManager, notificationBuilder);
                        }
                    } else {
                        Util.erroDownload(getString(R.string.download_error), idNotificacao, notificationManager, notificationBuilder);
                    }
                }
            });

            client.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(Exception pE) {
                    // The failure callback switches to the UI thread before it updates the
                    // notification.
                    DetalheMultaVeiculoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Util.erroDownload(getString(R.string.download_error), idNotificacao, notificationManager, notificationBuilder);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the request from the displayed fine, shows the progress notification, then sends the
     * POST asynchronously through the given client.
     */
    private void baixarPdf(final String nomeArquivo, String mensagem, final int idNotificacao, NotificationManagerCompat notificationManager, final NotificationCompat.Builder notificationBuilder, RestClient client) {
        OcorrenciaInfracaoExtratoVO parametrosDePesquisa = getParametrosPesquisa();
        // Asks the service to include the PDF in the response.
        parametrosDePesquisa.setExibirPdf(true);
        Entrada entrada = new Entrada();
        // Entrada carries a server-side class name together with the search object.
        entrada.setClasse("br.gov.branotor.egov.detran.entidades.infracoes.DetalheInfracaoExtratoVO");
        entrada.setObjeto(parametrosDePesquisa);

        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();
        // This local type hides the field of the same name, uses Guava's TypeToken, and describes
        // Retorno<OcorrenciaInfracaoExtratoVO> to match the cast in the success callback.
        Type collectionType = new com.google.common.reflect.TypeToken<Retorno<OcorrenciaInfracaoExtratoVO>>() {
        }.getType();

        try {
            // Indeterminate progress; ongoing, so the user cannot swipe it away, and it alerts
            // only once across updates.
            notificationBuilder.setContentTitle(nomeArquivo)
                    .setContentText(mensagem)
                    .setSmallIcon(br.gov.branotor.comum.R.drawable.animation_file_download)
                    .setProgress(0, 0, true)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(false);

            notificationManager.notify(idNotificacao, notificationBuilder.build());
            client.asyncJson(new URL(servico.getUrl()), "POST", collectionType, entrada);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LOGD("baixar", e.getMessage());
        }
    }

    /**
     * Combines placa and renavam with fields of the displayed fine, so detalheMultaVeiculo must
     * already be set by preencheTela.
     */
    private OcorrenciaInfracaoExtratoVO getParametrosPesquisa() {
        OcorrenciaInfracaoExtratoVO parametros = new OcorrenciaInfracaoExtratoVO();
        parametros.setPlaca(placa);
        parametros.setRenavam(renavam);
        parametros.setOrgaoAutuador(detalheMultaVeiculo.getOrgao_autuador());
        parametros.setSequenciaInfracao(detalheMultaVeiculo.getSequencial());
        parametros.setValorInfracao(detalheMultaVeiculo.getValor());
        parametros.setProcessamento(detalheMultaVeiculo.getNumero_processamento());

        return parametros;
    }

    /**
     * Lazy cache of view lookups: each getter calls findViewById on first use and then returns the
     * same view, so getters must only be called once the activity's layout holding these ids is in
     * place.
     */
    public class FindElements {
        private SnippetLabel snlPlaca;
        private SnippetLabel snlDescricaoSituacao;
        private SnippetLabel snlMarca;
        private SnippetLabel snlCodigo;
        private SnippetLabel snlData;
        private SnippetLabel snlHora;
        private SnippetLabel snlDescricao;
        private SnippetLabel snlLocal;
        private SnippetLabel snlMunicipio;
        private SnippetLabel snlDataInclusaoInfracao;
        private SnippetLabel snlAITNotificacao;
        private SnippetLabel snlNumeroProcessamento;
        private SnippetLabel snlValor;
        private ImageButton btnProximo;
        private ImageButton btnAnterior;
        private TextView txtContador;

        public SnippetLabel getSnlPlaca() {
            if (snlPlaca == null) {
                snlPlaca = (SnippetLabel) findViewById(R.id.placa);
            }
            return snlPlaca;
        }

        public SnippetLabel getSnlDescricaoSituacao() {
            if (snlDescricaoSituacao == null) {
                snlDescricaoSituacao = (SnippetLabel) findViewById(R.id.descricaoSituacao);
            }
            return snlDescricaoSituacao;
        }

        public SnippetLabel getSnlMarca() {
            if (snlMarca == null) {
                snlMarca = (SnippetLabel) findViewById(R.id.marca);
            }
            return snlMarca;
        }

        public SnippetLabel getSnlCodigo() {
            if (snlCodigo == null) {
                snlCodigo = (SnippetLabel) findViewById(R.id.codigo);
            }
            return snlCodigo;
        }

        public SnippetLabel getSnlData() {
            if (snlData == null) {
                snlData = (SnippetLabel) findViewById(R.id.data);
            }
            return snlData;
        }

        public SnippetLabel getSnlHora() {
            if (snlHora == null) {
                snlHora = (SnippetLabel) findViewById(R.id.hora);
            }
            return snlHora;
        }

        public SnippetLabel getSnlDescricao() {
            if (snlDescricao == null) {
                snlDescricao = (SnippetLabel) findViewById(R.id.descricao);
            }
            return snlDescricao;
        }

        public SnippetLabel getSnlLocal() {
            if (snlLocal == null) {
                snlLocal = (SnippetLabel) findViewById(R.id.local);
            }
            return snlLocal;
        }

        public SnippetLabel getSnlMunicipio() {
            if (snlMunicipio == null) {
                snlMunicipio = (SnippetLabel) findViewById(R.id.municipio);
            }
            return snlMunicipio;
        }

        public SnippetLabel getSnlDataInclusaoInfracao() {
            if (snlDataInclusaoInfracao == null) {
                snlDataInclusaoInfracao = (SnippetLabel) findViewById(R.id.dataInclusaoInfracao);
            }
            return snlDataInclusaoInfracao;
        }

        public SnippetLabel getSnlAITNotificacao() {
            if (snlAITNotificacao == null) {
                snlAITNotificacao = (SnippetLabel) findViewById(R.id.aitNotificacao);
            }
            return snlAITNotificacao;
        }

        public SnippetLabel getSnlNumeroProcessamento() {
            if (snlNumeroProcessamento == null) {
                snlNumeroProcessamento = (SnippetLabel) findViewById(R.id.numeroProcessamento);
            }
            return snlNumeroProcessamento;
        }

        public SnippetLabel getSnlValor() {
            if (snlValor == null) {
                snlValor = (SnippetLabel) findViewById(R.id.valor);
            }
            return snlValor;
        }

        public ImageButton getBtnProximo() {
            if (btnProximo == null) {
                btnProximo = (ImageButton) findViewById(R.id.btnProximo);
            }
            return btnProximo;
        }

        public ImageButton getBtnAnterior() {
            if (btnAnterior == null) {
                btnAnterior = (ImageButton) findViewById(R.id.btnAnterior);
            }
            return btnAnterior;
        }

        public TextView getTxtContador() {
            if (txtContador == null) {
                txtContador = (TextView) findViewById(R.id.txtContador);
            }
            return txtContador;
        }
    }
}
