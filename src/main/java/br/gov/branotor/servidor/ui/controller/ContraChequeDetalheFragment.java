/*
 * Shows one pay statement in detail and lets the user download it as a PDF. newInstance packs the
 * statement, the servidor and the single-statement flag into arguments, which onCreate copies into
 * fields. onCreateView then renders them through preencheRecycleView, which finds its views lazily
 * through the inner FindElements cache. The footer button checks the download notification
 * channel, then baixarPdf checks storage permission, builds a reduced request, starts the download
 * through a RestClient and registers callbacks that finish or fail the same notification id. When
 * a permission result arrives with request code 0, onRequestPermissionsResult calls baixarPdf
 * again.
 */
package br.gov.branotor.servidor.ui.controller;

import android.Manifest;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.servidor.R;
import br.gov.branotor.servidor.model.dto.Cargo;
import br.gov.branotor.servidor.model.dto.ContraCheque;
import br.gov.branotor.servidor.model.dto.Servidor;
import br.gov.branotor.servidor.ui.adapter.ContraChequeItensFolhaAdapter;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ContraChequeDetalheFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same strings or the
     * arguments come back empty.
     */
    private static final String CONTRA_CHEQUE_UNICO = "CONTRA_CHEQUE_UNICO";
    private static final String CONTRA_CHEQUE_KEY = "CONTRA_CHEQUE";
    private static final String SERVIDOR_KEY = "SERVIDOR";
    private View rootView;
    ContraCheque contraCheque;
    Servidor servidor;
    Boolean contraChequeUnico;
    /**
     * Notification id of the current download, set in baixarPdf. The callbacks read this field
     * when they run, so a later baixarPdf call changes the id they update.
     */
    int notificacao;

    /**
     * View lookup cache, set back to null in each onCreateView so a newly inflated view never gets
     * references into the old one.
     */
    private FindElements findElements;

    /**
     * Returns a new fragment with the three values stored as arguments, so they are restored when
     * the system recreates it; the receiver itself is left unchanged.
     */
    public ContraChequeDetalheFragment newInstance(ContraCheque contraCheque, Servidor servidor, Boolean contraChequeUnico) {

        ContraChequeDetalheFragment fragment = new ContraChequeDetalheFragment();
        Bundle args = new Bundle();
        args.putBoolean(CONTRA_CHEQUE_UNICO, contraChequeUnico);
        args.putParcelable(CONTRA_CHEQUE_KEY, contraCheque);
        args.putParcelable(SERVIDOR_KEY, servidor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is dereferenced without a null check, so the fragment must be built
        // through newInstance; getBoolean yields false if the key is absent.
        this.contraCheque = getArguments().getParcelable(CONTRA_CHEQUE_KEY);
        this.servidor = getArguments().getParcelable(SERVIDOR_KEY);
        this.contraChequeUnico = getArguments().getBoolean(CONTRA_CHEQUE_UNICO);
        gravarEventoAnalytics(savedInstanceState, "_3", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.servidor_fragment_resultado_consulta_contra_cheque_detalhe, container, false);
        // Dropping the cache makes FindElements look views up again in the rootView just inflated.
        this.findElements = null;
        this.setVisibilityButtonActionFooter(View.VISIBLE);
        preencheRecycleView();
        return this.rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        gravarEventoAnalytics("_3");
        Util.createNotificationChannel(getContext(), "idDownload", "Download de arquivos", "Download de arquivos", NotificationManager.IMPORTANCE_LOW);
        // If the user has turned the channel off, no download starts and a toast asks them to
        // enable notifications manually.
        if (Util.isNotificationChannelEnabled(getContext(), "idDownload")) {
            baixarPdf();
        } else {
            Toast.makeText(getContext(), R.string.habilitacaoNotificacaoManual, Toast.LENGTH_LONG).show();
        }
    }

    public void baixarPdf() {
        // Request code 0 here matches the code onRequestPermissionsResult handles, which calls
        // this method again once permission is granted.
        if (Util.validadaPermissao(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {

            final RestClient client = new RestClient(getContext());
            final NotificationManagerCompat notifyManager = NotificationManagerCompat.from(getContext());
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "idDownload");
            final String mensagemErro = getContext().getString(R.string.download_error);

            // The request object carries only the credentials and a one-element statement list,
            // not the full list already loaded.
            Servidor servidor = new Servidor();

            servidor.setMasp(this.servidor.getMasp());
            servidor.setSenha(this.servidor.getSenha());
            servidor.setCpf(this.servidor.getCpf());
            servidor.setContraCheques(new ArrayList<ContraCheque>());

            String nomeArquivo = criaNomePPF();
            // Month/year is taken from the first statement in the servidor's list, not from
            // contraCheque, so that list must be non-empty.
            String mesAno = this.servidor.getContraCheques().get(0).getMesAno();
            String mesAnoSemMascara = Mask.unmask(mesAno);

            ContraCheque novoContraCheque = new ContraCheque(mesAno);

            if (contraCheque.getTipoFolha() != null) {
                Integer tipoFolha = contraCheque.getTipoFolha();
                // The id is the unmasked month/year with the payroll type appended, e.g. "032020"
                // and type 2 give "0320202", parsed as 320202; parseInt throws
                // NumberFormatException if the joined string is not a valid int.
                this.notificacao = Integer.parseInt(mesAnoSemMascara + tipoFolha);
                novoContraCheque.setTipoFolha(tipoFolha);
                novoContraCheque.setNrFolhaSuplement(contraCheque.getNrFolhaSuplement());
                novoContraCheque.setTipoProcessamento(contraCheque.getTipoProcessamento());
                novoContraCheque.setFolha(contraCheque.getFolha());
                // For a single statement only the type is cleared from the request; the
                // notification id above and the file name still include it.
                if (this.contraChequeUnico) {
                    novoContraCheque.setTipoFolha(null);
                }
            } else {
                // Without a payroll type the id is the unmasked month/year alone.
                this.notificacao = Integer.parseInt(mesAnoSemMascara);
            }

            servidor.getContraCheques().add(novoContraCheque);

            // The callbacks are attached after this call, so they apply only to results delivered
            // once the two setters below have run.
            br.gov.branotor.servidor.util.Util.baixarPdf(servidor, nomeArquivo, getContext().getString(R.string.downloading_pdf), this.notificacao, notifyManager, builder, client);

            client.setOnSuccess(new RestClient.OnSuccessCallback() {

                @Override
                public void call(Retorno<Object> retorno) {

                    // Success needs the SUCCESS return code and at least one returned Servidor;
                    // any other outcome marks the notification as failed.
                    if (retorno.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                        if (((ArrayList<Servidor>) retorno.getObjeto()).size() > 0) {
                            // When the fragment is no longer attached nothing is shown, not even
                            // an error, because getContext is needed to open the file.
                            if (getActivity() != null && isAdded()) {
                                Servidor servidor = ((ArrayList<Servidor>) retorno.getObjeto()).get(0);
                                ContraCheque contraCheque = servidor.getContraCheques().get(0);
                                String nomeArquivoPdf = criaNomePPF();
                                // The file name is rebuilt from the fragment's fields, so it
                                // matches the name used when the download started; the PDF content
                                // comes from the first returned statement.
                                Util.abrirPdf(getContext(), nomeArquivoPdf, R.string.abrir_com, R.string.download_finalizado, notificacao, notifyManager, builder, contraCheque.getObjContraCheque());
                            }
                        } else {
                            Util.erroDownload(mensagemErro, notificacao, notifyManager, builder);
                        }
                    } else {
                        Util.erroDownload(mensagemErro, notificacao, notifyManager, builder);
                    }
                }
            });

            client.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(Exception e) {
                    // The notification update is posted to the main looper, so it runs on the UI
                    // thread whatever thread reports the failure.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Util.erroDownload(mensagemErro, notificacao, notifyManager, builder);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            // An empty grantResults, as when the request is cancelled, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                baixarPdf();
            } else {
                Toast.makeText(getContext(), R.string.permissaoManual, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the file name from the prefix string, an underscore and the unmasked month/year. An
     * underscore and the payroll type follow only when the type is set, then the extension string.
     */
    private String criaNomePPF() {

        String nomeArquivoPdf = getString(R.string.contracheque_pdf).concat("_");

        String mesAno = this.servidor.getContraCheques().get(0).getMesAno();

        mesAno = Mask.unmask(mesAno);

        if (this.contraCheque.getTipoFolha() != null) {
            nomeArquivoPdf = nomeArquivoPdf + mesAno + "_" + this.contraCheque.getTipoFolha()
                    + getContext().getString(R.string.dotpdf);
        } else {
            nomeArquivoPdf = nomeArquivoPdf + mesAno + getContext().getString(R.string.dotpdf);
        }

        return nomeArquivoPdf;
    }

    private void preencheRecycleView() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.rootView.getContext(), LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycle_view_itens_folha_contra_cheque);
        recyclerView.hasFixedSize();
        // Nested scrolling is turned off so the list moves with its enclosing scrolling layout
        // rather than scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new ContraChequeItensFolhaAdapter(this.contraCheque.getItens()));

        // Views are looked up once per inflated view and then reused from FindElements.
        if (this.findElements == null) {
            this.findElements = new FindElements();
        }

        // The totals are shown exactly as the statement holds them, with no formatting here.
        this.findElements.getVantagens().setText(this.contraCheque.getTotalVantagens());
        this.findElements.getTxtdescontos().setText(this.contraCheque.getTotalDescontos());
        this.findElements.getTxttotal().setText(this.contraCheque.getTotal());

        List<Cargo> cargoList = this.contraCheque.getItensCargo();

        if (cargoList != null) {
            String cargos = "";
            // Joins each cargo as code-description with the description trimmed and newlines
            // between entries but not after the last, e.g. two cargos give "1-A\n2-B".
            for (int i = 0; i < cargoList.size(); i++) {
                if (i != cargoList.size() - 1) {
                    cargos += cargoList.get(i).getCodigo() + "-" + cargoList.get(i).getDescricao().trim() + "\n";
                } else {
                    cargos += cargoList.get(i).getCodigo() + "-" + cargoList.get(i).getDescricao().trim();
                }
            }
            // With an empty list the text stays empty and this method leaves the section's
            // visibility unchanged.
            if (!Strings.isNullOrEmpty(cargos)) {
                this.findElements.getTxtCargos().setText(cargos);
                this.findElements.getLinearCagos().setVisibility(View.VISIBLE);
            }
        }

        // Occurrences are shown upper-cased with a fixed label; with none, the section is hidden.
        if (!Strings.isNullOrEmpty(contraCheque.getOcorrencias())) {
            this.findElements.getTxtOcorrencias().setText("OCORRÊNCIAS: " + contraCheque.getOcorrencias().toUpperCase());
            this.findElements.getLinearOcorrencias().setVisibility(View.VISIBLE);
        } else {
            this.findElements.getLinearOcorrencias().setVisibility(View.GONE);
        }

        this.findElements.getTxtDuvidas().setClickable(true);
        // LinkMovementMethod makes the anchor in the HTML text respond to taps.
        this.findElements.getTxtDuvidas().setMovementMethod(LinkMovementMethod.getInstance());
        this.findElements.getTxtDuvidas().setText(Html.fromHtml("* Dúvidas referente aos valores devem ser enviadas para o RH Responde, <a href='https://www.servidores.example/index.php/servicos/senha-de-acesso/cadastrar-senha-1'><strong>clique aqui</strong></a>."));
    }

    /**
     * Lazy view lookup against the outer rootView: each getter searches once and then returns the
     * stored view. It reads rootView at lookup time, so an instance is only valid for the view it
     * was first used with.
     */
    public class FindElements {

        private TextView txtvantagens;
        private TextView txtdescontos;
        private TextView txttotal;
        private TextView txtCargos;
        private TextView txtOcorrencias;
        private TextView txtDuvidas;
        private LinearLayout linearCagos;
        private LinearLayout linearOcorrencias;

        public TextView getVantagens() {
            if (this.txtvantagens == null) {
                this.txtvantagens = (TextView) rootView.findViewById(R.id.txt_vantagens);
            }
            return this.txtvantagens;
        }

        public TextView getTxtdescontos() {
            if (this.txtdescontos == null) {
                this.txtdescontos = (TextView) rootView.findViewById(R.id.txt_descontos);
            }
            return this.txtdescontos;
        }

        public TextView getTxttotal() {
            if (this.txttotal == null) {
                this.txttotal = (TextView) rootView.findViewById(R.id.txt_total);
            }
            return this.txttotal;
        }

        public TextView getTxtCargos() {
            if (this.txtCargos == null) {
                this.txtCargos = (TextView) rootView.findViewById(R.id.txt_cargo);
            }
            return this.txtCargos;
        }

        public TextView getTxtOcorrencias() {
            if (this.txtOcorrencias == null) {
                this.txtOcorrencias = (TextView) rootView.findViewById(R.id.txt_ocorrencias);
            }
            return this.txtOcorrencias;
        }

        public LinearLayout getLinearCagos() {
            if (this.linearCagos == null) {
                this.linearCagos = (LinearLayout) rootView.findViewById(R.id.secao_cargos);
            }
            return this.linearCagos;
        }

        public LinearLayout getLinearOcorrencias() {
            if (this.linearOcorrencias == null) {
                this.linearOcorrencias = (LinearLayout) rootView.findViewById(R.id.secao_ocorrencias);
            }
            return this.linearOcorrencias;
        }

        public TextView getTxtDuvidas() {
            if (this.txtDuvidas == null) {
                this.txtDuvidas = (TextView) rootView.findViewById(R.id.txt_duvidas);
            }
            return this.txtDuvidas;
        }
    }

}
