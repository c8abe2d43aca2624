/*
 * Lets a citizen request password recovery. The email field may be prefilled from the Intent extra
 * "email". The Alterar button validates the field and posts a Cidadao carrying only that email to
 * the password-recovery service through requestResults. Both a reply and a not-found message are
 * shown in an alert whose OK button closes the Activity, while Cancelar closes it directly.
 * validaCampos fills valEmail, which clickEsqueceuSenhaCidadao then reads, so validation has to
 * run first.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoRecuperarSenha;
import br.gov.branotor.socialminas.R;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @Description: Activity para Recuperar senha de cidadão
 */
public class SMRecuperaSenhaCidadaoActivity extends BaseActivity<RelativeLayout> {

    private Cidadao cidadao;
    /**
     * Set only by validaCampos and sent as the Cidadao's email.
     */
    private String valEmail;
    private Context contexto;

    private FindElements findElements;

    /**
     * Monta a tela, preenchendo o email recebido no Intent, se houver,
     * e configura os botões Cancelar e Alterar.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.sm_activity_recupera_senha_cidadao);

        contexto = this;


        getSupportActionBar().hide();

        // View lookups must exist before the field is prefilled and the buttons are wired.
        if (findElements == null)
            findElements = new FindElements();

        //verifica se o email veio preenchido para ser recuperado a senha
        if (getIntent()!= null && getIntent().getExtras() != null){
            // Runs whenever the Intent carries any extras, and reads "email" from them as text.
            findElements.getEdtEmail().setText(getIntent().getExtras().get("email").toString());
        }

        /**
         * Cancelar
         */
        findElements.getBtnCancelar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * Alterar
         */
        findElements.getBtnAlterar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEsqueceuSenhaCidadao();
            }
        });
    }

    @Override
    public void executeReturn(Retorno retorno) {
        try {
            // Shows the service's message in a dialog; if building or showing the dialog throws,
            // the same message is shown as a toast instead.
            MostraDialogoAtencao(contexto, retorno.getMensagem());
        } catch (Exception e) {
            Toast.makeText(contexto, retorno.getMensagem(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void showItemNaoEncontrado(String message) {
        // Hides the progress indicator because the request has ended here, then shows the message
        // in the same closing dialog.
        showProgress(false);
        MostraDialogoAtencao(contexto, message);
    }

    private void MostraDialogoAtencao(Context contexto, String msg) {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(contexto);
        dialogo.setMessage(msg);
        // Back or an outside tap only dismisses the dialog; only OK finishes the Activity.
        dialogo.setCancelable(true);
        dialogo.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        dialogo.show();
    }

    private void clickEsqueceuSenhaCidadao() {
        // Stops before any request when the email is empty or invalid; the field already shows the
        // error.
        if (!validaCampos())
            return;


        try {
            // The response is decoded as a Retorno wrapping a Cidadao.
            Type typeReturn = new TypeToken<Retorno<Cidadao>>() {
            }.getType();

            cidadao = new Cidadao();
            cidadao.setEmail(valEmail);

            ServicoRecuperarSenha servico = new ServicoRecuperarSenha();
            requestResults(servico.getUrl(), "POST", typeReturn, cidadao);

        } catch (Exception e) {
            // An exception while building or starting the request shows the generic save-error
            // message.
            Toast.makeText(contexto, this.getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private boolean validaCampos() {
        // Starts false and becomes true only for a non-empty email accepted by Validator.isEmail:
        // an empty field shows the required-field error, and any other rejected text shows the
        // invalid-email error.
        boolean fields = false;

        valEmail = findElements.getEdtEmail().getText().toString();

        //Email
        if (valEmail.equals("")) {
            findElements.getEdtEmail().setError(getResources().getString(R.string.campo_obrigatorio));
        } else if (!Validator.isEmail(valEmail)) {
            findElements.getEdtEmail().setError(getResources().getString(R.string.msg_email_invalido));
        } else {
            fields = true;
        }

        return fields;
    }

    /**
     * Looks up each view on first use and caches it.
     */
    private class FindElements {
        private EditText edtEmail;
        private Button btnCancelar;
        private Button btnAlterar;

        public EditText getEdtEmail() {
            if (edtEmail == null)
                edtEmail = findViewById(R.id.edtEmail);
            return edtEmail;
        }

        public Button getBtnCancelar() {
            if (btnCancelar == null)
                btnCancelar = findViewById(R.id.btnCancelar);
            return btnCancelar;
        }

        public Button getBtnAlterar() {
            if (btnAlterar == null)
                btnAlterar = findViewById(R.id.btnAlterar);
            return btnAlterar;
        }

    }

}
