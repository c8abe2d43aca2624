/*
 * Lets the signed-in user add a CPF to their citizen record. The field is masked while typing and
 * checked on save, then the logged user is sent with the unmasked CPF in a PUT to the citizen
 * service. Success stores the citizen locally and closes; an error clears the CPF again and offers
 * to leave with a logout result. Back and home both return REQUEST_CODE_CADASTRA_CPF.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.TipoDispositivoVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoCidadaos;
import br.gov.branotor.socialminas.R;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SMCadastroCpfCidadaoActivity extends BaseActivity<RelativeLayout> {


    private Context contexto;
    private FindElements findElements;
    private String valCpf;
    private Cidadao cidadao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.sm_activity_cadastro_cpf_cidadao);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setUpConfigurationButtonActionFooter(getString(br.gov.branotor.comum.R.string.btnSalvar));

        contexto = this;
        if (findElements == null) {
            findElements = new FindElements();
        }

        setaEventos();
    }

    @Override
    public void executeReturn(Retorno pRetorno) {
        try {
            CidadaoFacade.getInstance().createOrUpdate(cidadao);
            Toast.makeText(contexto, pRetorno.getMensagem(), Toast.LENGTH_LONG).show();
            finish();
        } catch (Exception ex) {
            Toast.makeText(contexto, pRetorno.getMensagem(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home sets the same result as back, and returning false leaves the item unconsumed.
        if (id == android.R.id.home) {
            setResult(Constantes.REQUEST_CODE_CADASTRA_CPF);
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Constantes.REQUEST_CODE_CADASTRA_CPF);
        super.onBackPressed();
    }

    @Override
    protected void showError(String pMessage) {
        // Removes the CPF that clickSalvar placed on the citizen, so the in-memory user does not
        // keep a value the server refused.
        cidadao.setCPF(null);
        MostraDialogoAtencao(contexto, pMessage);
    }

    @Override
    protected void showErrorServerView(Exception e) {
        cidadao.setCPF(null);
        super.showErrorServerView(e);
    }

    @Override
    protected void actionButtonFooter() {
        clickSalvar();
    }

    /**
     * Choosing "sair" returns REQUEST_CODE_FAZER_LOGOUT and finishes, while cancel only closes the
     * dialog; the dismiss listener hides progress in every case.
     */
    private void MostraDialogoAtencao(Context mContext, String msg) {

        final AlertDialog mAlertDialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.sair, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress(false);
                setResult(Constantes.REQUEST_CODE_FAZER_LOGOUT);
                finish();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showProgress(false);
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    private void clickSalvar() {
        // When validation fails, the field error stays visible and no request is sent.
        if (!validaCampos()) return;

        try {
            Type returnType = new TypeToken<Retorno<Cidadao>>() {
            }.getType();

            ServicoCidadaos ws = new ServicoCidadaos();

            cidadao = new Cidadao();
            cidadao = getUsuarioLogado(true);

            // The PUT starts from the logged user, so it carries the full record with only the CPF
            // and device type changed; the user's id also selects the target of the service URL.
            cidadao.setCPF(Mask.unmaskDocument(valCpf));
            cidadao.setTipoDispositivo(new TipoDispositivoVO(1l));

            ws.setIdCidadao(cidadao.getId());
            requestResults(ws.getUrl(), "PUT", returnType, cidadao);

        } catch (Exception erro) {
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            erro.printStackTrace();
        }
    }

    //Onde setam os textswatcher das views
    private void setaEventos() {
        // Formats the field against the pattern while the user types, so eleven digits appear in
        // ###.###.###-## form.
        findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPF()));
    }

    private boolean validaCampos() {
        // The empty check comes first with the required-field message, then Validator.isCPF runs
        // on the masked text; each failure sets its error on the field and returns false at once.
        valCpf = findElements.getEdtCPF().getText().toString();

        boolean flag = true;

        if (valCpf.equals("")) {
            flag = false;
            findElements.getEdtCPF().setError(getResources().getString(R.string.campo_obrigatorio));
            return flag;
        }

        //Validações do CPF
        if (!Validator.isCPF(valCpf)) {
            flag = false;
            findElements.getEdtCPF().setError(getResources().getString(R.string.msg_cpf_invalido));
            return flag;
        }

        return flag;
    }

    /**
     * Looks up each view by id on first use and caches it for later calls.
     */
    private class FindElements {

        private EditText edtCPF;

        private Button btnCancelar, btnAlterar;

        public EditText getEdtCPF() {
            if (edtCPF == null) {
                edtCPF = (EditText) findViewById(R.id.edtCPF);
            }
            return edtCPF;
        }

        public Button getBtnCancelar() {
            if (btnCancelar == null) {
                btnCancelar = (Button) findViewById(R.id.btnCancelar);
            }
            return btnCancelar;
        }

        public Button getBtSalvar() {
            if (btnAlterar == null) {
                btnAlterar = (Button) findViewById(R.id.btnSalvar);
            }
            return btnAlterar;
        }

    }
}
