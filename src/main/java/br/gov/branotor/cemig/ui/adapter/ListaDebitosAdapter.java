/*
 * Lists the debits of an installation, using one of two row layouts chosen by the query type in
 * the ContentValues. For the second-copy type, tapping a row's PDF section downloads that debit's
 * bill. This uses a per-position RestClient and notification builder created in the constructor,
 * and their callbacks open the PDF or report the error. For any other type, tapping a card opens
 * the activity class named in the parameters, passing the client name, the request and the query
 * type. Before that it writes the tapped debit's document into the request shared with the hosting
 * DetalheDebitoActivity.
 */
package br.gov.branotor.cemig.ui.adapter;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.Debito;
import br.gov.branotor.cemig.model.dto.Fatura;
import br.gov.branotor.cemig.ui.controller.DetalheDebitoActivity;
import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.RestClient;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ListaDebitosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Debito> debitos;
    /**
     * The constructor casts the context to DetalheDebitoActivity, so any other context throws
     * ClassCastException.
     */
    private final DetalheDebitoActivity contexto;
    private ConsultaCemigRequest consultaCemigRequest;
    private String instalacao;
    private String[] nomeArquivo;
    /**
     * Starts at 0, so the no-arg baixarPdf() before any tap targets the first debit.
     */
    private Integer ultimaPosicaoSelecionada = 0;
    private String valNomeCliente;
    private Integer tipoConsulta;
    /**
     * Target of card taps. It stays null when the classeSecundaria parameter is null or empty, or
     * when Class.forName fails.
     */
    private Class<?> classe;
    private BaseActivity activity;

    private NotificationManagerCompat mNotifyManager;
    private List<RestClient> rcList = new ArrayList<>();
    private List<NotificationCompat.Builder> builderList = new ArrayList<>();
    private final int mBackground;
    private boolean isDownloading = false;

    public ListaDebitosAdapter(Context contexto, ContentValues parametros, List<Debito> debitos) {
        this.debitos = debitos;
        this.contexto = (DetalheDebitoActivity) contexto;
        this.activity = (BaseActivity)contexto;
        // Holds the activity's own request object, not a copy, so later setDocumentoImpressao
        // calls change it for the activity too.
        consultaCemigRequest = this.contexto.requestInstalacoes;

        instalacao = consultaCemigRequest.getIdentificadorInstalacao();
        nomeArquivo = new String[debitos.size()];
        // ContentValues.getAsString returns null when the key is absent.
        valNomeCliente = parametros.getAsString("nomeCliente");

        String className = parametros.getAsString("classeSecundaria");
        // Read as an Integer and compared with equals in getItemViewType.
        tipoConsulta = parametros.getAsInteger("consultaTipo");
        if (!Strings.isNullOrEmpty(className)) {
            try {
                this.classe = Class.forName(className);
            } catch (ClassNotFoundException ex) {
                // Only the stack trace is printed. Construction continues with classe left null.
                ex.printStackTrace();
            }
        }

        TypedValue value = new TypedValue();
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, value, true);
        mBackground = value.resourceId;
        mNotifyManager = NotificationManagerCompat.from(contexto);
        initLists();
    }

    private void initLists() {
        for (int i = 0; i < debitos.size(); i++) {
            final RestClient rc = new RestClient(contexto.getApplicationContext());
            final int j = i;

            // The channel id matches the builder below and the isNotificationChannelEnabled check
            // on tap.
            Util.createNotificationChannel(this.contexto, "idDownload", "Download de arquivos", "Download de arquivos", NotificationManager.IMPORTANCE_LOW);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(contexto, "idDownload");

            LogUtils.LOGD("setOnSuccess", rc.getClass().toString());
            rc.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> retorno) {
                    Fatura objeto = (Fatura) retorno.getObjeto();
                    isDownloading = false;

                    // Success opens the PDF under the name stored at download start. Any other
                    // code marks the row's notification as failed.
                    if (retorno.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                        // j is a per-iteration copy of i, binding each callback to its own
                        // position.
                        Util.abrirPdf(contexto, nomeArquivo[j], R.string.abrir_com, R.string.download_finalizado, j, mNotifyManager, builderList.get(j), objeto.getPdfBase64());
                    } else {
                        Util.erroDownload(contexto.getString(R.string.download_error), j, mNotifyManager, builderList.get(j));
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
                            Util.erroDownload(contexto.getString(R.string.download_error), j, mNotifyManager, builderList.get(j));
                            // Toast error mode is set before the exception is shown, so it appears
                            // as a toast.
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

    @Override
    public int getItemViewType(int position) {
        // The type depends only on tipoConsulta, never on position, so every row in one adapter
        // uses the same layout.
        if (tipoConsulta.equals(Constantes.EXTRA_TIPO_SEGUNDA_VIA))
            return Constantes.EXTRA_TIPO_SEGUNDA_VIA;
        else
            return Constantes.EXTRA_TIPO_CODIGO_PAGAMENTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type EXTRA_TIPO_SEGUNDA_VIA gets the PDF layout. Every other value gets the card layout.
        if (viewType == Constantes.EXTRA_TIPO_SEGUNDA_VIA) {
            View view = inflater
                    .inflate(R.layout.cemig_recycler_view_segunda_via_conta_item,
                            parent, false);
            view.setBackgroundResource(mBackground);
            return new ViewHolderSegundaViaConta(view);
        } else {
            View view = inflater
                    .inflate(R.layout.cemig_recycler_view_debito_item, parent, false);

            view.setBackgroundResource(mBackground);

            return new ViewHolderCodigoPagamento(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches bind the same two fields. Only the holder class, and so the layout and
        // click behaviour, differs.
        if (holder.getItemViewType() == Constantes.EXTRA_TIPO_CODIGO_PAGAMENTO) {
            ViewHolderCodigoPagamento h = (ViewHolderCodigoPagamento) holder;
            Debito debito = debitos.get(position);
            h.campoVencimento.setContentText(debito.getDataVencimento());
            h.campoValor.setContentText(debito.getValor());
        } else {
            ViewHolderSegundaViaConta h = (ViewHolderSegundaViaConta) holder;
            Debito debito = debitos.get(position);
            h.campoVencimento.setContentText(debito.getDataVencimento());
            h.campoValor.setContentText(debito.getValor());
        }
    }

    @Override
    public int getItemCount() {
        return debitos.size();
    }

    class ViewHolderCodigoPagamento extends RecyclerView.ViewHolder {

        public final SnippetLabel campoVencimento;
        public final SnippetLabel campoValor;
        public final CardView cardview;

        public ViewHolderCodigoPagamento(View view) {
            super(view);
            campoValor = view.findViewById(R.id.campo_valor);
            campoVencimento = view.findViewById(R.id.campo_vencimento);
            cardview = view.findViewById(R.id.card_view);

            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target activity is the class loaded in the constructor from the
                    // parameters.
                    Intent intent = new Intent(contexto, classe);
                    intent.putExtra("nomeCliente", valNomeCliente);

                    // Mutates the shared request so the extra, and any later download, carries the
                    // tapped debit's document.
                    consultaCemigRequest.setDocumentoImpressao(debitos.get(getAdapterPosition()).getDocumentoImpressao());
                    intent.putExtra("consultaCemig", consultaCemigRequest);
                    // Forwards the same query type this adapter received.
                    intent.putExtra("consultaTipo", tipoConsulta);

                    contexto.startActivity(intent);
                }
            });
        }
    }

    class ViewHolderSegundaViaConta extends RecyclerView.ViewHolder {

        public final SnippetLabel campoVencimento;
        public final SnippetLabel campoValor;
        public final LinearLayout linearLayout;

        public ViewHolderSegundaViaConta(View view) {
            super(view);
            campoValor = view.findViewById(R.id.campo_valor);
            campoVencimento = view.findViewById(R.id.campo_vencimento);
            linearLayout = view.findViewById(R.id.secao_pdf);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remembered so the download can resume once the permission is granted
                    ultimaPosicaoSelecionada = getAdapterPosition();

                    // When the check reports false the tap ends here. baixarPdf() can later use
                    // the saved position.
                    if (!Util.validadaPermissao(contexto, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
                        return;
                    }
                    // With the download channel disabled no download starts. A long toast is shown
                    // instead.
                    if (Util.isNotificationChannelEnabled(contexto, "idDownload")) {
                        isDownloading = true;
                        contexto.gravarEventoAnalytics("_3_PDF", true);
                        // The analytics event is recorded before the download request is handed
                        // off.
                        baixarPdf(getAdapterPosition());
                    } else {
                        Toast.makeText(contexto, R.string.habilitacaoNotificacaoManual, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Lets outside code restart the download for the last tapped row, or for row 0 before any tap.
     */
    public void baixarPdf() {
        baixarPdf(ultimaPosicaoSelecionada);
    }

    private void baixarPdf(int position) {
        // For example, installation "123" and position 1 give "123_1_" followed by the
        // segunda_via_pdf string.
        nomeArquivo[position] = instalacao + "_" + position + "_" + contexto.getString(R.string.segunda_via_pdf);
        // Passes the row's own builder and RestClient plus the shared request, so progress and
        // callbacks stay tied to this position.
        br.gov.branotor.cemig.util.Util.baixarSegundaViaPdfCemig(nomeArquivo[position], contexto.getString(R.string.downloading_pdf), position, mNotifyManager, builderList.get(position), debitos.get(position).getDocumentoImpressao(), consultaCemigRequest, rcList.get(position));
    }
}
