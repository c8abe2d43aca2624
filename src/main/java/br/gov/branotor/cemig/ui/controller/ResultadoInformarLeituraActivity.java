/*
 * Sends a meter reading in two steps. onCreate posts the request received in the intent to the
 * reading service. While the request's informarLeitura flag is false, executeReturn treats the
 * reply as a preview: it sets the flag, reveals the footer send button and shows the reading date,
 * meter and value. Pressing that button posts the same request again, now flagged, and that reply
 * shows a success toast, returns RESULT_CARREGA_HOME_FRAGMENT and closes the screen. The request
 * object carries the state between the two calls.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.LeituraVO;
import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.cemig.webservice.ServicoInformaLeitura;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResultadoInformarLeituraActivity extends BaseActivity<RelativeLayout> {

    private FindElements findElements;

    private Bundle bundle;

    private ConsultaCemigRequest requestInstalacoes;
    private ServicoInformaLeitura servicoInformaLeitura;
    private Type collectionType;

    private String valNomeCliente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.cemig_activity_resultado_informar_leitura);
        // The button is labelled now but stays hidden until the first reply.
        setUpConfigurationButtonActionFooter(getString(br.gov.branotor.comum.R.string.btnEnviar));
        setVisibilityButtonActionFooter(View.GONE);
        if (findElements == null) {
            findElements = new FindElements();
        }

        gravarEventoAnalytics(savedInstanceState, "_4");

        bundle = getIntent().getExtras();

        initExtras();

        // Kept in fields so that enviar reuses the same URL and reply type for the second post.
        collectionType = new TypeToken<Retorno<LeituraVO>>() {
        }.getType();

        servicoInformaLeitura = new ServicoInformaLeitura();
        requestResults(servicoInformaLeitura.getUrl(), "POST", collectionType, requestInstalacoes);

    }

    private void preencheTela(LeituraVO leituraVO) {

        findElements.getCampoNomeCliente().setContentText(valNomeCliente);
        findElements.getCampoNInstalacao().setContentText(this.requestInstalacoes.getIdentificadorInstalacao());

        findElements.getCampoDataLeitura().setContentText(leituraVO.getDataLeitura());
        findElements.getCampoMedidor().setContentText(leituraVO.getNumeroMedidor());

        findElements.getCampoValor().setContentText(leituraVO.getValor());

    }


    private void enviar() {
        gravarEventoAnalytics("_5");
        // Switches the base class's error reporting to "toast" before the send; the first request
        // ran with whatever mode was set before it.
        setErrorMode("toast");
        requestResults(servicoInformaLeitura.getUrl(), "POST", collectionType, requestInstalacoes, getString(R.string.msg_enviando_leitura));
    }


    @Override
    public void executeReturn(Retorno retorno) {
        // The flag is read on the shared request, so an extra that already arrives flagged sends
        // the first reply straight to the success branch.
        if (!requestInstalacoes.isInformarLeitura()) {
            // The flag is set before the button is shown, because
            // habilitarDesabilitarBotaoEnviarLeitura reads it to choose the visibility.
            this.requestInstalacoes.setInformarLeitura(true);
            habilitarDesabilitarBotaoEnviarLeitura();
            preencheTela((LeituraVO) retorno.getObjeto());
        } else {
            Toast.makeText(this, R.string.cemig_leitura_enviada_sucesso, Toast.LENGTH_LONG).show();
            setResult(br.gov.branotor.comum.util.Constantes.RESULT_CARREGA_HOME_FRAGMENT);
            this.finish();
        }
    }

    private void initExtras() {
        // Requires the consultaCemig extra, because executeReturn and preencheTela use it without
        // null checks. A missing nomeCliente shows as "0".
        requestInstalacoes = (ConsultaCemigRequest) bundle.getSerializable("consultaCemig");
        valNomeCliente = bundle.getString("nomeCliente", "0");

    }

    public class FindElements {

        private SnippetLabel campoNomeCliente;
        private SnippetLabel campoNInstalacao;
        private SnippetLabel campoDataLeitura;
        private SnippetLabel campoMedidor;
        private SnippetLabel campoValor;

        public SnippetLabel getCampoNomeCliente() {
            if (campoNomeCliente == null) {
                campoNomeCliente = ResultadoInformarLeituraActivity.this.findViewById(R.id.campo_nome_cliente);
            }
            return campoNomeCliente;
        }

        public SnippetLabel getCampoNInstalacao() {
            if (campoNInstalacao == null) {
                campoNInstalacao = ResultadoInformarLeituraActivity.this.findViewById(R.id.campo_n_instalacao);
            }
            return campoNInstalacao;
        }

        public SnippetLabel getCampoDataLeitura() {
            if (campoDataLeitura == null) {
                campoDataLeitura = ResultadoInformarLeituraActivity.this.findViewById(R.id.campo_data_leitura);
            }
            return campoDataLeitura;
        }

        public SnippetLabel getCampoMedidor() {
            if (campoMedidor == null) {
                campoMedidor = ResultadoInformarLeituraActivity.this.findViewById(R.id.campo_medidor);
            }
            return campoMedidor;
        }

        public SnippetLabel getCampoValor() {
            if (campoValor == null) {
                campoValor = ResultadoInformarLeituraActivity.this.findViewById(R.id.campo_valor);
            }
            return campoValor;
        }


    }

    /**
     * Shows the footer button when the request is flagged for sending and hides it otherwise.
     */
    private void habilitarDesabilitarBotaoEnviarLeitura() {

        if (this.requestInstalacoes.isInformarLeitura()) {
            setVisibilityButtonActionFooter(View.VISIBLE);
        } else {
            setVisibilityButtonActionFooter(View.GONE);
        }
    }

    @Override
    protected void actionButtonFooter() {
        enviar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the home result from a child opened with REQUEST_HOME up to this screen's caller
        // and closes this screen.
        if (resultCode == br.gov.branotor.comum.util.Constantes.RESULT_CARREGA_HOME_FRAGMENT && requestCode == Constantes.REQUEST_HOME) {
            setResult(br.gov.branotor.comum.util.Constantes.RESULT_CARREGA_HOME_FRAGMENT);
            this.finish();
        }
    }
}
