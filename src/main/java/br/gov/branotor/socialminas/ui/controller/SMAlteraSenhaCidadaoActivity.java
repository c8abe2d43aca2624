/*
 * Lets a signed-in citizen change their password. The footer button validates the three fields,
 * and when all of them pass, the current and new passwords are sent as SHA-256 hex digests in a
 * POST to the password service for the logged-in user's id. The reply comes back through
 * executeReturn, which stores the returned citizen locally, replaces the session token and closes
 * the screen. The inner view holder caches the three text fields, so validation and submission
 * read the same widgets.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoAlterarSenha;
import br.gov.branotor.socialminas.R;

import com.google.common.hash.Hashing;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class SMAlteraSenhaCidadaoActivity extends BaseActivity<RelativeLayout> {

    /**
     * Trimmed field contents captured by validaCampos. clickAlteraSenhaCidadao hashes the first
     * two, so it relies on a validation that has just returned true.
     */
    private String valSenhaAtual;
    private String valNovaSenha;
    private String valConfirmaNovaSenha;

    /**
     * The request body is reused for every submit attempt. Only the old and new password hashes
     * are set on it before posting.
     */
    private Cidadao cidadao;
    private Context contexto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.sm_activity_altera_senha_cidadao);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setUpConfigurationButtonActionFooter(getString(br.gov.branotor.comum.R.string.btnAlterar));

        contexto = this;
        cidadao = new Cidadao();

        // The lookup holder has to exist before the footer button can run validation, because
        // validaCampos reads every field through it.
        if(findElements == null)
            findElements = new FindElements();

    }

    private FindElements findElements;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just closes this screen, without sending any
            // request.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void actionButtonFooter() {
        clickAlteraSenhaCidadao();
    }

    @Override
    public void executeReturn(Retorno retorno) {
        Cidadao objetoCidadao;
        try {
            // A null object, or any failure while saving it or updating the token, lands in the
            // catch. The catch shows the save-error toast and keeps the screen open.
            objetoCidadao = (Cidadao) retorno.getObjeto();
            CidadaoFacade.getInstance().createOrUpdate(objetoCidadao);
            // The session keeps the token returned with the reply, replacing the previous one.
            new SessionManager(this).updateToken(objetoCidadao.getToken());
            Toast.makeText(contexto, retorno.getMensagem(), Toast.LENGTH_LONG).show();
            finish();
        } catch (Exception e) {
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    private void clickAlteraSenhaCidadao() {
        // Nothing is sent when any field fails, because each failing field already shows its own
        // error.
        if (validaCampos()) {
            try {
                java.lang.reflect.Type retornoType = new TypeToken<Retorno<Cidadao>>() {}.getType();
                // Guava's SHA-256 digest of the trimmed text is rendered as a 64-character
                // lowercase hex string, and that string is what goes into the body. The
                // confirmation value is only checked locally and is never sent.
                cidadao.setSenhaAntiga(Hashing.sha256().hashString(valSenhaAtual, Charset.defaultCharset()).toString());
                cidadao.setSenha(Hashing.sha256().hashString(valNovaSenha, Charset.defaultCharset()).toString());

                ServicoAlterarSenha servicoAlterarSenha = new ServicoAlterarSenha();
                // The logged-in user's id is set on the service object before its URL is read for
                // the POST.
                servicoAlterarSenha.setIdCidadao(getUsuarioLogado().getId());

                // retornoType describes the reply as Retorno<Cidadao>, which matches the cast in
                // executeReturn.
                requestResults(servicoAlterarSenha.getUrl(), "POST", retornoType, cidadao);
            } catch (Exception e) {
                Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        }
    }

    /**
     * Every field is checked each time instead of stopping at the first failure, so each bad field
     * gets its own error. Values are trimmed first, so a field holding only spaces counts as
     * empty. With a minimum of 6, for example, "abc" gets the minimum-length message formatted
     * with 6.
     */
    private boolean validaCampos() {
        boolean val = true;
        int tamanhoMinimo = Constantes.RULE_QUANT_MINIMO_SENHA;

        valSenhaAtual = findElements.getEdtSenhaAtual().getText().toString().trim();
        valNovaSenha = findElements.getEdtNovaSenha().getText().toString().trim();
        valConfirmaNovaSenha = findElements.getEdtConfirmaNovaSenha().getText().toString().trim();

        if (valSenhaAtual.equals("")) {
            findElements.getEdtSenhaAtual().setError(getResources().getString(R.string.campo_obrigatorio));
            val = false;
        } else if(valSenhaAtual.length() < tamanhoMinimo) {
            findElements.getEdtSenhaAtual().setError(String.format(getResources().getString(R.string.senhas_valor_minimo),tamanhoMinimo));
            val = false;
        }
        if (valNovaSenha.equals("")) {
            findElements.getEdtNovaSenha().setError(getResources().getString(R.string.campo_obrigatorio));
            val = false;
        } else if(valNovaSenha.length() < tamanhoMinimo) {
            findElements.getEdtNovaSenha().setError(String.format(getResources().getString(R.string.senhas_valor_minimo),tamanhoMinimo));
            val = false;
        }
        if (valConfirmaNovaSenha.equals("")) {
            findElements.getEdtConfirmaNovaSenha().setError(getResources().getString(R.string.campo_obrigatorio));
            val = false;
        } else if(valConfirmaNovaSenha.length() < tamanhoMinimo) {
            findElements.getEdtConfirmaNovaSenha().setError(String.format(getResources().getString(R.string.senhas_valor_minimo),tamanhoMinimo));
            val = false;
        }

        // So sera feita a verificacao se as senhas estao diferentes se elas forem igual ou maior que o tamanho minimo.
        if (!valSenhaAtual.equals("") && !valNovaSenha.equals("") && !valConfirmaNovaSenha.equals("")
                && valSenhaAtual.length() >= tamanhoMinimo && valNovaSenha.length() >= tamanhoMinimo &&  valConfirmaNovaSenha.length() >= tamanhoMinimo) {
            // This is reached only when all three values are non-empty and at least the minimum
            // length, so a length error never stacks with a mismatch error. For example, new
            // "abcdef" with confirmation "abcdeg" puts the mismatch error on the confirmation
            // field. The current password is never compared with the new one.
            if(!Validator.checkPasswordsMatch(valNovaSenha, valConfirmaNovaSenha)) {
                findElements.getEdtConfirmaNovaSenha().setError(getResources().getString(R.string.senhas_digitadas_diferentes));
                val = false;
            }

        }

        return val;
    }


    /**
     * Each text field is looked up on its first request and then kept, so later calls return the
     * same view without another findViewById.
     */
    private class FindElements {

        private Button btnAlterar;
        private Button btnCancelar;

        private EditText edtSenhaAtual;

        private EditText edtNovaSenha;

        private EditText edtConfirmaNovaSenha;

        public EditText getEdtSenhaAtual() {
            if (edtSenhaAtual == null) {
                edtSenhaAtual = (EditText) findViewById(R.id.edtSenhaAtual);
            }
            return edtSenhaAtual;
        }

        public EditText getEdtNovaSenha() {
            if (edtNovaSenha == null) {
                edtNovaSenha = (EditText) findViewById(R.id.edtNovaSenha);
            }
            return edtNovaSenha;
        }

        public EditText getEdtConfirmaNovaSenha() {
            if (edtConfirmaNovaSenha == null) {
                edtConfirmaNovaSenha = (EditText) findViewById(R.id.edtConfirmaNovaSenha);
            }
            return edtConfirmaNovaSenha;
        }

    }
}
