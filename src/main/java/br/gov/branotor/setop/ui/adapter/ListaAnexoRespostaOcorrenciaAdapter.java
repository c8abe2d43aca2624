/*
 * Lists the attachments of an occurrence response by file name and downloads a tapped attachment's
 * content from the list-by-example web service, showing progress in a notification. The
 * constructor builds one RestClient and one notification builder per list position and stores them
 * at that same index in rcList and builderList. The position is also used as the notification id
 * and as the index into nomeArquivo. A tap checks the write-storage permission, then
 * baixarBase64(int) fills in the file name and baixarAnexoRespostaOcorrencia posts the request.
 * The callbacks registered in initRcList either open the returned content or mark the notification
 * as failed.
 */
package br.gov.branotor.setop.ui.adapter;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.setop.AnexoRespostaVO;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.detran.R;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ListaAnexoRespostaOcorrenciaAdapter extends RecyclerView.Adapter<ListaAnexoRespostaOcorrenciaAdapter.ViewHolder> {

    private final Context contexto;
    private final List<AnexoRespostaVO> data;
    private final int mBackground;
    private BaseActivity activity;
    private boolean isDownloading = false;
    private NotificationManagerCompat mNotifyManager;
    private List<RestClient> rcList = new ArrayList<>();
    private List<NotificationCompat.Builder> builderList = new ArrayList<>();
    private int ultimaPosicaoSelecionada;
    private String nomeArquivo[];

    public ListaAnexoRespostaOcorrenciaAdapter(Context context, List<AnexoRespostaVO> itens) {
        // Copies the caller's list, so later changes to it cannot shift positions that are already
        // bound to clients and builders.
        data = new ArrayList<>(itens);
        this.contexto = context;
        // The context must be a BaseActivity or construction fails with ClassCastException; the
        // callbacks use it for analytics, error display and UI-thread posting.
        this.activity = (BaseActivity) contexto;
        this.mNotifyManager = NotificationManagerCompat.from(contexto);

        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        // Indexed by list position; a slot stays null until that row's download starts, and the
        // success callback reads it back.
        this.nomeArquivo = new String[data.size()];
        mBackground = mTypedValue.resourceId;

        // Must run after data and the fields above are set, because it creates one client and
        // builder per element of data.
        initRcList();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private final TextView textoDescricao;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            textoDescricao = (TextView) view.findViewById(R.id.txtDescricao);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Remembered so that baixarBase64() with no arguments can repeat the
                        // download for the last tapped row.
                        ultimaPosicaoSelecionada = getAdapterPosition();
                        // The download starts only when this check returns true.
                        if (Util.validadaPermissao(contexto, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
                            isDownloading = true;
                            ListaAnexoRespostaOcorrenciaAdapter.this.baixarBase64(getAdapterPosition());
                            ((BaseActivity) contexto).gravarEventoAnalytics("_2_1_DLD", true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setop_recycleview_lista_menu_ocorrencia, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AnexoRespostaVO item = data.get(position);
        holder.textoDescricao.setText(item.getNomeArquivo());
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * For n attachments this adds n clients and n builders in position order, so rcList.get(i) and
     * builderList.get(i) belong to attachment i. Each callback captures its own id, which ties a
     * response to its file name and notification.
     */
    private void initRcList() {
        for (int idList = 0; idList < data.size(); idList++) {

            final int id = idList;
            RestClient rc = new RestClient(contexto.getApplicationContext());
            // Runs on every iteration with the same channel id, "idDownload", which each builder
            // then uses.
            Util.createNotificationChannel(contexto, "idDownload", "Download de arquivos", "Download de arquivos", NotificationManager.IMPORTANCE_LOW);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(contexto, "idDownload");

            rc.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> result) {
                    // The response is parsed with the TypeToken given in
                    // baixarAnexoRespostaOcorrencia, so the object is a list of AnexoRespostaVO.
                    final List<AnexoRespostaVO> lista = (List<AnexoRespostaVO>) result.getObjeto();
                    isDownloading = false;
                    if (result.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                        // Passes the content of the first returned element together with the file
                        // name stored for this position, reusing this position's notification id
                        // and builder.
                        Util.abrirPdf(contexto, nomeArquivo[id], R.string.abrir_com, R.string.download_finalizado, id, mNotifyManager, builderList.get(id), lista.get(0).getConteudo());
                    } else {
                        Util.erroDownload(contexto.getString(R.string.download_error), id, mNotifyManager, builderList.get(id));
                    }
                }
            });

            rc.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(final Exception ex) {
                    // Posted to the UI thread because the error handling shows a toast-mode error
                    // through the activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownloading = false;
                            Util.erroDownload(contexto.getString(R.string.download_error), id, mNotifyManager, builderList.get(id));
                            activity.setErrorMode("toast");
                            activity.showErrorServerViewFromAdapter(ex);
                        }
                    });
                }
            });

            this.rcList.add(rc);
            this.builderList.add(builder);

        }
    }

    /**
     * Repeats the download for the most recently tapped position.
     */
    public void baixarBase64() {
        baixarBase64(ultimaPosicaoSelecionada);
    }

    public void baixarBase64(int id) {
        // Stores the name before the request, so the success callback can find it under the same
        // index.
        nomeArquivo[id] = data.get(id).getNomeArquivo();
        baixarAnexoRespostaOcorrencia(nomeArquivo[id], contexto.getString(R.string.downloading_file), id, builderList.get(id), data.get(id).getId(), rcList.get(id));
    }


    /**
     * Asks for only the "conteudo" projection of the record whose id is idAnexo, sending an
     * example object with just that id set. The notification is posted as ongoing, with
     * indeterminate progress, before the asynchronous call. This means it already exists under
     * notificationId when a callback updates it. Any exception thrown while building the URL or
     * starting the call is logged and not rethrown.
     */
    public void baixarAnexoRespostaOcorrencia(final String title, final String textBarra, final int notificationId, final NotificationCompat.Builder builder, final long idAnexo, RestClient rc) {
        AnexoRespostaVO anexoRespostaVO = new AnexoRespostaVO();
        anexoRespostaVO.setId(idAnexo);

        ListarObjetoBaseadoNoExemploCMDVO cmd = new ListarObjetoBaseadoNoExemploCMDVO();

        cmd.setPrimeiroRegistro(0);
        cmd.setQuantidadeRegistros(0);
        cmd.setExemplo(anexoRespostaVO);
        List<String> carros = new ArrayList<>();
        carros.add("conteudo");
        cmd.setProjecoes(carros);
        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.AnexoRespostaVO");
        entrada.setObjeto(cmd);
        // The anonymous subclass keeps the generic type, so the client can deserialize
        // Retorno<List<AnexoRespostaVO>>.
        Type typeToken = new TypeToken<Retorno<List<AnexoRespostaVO>>>() {}.getType();
        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();

        try {

            builder.setContentTitle(title)
                    .setContentText(textBarra)
                    .setSmallIcon(br.gov.branotor.comum.R.drawable.animation_file_download)
                    .setProgress(0, 0, true)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(false);

            mNotifyManager.notify(notificationId, builder.build());
            rc.asyncJson(new URL(servicoListarBaseadoExemplo.getUrl()), "POST", typeToken, entrada);

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.LOGD("baixar", ex.getMessage());
        }

    }

}
