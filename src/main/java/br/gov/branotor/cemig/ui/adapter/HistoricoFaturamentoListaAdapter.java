/*
 * Shows a list of billing history entries and lets the user download a PDF copy of the bill for
 * some rows. For every list index, the constructor creates one RestClient and one notification
 * builder at that same index, so position i always maps to rcList[i], builderList[i] and
 * nomeArquivo[i]. Tapping a row's PDF section checks the storage permission and the download
 * notification channel. baixarPdf then builds a file name and passes it, with that index's client
 * and builder, to the download utility. That client's callbacks later open the PDF or report the
 * error through the same index's notification.
 */
package br.gov.branotor.cemig.ui.adapter;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.Fatura;
import br.gov.branotor.cemig.model.dto.HistoricoCemig;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

public class HistoricoFaturamentoListaAdapter extends RecyclerView.Adapter<HistoricoFaturamentoListaAdapter.ViewHolder> {

    /**
     * Resource id of the theme's selectableItemBackground, resolved once and applied to every
     * inflated row.
     */
    private final int mBackground;
    private List<HistoricoCemig> historicoCemigList;
    /**
     * The list sizes are fixed when the adapter is built, one entry per history item. Entries
     * added to historicoCemigList afterwards have no client or builder at their index.
     */
    private List<RestClient> rcList = new ArrayList<>();
    private List<NotificationCompat.Builder> builderList = new ArrayList<>();

    private NotificationManagerCompat mNotifyManager;
    /**
     * Filled for a position only when its download starts. The success callback reads it back to
     * open the same file.
     */
    private String[] nomeArquivo;
    /**
     * Set on every PDF tap before the permission check, so the no-arg baixarPdf() can repeat the
     * download for that row later. It is 0 until the first tap.
     */
    private int ultimaPosicaoSelecionada;
    private String instalacao;
    private BaseActivity activity;
    private final Context contexto;
    private boolean isDownloading = false;

    /**
     * String.matches must match the whole status, so "Vencido" qualifies but "Vencido " or any
     * other status does not.
     */
    private static final String EXP_REG_STATUS = "(A Vencer|Vencido)";

    private ConsultaCemigRequest request;

    public HistoricoFaturamentoListaAdapter(Context context, List<HistoricoCemig> historicoCemigList, ConsultaCemigRequest request) {
        this.historicoCemigList = historicoCemigList;
        this.request = request;
        this.contexto = context;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = ((BaseActivity) context);
        this.mNotifyManager = NotificationManagerCompat.from(context);
        TypedValue value = new TypedValue();
        // resolveRefs is true, so value.resourceId ends up holding the drawable id rather than a
        // theme reference.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, value, true);

        instalacao = request.getIdentificadorInstalacao();

        // Sized from the list at construction, matching rcList and builderList.
        nomeArquivo = new String[historicoCemigList.size()];
        mBackground = value.resourceId;
        initRcList();
    }

    private void initRcList() {
        for (int i = 0; i < historicoCemigList.size(); i++) {
            final RestClient rc = new RestClient(this.contexto.getApplicationContext());
            final int idList = i;
            // The same channel id "idDownload" is used for the builder below and checked again
            // before each download.
            Util.createNotificationChannel(this.contexto, "idDownload", "Download de arquivos", "Download de arquivos", NotificationManager.IMPORTANCE_LOW);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.contexto, "idDownload");

            rc.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> retorno) {
                    Fatura objeto = (Fatura) retorno.getObjeto();
                    isDownloading = false;

                    // On success the PDF is opened with the file name stored when this index's
                    // download began. Any other message code marks this index's notification as
                    // failed.
                    if (retorno.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                        // idList is a per-iteration copy of i, so each callback targets its own
                        // row's file name and builder.
                        Util.abrirPdf(contexto, nomeArquivo[idList], R.string.abrir_com, R.string.download_finalizado, idList, mNotifyManager, builderList.get(idList), objeto.getPdfBase64());
                    } else {
                        Util.erroDownload(contexto.getString(R.string.download_error), idList, mNotifyManager, builderList.get(idList));
                    }
                }
            });

            rc.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(final Exception e) {
                    // The flag, notification and error view are updated through runOnUiThread,
                    // whatever thread the failure arrives on.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownloading = false;
                            Util.erroDownload(contexto.getString(R.string.download_error), idList, mNotifyManager, builderList.get(idList));
                            // The activity is switched to toast error mode before the exception is
                            // shown, so it appears as a toast.
                            activity.setErrorMode("toast");
                            activity.showErrorServerViewFromAdapter(e);
                        }
                    });
                }
            });
            rcList.add(rc);
            builderList.add(builder);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public final SnippetLabel campoMesAnoRef;
        public final SnippetLabel campoVencimento;
        public final SnippetLabel campoValor;
        public final SnippetLabel campoConsumo;
        public final SnippetLabel campoStatus;
        public final LinearLayout secaoPdf;
        public ViewHolder(View view) {
            super(view);
            campoMesAnoRef = view.findViewById(R.id.campo_mes_ano_ref);
            campoVencimento = view.findViewById(R.id.campo_data_vencimento);
            campoValor = view.findViewById(R.id.campo_valor);
            campoConsumo = view.findViewById(R.id.campo_consumo);
            campoStatus = view.findViewById(R.id.campo_status);
            secaoPdf = view.findViewById(R.id.secao_pdf);

            secaoPdf.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ultimaPosicaoSelecionada = getAdapterPosition();
                    // When the permission check reports false the tap does nothing more. The saved
                    // position is kept for the no-arg baixarPdf().
                    if (!Util.validadaPermissao(contexto, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
                        return;
                    }

                    // Same condition that makes the PDF section visible in onBindViewHolder: the
                    // first row, or a status matching EXP_REG_STATUS.
                    if (getAdapterPosition() == 0 || historicoCemigList.get(getAdapterPosition()).getStatus().matches(EXP_REG_STATUS)) {
                        // With the channel disabled no download starts. A long toast is shown
                        // instead.
                        if(Util.isNotificationChannelEnabled(contexto, "idDownload")) {
                            isDownloading = true;
                            baixarPdf(getAdapterPosition());

                            ((BaseActivity)contexto).gravarEventoAnalytics("_3_PDF", true);
                        } else {
                            Toast.makeText(contexto, R.string.habilitacaoNotificacaoManual, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public HistoricoFaturamentoListaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cemig_recycler_view_historico_faturamento_item, parent, false);
        view.setBackgroundResource(mBackground);

        return new HistoricoFaturamentoListaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoricoFaturamentoListaAdapter.ViewHolder holder, int position) {
        HistoricoCemig historico = historicoCemigList.get(position);
        holder.campoMesAnoRef.setContentText(historico.getMesAno());
        holder.campoConsumo.setContentText(historico.getConsumo());
        holder.campoValor.setContentText(historico.getValorTotal());
        holder.campoVencimento.setContentText(historico.getDataVencimento());
        holder.campoStatus.setContentText(historico.getStatus());

        // PDF is only offered for the first entry or for bills not yet paid
        if (position == 0 || historico.getStatus().matches(EXP_REG_STATUS)) {
            holder.secaoPdf.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space, so every row keeps the same layout.
            holder.secaoPdf.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return historicoCemigList.size();
    }

    /**
     * Lets outside code restart the download for the last tapped row without knowing its position.
     */
    public void baixarPdf() {
        baixarPdf(ultimaPosicaoSelecionada);
    }

    private void baixarPdf(int position) {
        // For example, installation "123" and position 2 give "123_2_" followed by the
        // segunda_via_pdf string.
        nomeArquivo[position] = instalacao + "_" + position + "_" + contexto.getString(R.string.segunda_via_pdf);
        // The index's own builder and RestClient are passed, so progress and callbacks stay on
        // that row's notification.
        br.gov.branotor.cemig.util.Util.baixarSegundaViaPdfCemig(nomeArquivo[position], contexto.getString(R.string.downloading_pdf), position, mNotifyManager, builderList.get(position), historicoCemigList.get(position).getDocumentoImpressao(), request, rcList.get(position));
    }
}
