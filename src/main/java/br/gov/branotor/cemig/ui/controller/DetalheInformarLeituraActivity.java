/*
 * Collects a meter reading for one installation and passes it to ResultadoInformarLeituraActivity.
 * onCreate shows the client name and installation from the extras. The footer send button runs
 * enviar, which validates the reading field, stores the value and clears the informarLeitura flag
 * on the ConsultaCemigRequest, then starts the result screen for a result. No request is made
 * here, so executeReturn has nothing to handle. When the result screen returns
 * RESULT_CARREGA_HOME_FRAGMENT for REQUEST_HOME, this screen passes that result on and finishes.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

public class DetalheInformarLeituraActivity extends BaseActivity<RelativeLayout> {

    private Bundle bundle;
    private FindElements findElements;
    private ConsultaCemigRequest requestInstalacoes;
    //Campos para preencher a tela
    private String valNomeCliente;
    private String valInstalacao;
    /**
     * Set as a side effect of validaCampos, and enviar reads it right after validation succeeds.
     */
    private String valorConsumo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.cemig_activity_detalhe_informar_leitura);

        setUpConfigurationButtonActionFooter(getString(br.gov.branotor.comum.R.string.btnEnviar));

        if (this.findElements == null) {
            findElements = new FindElements();
        }

        gravarEventoAnalytics(savedInstanceState, "_3");
        bundle = getIntent().getExtras();

        this.initExtras();

        this.preencheTela();


    }

    //Inicializa os argumentos da intent
    private void initExtras() {
        requestInstalacoes = (ConsultaCemigRequest) bundle.getSerializable("consultaCemig");
        valNomeCliente = bundle.getString("nomeCliente", "0");
        valInstalacao = bundle.getString("instalacao");

    }

    @Override
    //Sobreescreve o metodo da classe BaseActivity, que irá tratar o json de retorno
    public void executeReturn(Retorno retorno) {

    }

    @Override
    protected void actionButtonFooter() {
        enviar();
    }

    /**
     * The reading is trimmed before the check. For example, "  " becomes empty, marks the field
     * with the required-field error and returns false, while "1234" returns true.
     */
    private boolean validaCampos() {
        boolean valido = true;

        valorConsumo = findElements.getCampoConsumo().getText().toString().trim();

        if (Strings.isNullOrEmpty(valorConsumo)) {
            findElements.getCampoConsumo().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }

        return valido;
    }

    private void enviar() {

        if (!this.validaCampos()) {
            return;
        }

        //Chama a tela nova para mostrar o resultado
        Intent intent = new Intent(getApplicationContext(), ResultadoInformarLeituraActivity.class);
        // Changes the request object read from the extras before passing it on, so the result
        // screen receives the reading with informarLeitura set to false.
        requestInstalacoes.setValorLeitura(valorConsumo);
        requestInstalacoes.setInformarLeitura(false);
        intent.putExtra("nomeCliente", valNomeCliente);
        intent.putExtra("consultaCemig", requestInstalacoes);
        // Started for result, so onActivityResult can pass a home-fragment result back to this
        // screen's caller.
        startActivityForResult(intent, Constantes.REQUEST_HOME);

    }

    private void preencheTela() {
        findElements.getCampoNomeCliente().setContentText(valNomeCliente);
        findElements.getCampoNInstalacao().setContentText(valInstalacao);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the result code and the request code must match. Any other result, such as the user
        // going back, leaves this screen open with the reading still filled in.
        if (resultCode == br.gov.branotor.comum.util.Constantes.RESULT_CARREGA_HOME_FRAGMENT && requestCode == Constantes.REQUEST_HOME) {
            this.setResult(br.gov.branotor.comum.util.Constantes.RESULT_CARREGA_HOME_FRAGMENT);
            finish();
        }

    }

    public class FindElements {
        private SnippetLabel campoNomeCliente;
        private SnippetLabel campoNInstalacao;
        private MaterialEditText campoConsumo;

        /**
         * The getters are private, but the enclosing activity can still call them because
         * FindElements is an inner class. Each one caches its view after the first lookup.
         */
        private SnippetLabel getCampoNomeCliente() {
            if (campoNomeCliente == null) {
                campoNomeCliente = (SnippetLabel) findViewById(R.id.campo_nome_cliente);
            }
            return campoNomeCliente;
        }

        private SnippetLabel getCampoNInstalacao() {
            if (campoNInstalacao == null) {
                campoNInstalacao = (SnippetLabel) findViewById(R.id.campo_n_instalacao);
            }
            return campoNInstalacao;
        }

        private MaterialEditText getCampoConsumo() {
            if (campoConsumo == null) {
                campoConsumo = findViewById(R.id.campo_valor_leitura);
            }
            return campoConsumo;
        }
    }

}
