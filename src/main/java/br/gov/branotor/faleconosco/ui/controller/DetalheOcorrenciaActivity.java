/*
 * Shows one ocorrencia looked up by process id and, when the server marks it open for evaluation,
 * lets the user rate it and send the rating. Every server reply arrives in executeReturn, which
 * reads CURRENT_REQUEST_CODE to tell which request answered. The chain runs in this order: the
 * first lookup (code 0) fills the screen, enviar posts the rating (AVALIA_OCORRENCIA), a saved
 * rating triggers a second lookup (ATUALIZA_OCORRENCIA), and that reply returns the new situacao
 * to the caller and closes the screen. FindElements caches the view lookups used along the way.
 */
package br.gov.branotor.faleconosco.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.faleconosco.R;
import br.gov.branotor.faleconosco.model.dto.Ocorrencia;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;

public class DetalheOcorrenciaActivity extends BaseActivity<RelativeLayout>implements CompoundButton.OnCheckedChangeListener {

    private Context contexto = this;
    /**
     * Read from the extras in onCreate, then overwritten by preencheTela with the id the server
     * returned, so enviar and the reload after rating use the server's value.
     */
    private Long idProcessso;
    private FindElements findElements;
    /**
     * Tells executeReturn which request the next reply answers: 0 for the first lookup,
     * AVALIA_OCORRENCIA after enviar, ATUALIZA_OCORRENCIA for the reload that follows a saved
     * rating.
     */
    private int CURRENT_REQUEST_CODE = 0;

    public static final String ENCERRADA_NAO_AVALIADA = "Encerrado - Não avaliado";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(
                this,
                R.layout.fale_conosco_detalhe_pergunta_activity
        );

        setUpConfigurationButtonActionFooter(getString(R.string.btnEnviar));
        // The send button stays hidden unless preencheTela finds the ocorrencia open for
        // evaluation.
        setVisibilityButtonActionFooter(View.GONE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if(this.findElements == null){
            this.findElements = new FindElements();
        }

        gravarEventoAnalytics(savedInstanceState, "_A_2");

        Bundle bundle = this.getIntent().getExtras();
        bundle.getString("protocolo");
        // The key must match the caller's extra exactly; getLong returns 0 when it is absent, and
        // that 0 is then looked up.
        this.idProcessso = bundle.getLong("idProcessso");

        // The spinner is given the NotaAvaliacao constants in declaration order, so SELECIONE sits
        // at position 0, which validaCampos treats as no choice.
        Util.fillSpinner(this, findElements.getSpnSimpleMain(), NotaAvaliacao.values());
        findElements.getSpnSimpleMain().setFloatingLabelText("Nota");

        // Either answer button clears the required-field error on txtAvaliacao2 once it is
        // checked.
        findElements.getRdbSim2().setOnCheckedChangeListener(this);
        findElements.getRdbNao2().setOnCheckedChangeListener(this);

        // isProgress false leaves CURRENT_REQUEST_CODE at 0, so the reply goes to the last branch
        // of executeReturn and fills the screen.
        this.buscaOcorrencia(this.idProcessso, false);
    }



    /********* Event desta classe **********/
    
    @SuppressWarnings("unchecked")
    @Override
    public void executeReturn(Retorno retorno) {
        // Reply to the rating post: a non-null id on the returned object means it was saved, so
        // the ocorrencia is fetched again to get its new situacao; otherwise only the progress
        // dialog is dismissed and the user can try again.
        if(this.CURRENT_REQUEST_CODE == Constantes.AVALIA_OCORRENCIA) {
            Ocorrencia ocorrencia1 = (Ocorrencia) retorno.getObjeto();

            if (ocorrencia1.getId() != null) {
                this.buscaOcorrencia(this.idProcessso, true);
            } else {
                this.showProgressMessage(false);
            }
        }else if ((this.CURRENT_REQUEST_CODE == Constantes.ATUALIZA_OCORRENCIA)) {
            // Reply to the reload after a rating: with a process id present the user sees a
            // success toast, the situacao goes back in the result intent and the screen closes;
            // without one the screen stays open.
            this.showProgressMessage(false);

            Ocorrencia ocorrencia = (Ocorrencia) retorno.getObjeto();

            if (ocorrencia.getIdProcesso() != null) {
                Toast.makeText(contexto, getString(R.string.fale_conosco_ocorrencia_avaliada_sucesso), Toast.LENGTH_LONG).show();

                setResult(Constantes.ATUALIZA_OCORRENCIA);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("situacao", ocorrencia.getSituacao());
                // This second setResult replaces the first; its code is ATUALIZA_OCORRENCIA here,
                // the result code that ListaOcorrenciaFragment.onActivityResult forwards, with the
                // "situacao" extra, to its adapter.
                setResult(this.CURRENT_REQUEST_CODE, returnIntent);
                this.finish();

            }


        }else{
            Ocorrencia ocorrencia1 = (Ocorrencia) retorno.getObjeto();

            this.preencheTela(ocorrencia1);
        }
    }

    /**
     * The request carries an Ocorrencia with only idProcesso set, tagged with the server-side
     * class name. With isProgress true a wait message is shown and the reply is marked as the
     * post-rating reload; with false CURRENT_REQUEST_CODE is left unchanged.
     */
    private void buscaOcorrencia(long id, boolean isProgress) {
        Type type = new TypeToken<Retorno<Ocorrencia>>(){}.getType();

        ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();

        Entrada request = new Entrada();

        Ocorrencia ocorrencia2 = new Ocorrencia();
        ocorrencia2.setIdProcesso(id);

        request.setClasse("br.gov.branotor.egov.entidades.ligminas.OcorrenciaVO");
        request.setObjeto(ocorrencia2);


        if(!isProgress) {
            this.requestResults(
                    servicoRecuperarObjeto.getUrl(),
                    "POST",
                    type,
                    request
            );
        }else{
            this.requestResults(
                    servicoRecuperarObjeto.getUrl(),
                    "POST",
                    type,
                    request,
                    getString(br.gov.branotor.comum.R.string.msg_aguarde),
                    true
            );

            // Only this branch changes the code; the false branch is used by onCreate alone, where
            // the code is still 0.
            this.CURRENT_REQUEST_CODE = Constantes.ATUALIZA_OCORRENCIA;
        }
    }

    /*********** RespActions **********/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {
        // enviar returns nothing, so this analytics event is recorded whether or not validation
        // let the request go out.
        this.enviar();

        this.gravarEventoAnalytics("_A_3", true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            findElements.getTxtAvaliacao2().setError(null);
        }
    }

    /**
     * Rating choices for the spinner. codigo is what enviar sends as avaliacaoAtendente; descricao
     * is returned by toString, the text an adapter displays by default. SELECIONE is a placeholder
     * that validaCampos rejects by its position 0, not by its code.
     */
    public enum NotaAvaliacao {

        SELECIONE("0", " Selecione um valor"),
        OTIMO("OTIMO", "Ótimo"),
        BOM("BOM", "Bom"),
        REGULAR("REGULAR", "Regular"),
        RUIM("RUIM", "Ruim");

        private String codigo;
        private String descricao;

        private NotaAvaliacao(String codigo, String descricao) {
            this.codigo = codigo;
            this.descricao = descricao;
        }

        public String getCodigo() {
            return codigo;
        }

        public String getDescricao() {
            return descricao;
        }

        @Override
        public String toString() {
            return this.descricao;
        }
    }

    /********** Métodos da Classe **********/
    public void enviar() {
        if (this.validaCampos()) {
            Type type = new com.google.common.reflect.TypeToken<Retorno<Ocorrencia>>() {}.getType();

            Ocorrencia ocorrencia = new Ocorrencia();
            ocorrencia.setIdProcesso(this.idProcessso);
            // The cast relies on the spinner items being the NotaAvaliacao values given to
            // fillSpinner in onCreate; choosing Bom sends the code "BOM".
            ocorrencia.setAvaliacaoAtendente(((NotaAvaliacao) findElements.getSpnSimpleMain().getSelectedItem()).getCodigo());
            ocorrencia.setAvaliacaoObs(findElements.getEdtObservacao().getText().toString());
            // Validation has already required a checked button in rdgResp2, so anything but
            // rdbSim2 being checked is sent as "NAO".
            ocorrencia.setAvaliacaoCidadao(findElements.getRdbSim2().isChecked() ? "SIM" : "NAO");

            Entrada request = new Entrada();

            request.setClasse("br.gov.branotor.egov.entidades.ligminas.OcorrenciaVO");
            request.setObjeto(ocorrencia);

            ServicoGravarEgov servicoGravarEgov = new ServicoGravarEgov();

            this.setErrorMode("toast");

            this.requestResults(
                    servicoGravarEgov.getUrl(),
                    "POST",
                    type,
                    request,
                    getString(br.gov.branotor.comum.R.string.msg_aguarde),
                    true
            );

            // Marks the coming reply as the answer to the rating post.
            this.CURRENT_REQUEST_CODE = Constantes.AVALIA_OCORRENCIA;
        }
    }

    /**
     * Both checks run rather than stopping at the first failure, so the spinner and the answer
     * group show their required-field errors together; with nothing chosen, both errors appear and
     * false is returned.
     */
    private boolean validaCampos() {
        boolean isValid = true;

        if (findElements.getSpnSimpleMain().getSelectedItemPosition() == 0) {
            findElements.getSpnSimpleMain().setError(R.string.campo_obrigatorio);
            isValid = false;
        }

        if (findElements.getRdgResp2().getCheckedRadioButtonId() == -1) {
            findElements.getTxtAvaliacao2().setError(getString(R.string.campo_obrigatorio));
            isValid = false;
        }

        return isValid;
    }



    public void preencheTela(Ocorrencia ocorrencia) {

        findElements.getSnlData().setContentText(ocorrencia.getAbertura());
        findElements.getSnlProtocolo().setContentText(ocorrencia.getProtocolo());
        findElements.getSnlPergunta().setContentText(ocorrencia.getPergunta());

        // A null or empty resposta clears the label without going through Html.fromHtml; from
        // Android N the form with compact mode is used, while older versions only have the
        // one-argument form.
        if (!Strings.isNullOrEmpty(ocorrencia.getResposta())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findElements.getSnlResposta().setContentText(Html
                        .fromHtml(ocorrencia.getResposta(),
                                Html.FROM_HTML_MODE_COMPACT));
            } else {
                findElements.getSnlResposta().setContentText(Html
                        .fromHtml(ocorrencia.getResposta()));
            }
        } else {
            findElements.getSnlResposta().setContentText("");
        }

        findElements.getSnlSituacao().setContentText(ocorrencia.getSituacao());

        this.idProcessso = ocorrencia.getIdProcesso();

        // When evaluation is not available the footer button stays as onCreate left it, hidden,
        // and the evaluation block is hidden too.
        if (ocorrencia.getDisponivelParaAvaliacao()) {
            this.setVisibilityButtonActionFooter(View.VISIBLE);
            findElements.getLinearAvaliacao().setVisibility(View.VISIBLE);
        } else {
            findElements.getLinearAvaliacao().setVisibility(View.GONE);
        }


    }

    /**
     * Each getter looks its view up on first use and caches it, so later calls skip findViewById;
     * they must run only after onCreate has set the layout, or the lookup finds nothing.
     */
    public class FindElements{
        private SnippetLabel snlProtocolo;
        private SnippetLabel snlData;
        private TextView txtAvaliacao2;
        private SnippetLabel snlPergunta;
        private SnippetLabel snlResposta;
        private SnippetLabel snlSituacao;
        private RadioButton rdbSim2;
        private RadioButton rdbNao2;
        private RadioButton rdbSim3;
        private RadioButton rdbNao3;
        private RadioGroup rdgResp2;
        private RadioGroup rdgResp3;
        private MaterialSpinner spnSimpleMain;
        private MaterialEditText edtObservacao;
        private LinearLayout linearAvaliacao;
        private SnippetLabel getSnlProtocolo() {
            if(this.snlProtocolo == null) {
                this.snlProtocolo = findViewById(R.id.protocolo);
            }
            return this.snlProtocolo;
        }

        private SnippetLabel getSnlData() {
            if(this.snlData == null) {
                this.snlData = findViewById(R.id.data);
            }
            return this.snlData;
        }

        private SnippetLabel getSnlPergunta() {
            if(this.snlPergunta == null) {
                this.snlPergunta = findViewById(R.id.pergunta);
            }
            return this.snlPergunta;
        }

        private SnippetLabel getSnlResposta() {
            if(this.snlResposta == null) {
                this.snlResposta = findViewById(R.id.resposta);
            }
            return this.snlResposta;
        }

        private SnippetLabel getSnlSituacao() {
            if(this.snlSituacao == null) {
                this.snlSituacao = findViewById(R.id.situacao);
            }
            return this.snlSituacao;
        }

        private RadioButton getRdbSim2() {
            if(this.rdbSim2 == null) {
                this.rdbSim2 = findViewById(R.id.rdbSim2);
            }
            return this.rdbSim2;
        }

        private RadioButton getRdbNao2() {
            if(this.rdbNao2 == null) {
                this.rdbNao2 = findViewById(R.id.rdbNao2);
            }
            return this.rdbNao2;
        }

        private RadioButton getRdbSim3() {
            if(this.rdbSim3 == null) {
                this.rdbSim3 = findViewById(R.id.rdbSim3);
            }
            return this.rdbSim3;
        }

        private RadioButton getRdbNao3() {
            if(this.rdbNao3 == null) {
                this.rdbNao3 = findViewById(R.id.rdbNao3);
            }
            return this.rdbNao3;
        }

        private RadioGroup getRdgResp2() {
            if(this.rdgResp2 == null) {
                this.rdgResp2 = findViewById(R.id.rdgResp2);
            }
            return this.rdgResp2;
        }

        private RadioGroup getRdgResp3() {
            if(this.rdgResp3 == null) {
                this.rdgResp3 = findViewById(R.id.rdgResp3);
            }
            return this.rdgResp3;
        }

        private MaterialSpinner getSpnSimpleMain() {
            if(this.spnSimpleMain == null) {
                this.spnSimpleMain = findViewById(R.id.spinnerSimpleMain);
                // Padding is cleared on the first lookup only, since later calls return the cached
                // spinner.
                this.spnSimpleMain.setPaddingSafe(0, 0, 0, 0);
            }
            return this.spnSimpleMain;
        }

        private TextView getTxtAvaliacao2() {
            if(this.txtAvaliacao2 == null) {
                this.txtAvaliacao2 = findViewById(R.id.txtAvaliacao2);
            }
            return this.txtAvaliacao2;
        }

        private MaterialEditText getEdtObservacao() {
            if(this.edtObservacao == null) {
                this.edtObservacao = findViewById(R.id.edtObservacao);
            }
            return this.edtObservacao;
        }

        private LinearLayout getLinearAvaliacao() {
            if(this.linearAvaliacao == null) {
                this.linearAvaliacao = findViewById(R.id.linearAvaliacao);
            }
            return this.linearAvaliacao;
        }
    }
}
