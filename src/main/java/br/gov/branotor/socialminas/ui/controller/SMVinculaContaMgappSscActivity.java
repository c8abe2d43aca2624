/*
 * Screen that offers to link accounts for a citizen who arrives in the starting intent under the
 * "cidadao" key. onCreate sets the layout, hides the action bar, reads the citizen and creates the
 * FindElements helper. onPostCreate then wires three buttons and writes the citizen's email into
 * the message. "Enter without linking" asks for confirmation, and on yes calls the inherited
 * cadastraMApp with the citizen. "Link" runs only when the code field passes validation, then
 * calls vinculaSSCMGAPP. "Resend" only shows a toast, and executeReturn ignores any Retorno it
 * receives.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.socialminas.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class SMVinculaContaMgappSscActivity extends BaseActivity<RelativeLayout> {

    private Context contexto;
    private FindElements findElements;
    private Cidadao cidadao;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content layout through the base activity. Every later findViewById depends on
        // this call.
        setUpActivity(this, R.layout.sm_activity_vincula_conta_mgapp_ssc);

        getSupportActionBar().hide();

        contexto = this;

        // preencheTela dereferences this value, so the starting intent has to include a Cidadao
        // under "cidadao".
        cidadao = (Cidadao) getIntent().getSerializableExtra("cidadao");

        // Created once per activity instance. The getters look up views lazily, so creating the
        // helper before the layout exists would still work.
        if(findElements == null){
            findElements = new FindElements();
        }

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        // onPostCreate runs after onCreate has set the layout and created findElements, so the
        // buttons and text view can be looked up here.
        super.onPostCreate(savedInstanceState);

        setaEventos();
        preencheTela();
    }

    private void setaEventos() {

        findElements.getBtnEntrarSemVincular().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostraDialogoConfirmacaoNaoVincular();
            }
        });

        findElements.getBtnVincular().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validaCampos()){
                    vincular();
                }
            }
        });

        findElements.getBtnReenviarCodigoVinculacao().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reenviarCodigoVinculacao();
            }
        });

    }

    private void preencheTela() {
        findElements.getTxtMensagemVinculacao().setText(
                String.format(getResources().getString(R.string.msg_vinculacao), cidadao.getEmail(), cidadao.getEmail()) );
    }

    private void entrarSemVincular() {
        Toast.makeText(this.contexto, "Cria nova conta com o email principal do SSC!!!", Toast.LENGTH_LONG).show();
        cadastraMApp(cidadao);
    }

    private void vincular() {
        Toast.makeText(this.contexto, "Vincular conta aqui!!!", Toast.LENGTH_LONG).show();
        vinculaSSCMGAPP(cidadao);
    }

    private void reenviarCodigoVinculacao() {
        Toast.makeText(this.contexto, "Reenviar o código de vinculação aqui!!!", Toast.LENGTH_LONG).show();
    }

    private void mostraDialogoConfirmacaoNaoVincular() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.contexto);
        builder.setMessage(getString(R.string.msg_confirmacao_nao_vincular_conta));
        // Not cancelable, so neither the back key nor a tap outside closes it. The user has to
        // pick yes or no.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                entrarSemVincular();
            }
        });

        // An empty listener, because AlertDialog buttons close the dialog themselves. Choosing no
        // just returns to the screen.
        builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    private boolean validaCampos() {
        // Only the linking code field is checked. validateWith returns whether the text matched
        // the required-field validator, and vincular runs only when it returns true.
        return findElements.getEdtCodigoVinculacao().validateWith(Validator.regexpValidatorCampoObrigatorio());
    }

    @Override
    public void executeReturn(Retorno retorno) {

    }

    /**
     * Lazy cache of this activity's views. Each getter calls findViewById once and returns the
     * stored reference after that.
     */
    private class FindElements{

        private TextView txtMensagemVinculacao;
        private MaterialEditText edtCodigoVinculacao;
        private Button btnVincular;
        private Button btnEntrarSemVincular;
        private Button btnReenviarCodigoVinculacao;

        private TextView getTxtMensagemVinculacao() {
            if (txtMensagemVinculacao == null){
                txtMensagemVinculacao = findViewById(R.id.txtMensagemVinculacao);
            }
            return txtMensagemVinculacao;
        }

        private MaterialEditText getEdtCodigoVinculacao() {
            if (edtCodigoVinculacao == null){
                edtCodigoVinculacao = findViewById(R.id.edtCodigoVinculacao);
            }
            return edtCodigoVinculacao;
        }

        private Button getBtnVincular() {
            if (btnVincular == null){
                btnVincular = findViewById(R.id.btnVincular);
            }
            return btnVincular;
        }

        private Button getBtnEntrarSemVincular() {
            if (btnEntrarSemVincular == null){
                btnEntrarSemVincular = findViewById(R.id.btnEntrarSemVincular);
            }
            return btnEntrarSemVincular;
        }

        public Button getBtnReenviarCodigoVinculacao() {
            if(btnReenviarCodigoVinculacao == null){
                btnReenviarCodigoVinculacao = findViewById(R.id.btnReenviarCodigoVinculacao);
            }
            return btnReenviarCodigoVinculacao;
        }
    }
}
