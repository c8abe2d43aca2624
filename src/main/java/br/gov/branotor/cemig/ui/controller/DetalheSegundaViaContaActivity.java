/*
 * Shows the details of a bill copy for one installation. onCreate reads the request and the client
 * name from the intent extras, clears the request's installation id, sets its tax type and posts
 * it to the payment-code service. executeReturn takes the reply, and preencheTela writes the bill
 * fields into labels that the inner FindElements looks up lazily and caches. Tapping the barcode
 * section copies the shown digitable code to the clipboard. The installation number shown on
 * screen is read from the request before it is cleared, so initExtras must run before those
 * setters.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.Fatura;
import br.gov.branotor.cemig.webservice.ServicoConsultaCodigoPagamento;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DetalheSegundaViaContaActivity extends BaseActivity<RelativeLayout> {

    /**
     * The activity itself, kept as a Context for the click listener and Toast inside preencheTela,
     * where a plain this would refer to the anonymous listener.
     */
    private final Context contexto = this;
    private FindElements findElements;
    private ConsultaCemigRequest consultaCemigRequest;

    private String valNomeCliente;
    private String valNumeroInstalacao;

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.cemig_activity_detalhe_segunda_via_conta);
        gravarEventoAnalytics(savedInstanceState, "_4");
        // FindElements caches the views it finds, so it is created once; its getters depend on the
        // layout set by setUpActivity above.
        if (findElements == null) {
            findElements = new FindElements();
        }
        bundle = getIntent().getExtras();

        // Must run before the line below, because initExtras copies the request's installation id
        // into valNumeroInstalacao before the request body clears it.
        initExtras();

        consultaCemigRequest.setIdentificadorInstalacao(null);
        // Fixed tax-type code, sent with every request from this screen.
        String codIdentTiposTaxa = "33";

        consultaCemigRequest.setIdentTipoTaxa(codIdentTiposTaxa);

        // The anonymous subclass captures the generic type Retorno<Fatura> for parsing the reply;
        // the cast to Fatura in executeReturn relies on it.
        Type type = new TypeToken<Retorno<Fatura>>() {
        }.getType();

        ServicoConsultaCodigoPagamento servicoConsultaCodigoPagamento = new ServicoConsultaCodigoPagamento();
        setSubtitle(getString(R.string.cemig_codigo_pagamento));
        requestResults(servicoConsultaCodigoPagamento.getUrl(), "POST", type, consultaCemigRequest);
    }

    /**
     * Fills every label from the extras and the bill. Fatura values are passed as they are, so a
     * null field reaches setContentText unchanged.
     */
    private void preencheTela(Fatura fatura) {


        findElements.getCampoNomeCliente().setContentText(valNomeCliente);
        findElements.getCampoNInstalacao().setContentText(valNumeroInstalacao);

        findElements.getCampoDataVencimento().setContentText(fatura.getDataVencimento());
        findElements.getCampoValor().setContentText(fatura.getValor());
        findElements.getCampoMesAno().setContentText(fatura.getMesConta());
        findElements.getCampoDataLeituraAtual().setContentText(fatura.getDataLeituraAtual());
        findElements.getCampoDataLeituraProxima().setContentText(fatura.getProximaLeitura());
        findElements.getCampoCodigoDigitavel().setContentText(fatura.getCodigoBarra());

        // The copy action is attached here, after the code label is filled, so it exists only once
        // a bill has been shown; each call replaces the previous listener.
        findElements.getLinearCodigoBarras().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gravarEventoAnalytics("_COPIAR", true);
                // Copies whatever the label shows at tap time, and shows the toast only when
                // copyToClipBoard reports success.
                if (Util.copyToClipBoard(contexto, findElements.getCampoCodigoDigitavel().getContentText())) {
                    Toast.makeText(contexto, contexto.getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    public void executeReturn(Retorno retorno) {
        // A null object means there is no bill to show, so the screen keeps its empty labels and
        // gets no copy listener.
        Fatura fatura = (Fatura) retorno.getObjeto();
        if (fatura == null) {
            return;
        }
        preencheTela(fatura);
    }


    /**
     * Requires the consultaCemig extra, because its installation id is read directly. A missing
     * nomeCliente shows as the text "0" rather than null.
     */
    private void initExtras() {
        this.valNomeCliente = bundle.getString("nomeCliente", "0");
        this.consultaCemigRequest = (ConsultaCemigRequest) bundle.get("consultaCemig");
        this.valNumeroInstalacao = consultaCemigRequest.getIdentificadorInstalacao();
    }

    /**
     * Lazy view lookup: each getter calls findViewById on the outer activity on first use and
     * returns the cached view after that.
     */
    public class FindElements {

        private SnippetLabel campoNomeCliente;
        private SnippetLabel campoNInstalacao;

        private SnippetLabel campoDataVencimento;
        private SnippetLabel campoValor;
        private SnippetLabel campoMesAno;
        private SnippetLabel campoDataLeituraAtual;
        private SnippetLabel campoDataLeituraProxima;
        private SnippetLabel campoCodigoDigitavel;

        private LinearLayout linearLeitura;
        private LinearLayout linearCodigoBarras;


        public SnippetLabel getCampoNomeCliente() {
            if (campoNomeCliente == null) {
                campoNomeCliente = DetalheSegundaViaContaActivity.this.findViewById(R.id.campo_nome_cliente);
            }
            return campoNomeCliente;
        }

        public SnippetLabel getCampoNInstalacao() {
            if (campoNInstalacao == null) {
                campoNInstalacao = DetalheSegundaViaContaActivity.this.findViewById(R.id.campo_n_instalacao);
            }
            return campoNInstalacao;
        }

        public SnippetLabel getCampoDataLeituraAtual() {
            if (campoDataLeituraAtual == null) {
                campoDataLeituraAtual = DetalheSegundaViaContaActivity.this.findViewById(R.id.campo_leitura_atual);
            }
            return campoDataLeituraAtual;
        }

        public SnippetLabel getCampoDataLeituraProxima() {
            if (campoDataLeituraProxima == null) {
                campoDataLeituraProxima = DetalheSegundaViaContaActivity.this.findViewById(R.id.campo_proxima_leitura);
            }
            return campoDataLeituraProxima;
        }

        public SnippetLabel getCampoDataVencimento() {
            if (campoDataVencimento == null) {
                campoDataVencimento = DetalheSegundaViaContaActivity.this.findViewById(R.id.campo_vencimento);
            }
            return campoDataVencimento;
        }

        public SnippetLabel getCampoMesAno() {
            if (campoMesAno == null) {
                campoMesAno = DetalheSegundaViaContaActivity.this.findViewById(R.id.campo_mes);
            }
            return campoMesAno;
        }

        public SnippetLabel getCampoValor() {
            if (campoValor == null) {
                campoValor = DetalheSegundaViaContaActivity.this.findViewById(R.id.campo_valor);
            }
            return campoValor;
        }

        public SnippetLabel getCampoCodigoDigitavel() {
            if (campoCodigoDigitavel == null) {
                campoCodigoDigitavel = DetalheSegundaViaContaActivity.this.findViewById(R.id.campo_codigo_barras);
            }
            return campoCodigoDigitavel;
        }

        public LinearLayout getLinearCodigoBarras() {
            if (linearCodigoBarras == null) {
                linearCodigoBarras = findViewById(R.id.secao_codigo_barras);
            }
            return linearCodigoBarras;
        }

        public LinearLayout getLinearLeitura() {
            if (linearLeitura == null) {
                linearLeitura = findViewById(R.id.secao_leitura);
            }
            return linearLeitura;
        }

    }


}
