/*
 * Shows the result of a request for a second copy of a driving licence and lets the user move on
 * to issuing the payment slip. onCreate reads nome, cpf and dataNascimento from the launching
 * Intent, posts them to a web service, and executeReturn stores the returned
 * Solicitacao2aViaCnhOuPpdVO, refreshes the options menu and fills the screen. The stored VO is
 * shared state: onPrepareOptionsMenu shows the guide button only when it is set, and emitirGuia
 * writes the chosen delivery option into it before passing it to
 * DetalheSolicitacaoSegundaViaCNHActivity. The delivery choice block starts hidden and is shown
 * only when the response carries a delivery flag.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.Solicitacao2aViaCnhOuPpdVO;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResultadoSolicitacaoSegundaViaCNHActivity extends BaseActivity<RelativeLayout> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the activity itself as a Context for code that needs one.
     */
    private final Context contexto = this;
    private String nome;
    private String cpf;
    private String dataNascimento;
    private FindElements findElements;
    private Solicitacao2aViaCnhOuPpdVO solicitacao2aViaCnhOuPpdVO;

    private static final String RETIRAR_CORREIOS = "1";
    private static final String RETIRAR_POSTO_UAI = "2";

    /**
     * Looks up each view on first use with the activity's findViewById and caches it, so every
     * later call returns the same instance.
     */
    public class FindElements {

        private SnippetLabel campoNome;
        private SnippetLabel campoNumeroCNH;
        private SnippetLabel campoDataNascimento;
        private TextView txtComoReceberDocumento;
        private RadioGroup rdgComoReceberDocumento;
        private RadioButton rdbRetirarPostoUai;
        private RadioButton rdbViaCorreios;

        private SnippetLabel getCampoNome() {
            if (campoNome == null) {
                campoNome = (SnippetLabel) findViewById(R.id.campo_nome);
            }
            return campoNome;
        }

        private SnippetLabel getCampoNumeroCNH() {
            if (campoNumeroCNH == null) {
                campoNumeroCNH = (SnippetLabel) findViewById(R.id.campo_numero_registro_cnh);
            }
            return campoNumeroCNH;
        }

        private SnippetLabel getCampoDataNascimento() {
            if (campoDataNascimento == null) {
                campoDataNascimento = (SnippetLabel) findViewById(R.id.campo_data_nascimento);
            }
            return campoDataNascimento;
        }

        private TextView getTxtComoReceberDocumento() {
            if (txtComoReceberDocumento == null) {
                txtComoReceberDocumento = (TextView) findViewById(R.id.campo_como_receber_documento);
            }
            return txtComoReceberDocumento;
        }

        private RadioGroup getRdgComoReceberDocumento() {
            if (rdgComoReceberDocumento == null) {
                rdgComoReceberDocumento = (RadioGroup) findViewById(R.id.rdg_como_receber_documento);
            }
            return rdgComoReceberDocumento;
        }

        private RadioButton getRdbRetirarPostoUai() {
            if (rdbRetirarPostoUai == null) {
                rdbRetirarPostoUai = (RadioButton) findViewById(R.id.rdb_retirar_posto_uai);
            }
            return rdbRetirarPostoUai;
        }

        private RadioButton getRdbViaCorreios() {
            if (rdbViaCorreios == null) {
                rdbViaCorreios = (RadioButton) findViewById(R.id.rdb_via_correios);
            }
            return rdbViaCorreios;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.detran_activity_resultado_solicitacao_segunda_via_cnh);
        // The "_2" suffix is passed along with the saved state to the analytics call.
        gravarEventoAnalytics(savedInstanceState, "_2");

        // The null check keeps the existing lookup cache if one is already set, rather than
        // building a new one.
        if (findElements == null) {
            findElements = new FindElements();
        }

        // Hides the delivery choice block before any data arrives, so it stays hidden unless the
        // response asks for a choice.
        setaEventos();

        nome = getIntent().getStringExtra("nome");
        cpf = getIntent().getStringExtra("cpf");
        dataNascimento = getIntent().getStringExtra("dataNascimento");

        // Runs last because the request is built from the nome, cpf and dataNascimento fields read
        // just above.
        webServiceSolicitarSegundaViaCNH();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_emitir_guia, menu);

        // Shows the up arrow in the action bar alongside the inflated menu.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.btnEmitirGuia) {
            emitirGuia();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem btnEmitirGuia = menu.findItem(R.id.btnEmitirGuia);

        // The guide button stays hidden until executeReturn has stored a response, which keeps
        // emitirGuia from running against a null VO.
        if (solicitacao2aViaCnhOuPpdVO != null) {
            btnEmitirGuia.setVisible(true);
        } else {
            btnEmitirGuia.setVisible(false);
        }

        return true;
    }

    private void setaEventos() {
        // Sets every view tagged with tag_como_receber_documento under the container to GONE.
        Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.tag_como_receber_documento), View.GONE);
    }

    private void webServiceSolicitarSegundaViaCNH() {

        try {
            Entrada entrada = new Entrada();

            // The request object carries only the identity data typed on the previous screen;
            // nomeMae comes straight from the Intent because it is not kept in a field.
            Solicitacao2aViaCnhOuPpdVO solicitacao = new Solicitacao2aViaCnhOuPpdVO();
            solicitacao.setCpf(cpf);
            solicitacao.setNome(nome);
            solicitacao.setNomeMae(getIntent().getStringExtra("nomeMae"));
            solicitacao.setDataNascimento(dataNascimento);

            // Tells the server which entity class the object in entrada stands for.
            entrada.setClasse("br.gov.branotor.egov.detran.entidades.habilitacao.Solicitacao2aViaCnhOuPpdVO");
            entrada.setObjeto(solicitacao);

            ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();

            // The anonymous TypeToken subclass keeps the generic type, so the response is parsed
            // as a Retorno wrapping a Solicitacao2aViaCnhOuPpdVO rather than a raw Retorno.
            Type retTypeToken = new TypeToken<Retorno<Solicitacao2aViaCnhOuPpdVO>>() {
            }.getType();
            requestResults(servicoRecuperarObjeto.getUrl(), "POST", retTypeToken, entrada);

        } catch (Exception ex) {
            // On failure the error is only logged: no response is stored, so the guide button
            // stays hidden and the fields stay empty.
            ex.printStackTrace();
            LogUtils.LOGD("EX: ", "Não foi possível executar a operação!");
        }
    }

    private void preencheTela() {

        findElements.getCampoNome().setContentText(nome);

        // A missing VO or an empty licence number both give a blank field rather than leaving
        // earlier text.
        if (solicitacao2aViaCnhOuPpdVO != null && !Strings.isNullOrEmpty(solicitacao2aViaCnhOuPpdVO.getNumeroCnh())) {
            findElements.getCampoNumeroCNH().setContentText(solicitacao2aViaCnhOuPpdVO.getNumeroCnh());
        } else {
            findElements.getCampoNumeroCNH().setContentText("");
        }
        findElements.getCampoDataNascimento().setContentText(dataNascimento);

        // The delivery block is made visible only when the response carries a non-empty flag;
        // otherwise it stays as setaEventos left it.
        if (solicitacao2aViaCnhOuPpdVO != null && !Strings.isNullOrEmpty(solicitacao2aViaCnhOuPpdVO.getFlagEscolheEntrega())) {
            Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.tag_como_receber_documento), View.VISIBLE);
        }

        // Clears the required-field error on the label as soon as any radio button is picked.
        findElements.getRdgComoReceberDocumento().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                findElements.getTxtComoReceberDocumento().setError(null);
            }
        });
    }

    private void emitirGuia() {

        // The label's visibility is the test for whether the user had to choose. For example, with
        // the block shown and rdbRetirarPostoUai checked the flag becomes "2"; with the block
        // hidden the flag is always "1".
        if (findElements.getTxtComoReceberDocumento().getVisibility() == View.VISIBLE) {
            if (findElements.getRdbViaCorreios().isChecked()) {
                solicitacao2aViaCnhOuPpdVO.setFlagEscolheEntrega("1");
            } else if (findElements.getRdbRetirarPostoUai().isChecked()) {
                solicitacao2aViaCnhOuPpdVO.setFlagEscolheEntrega("2");
            } else {
                // When neither option is checked the error is put on the label and the method
                // returns without leaving the screen.
                findElements.getTxtComoReceberDocumento().setError(getString(R.string.campo_obrigatorio));
                return;
            }
        } else {
            solicitacao2aViaCnhOuPpdVO.setFlagEscolheEntrega("1");
        }
        Intent intent = new Intent(this, DetalheSolicitacaoSegundaViaCNHActivity.class);
        intent.putExtra("nome", nome);
        intent.putExtra("cpf", cpf);
        // Passes the whole VO, now holding the delivery flag, to the detail screen.
        intent.putExtra("solicitacaoSegundaVia", solicitacao2aViaCnhOuPpdVO);
        startActivity(intent);
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // Stores the response first, because invalidateOptionsMenu leads to onPrepareOptionsMenu,
        // which reads this field to decide whether the guide button is visible.
        solicitacao2aViaCnhOuPpdVO = (Solicitacao2aViaCnhOuPpdVO) retorno.getObjeto();
        invalidateOptionsMenu();
        preencheTela();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Clears the delivery-choice error whenever a compound button registered with this
        // listener changes state.
        findElements.getTxtComoReceberDocumento().setError(null);
    }

}
