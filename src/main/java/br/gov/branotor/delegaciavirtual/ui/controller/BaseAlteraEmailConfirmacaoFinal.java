/*
 * Lets the user change a person's e-mail. Before accepting a new address, it asks the remote
 * service whether another person already uses it. onCreate inflates the layout and creates the
 * lazy view finder. onPostCreate then wires the buttons and copies the person's current e-mail
 * into both fields, so pessoa and declarante must be non-null before onPostCreate runs. Saving
 * validates both fields and finishes at once when the address is unchanged; otherwise it posts a
 * query whose reply is handled in executeReturn. Subclasses supply the actual saving in
 * salvaOcorrencia and the removal in excluir.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPessoaComMesmoEmailVO;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;

/**
 * Classe para gerar o caso de uso pessoa.
 */
public abstract class BaseAlteraEmailConfirmacaoFinal extends BaseActivity<RelativeLayout> {

    /**
     * Findelements para alguns@Id do layout
     */
    protected FindElements findElements;

    /**
     * E-mail the person had when the screen opened. salvar calls equals on it, so it must be
     * non-null by the time Save is pressed.
     */
    protected String valOldEmail;
    /**
     * Person whose e-mail is edited. Its current e-mail fills both fields, and its CPF or CNPJ
     * goes into the duplicate query.
     */
    protected Pessoa pessoa;
    /**
     * Compared with pessoa through isDeclarante; when that is true, the delete button is hidden.
     */
    protected Pessoa declarante;
    /**
     * Filled by setNumeroDocumentoETipoDocumento just before the query. If the person has neither
     * CPF nor CNPJ, these keep whatever value they already had.
     */
    protected String numeroDocumento;
    protected String tipoDocumento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any FindElements getter, because the lookups use findViewById on this
        // layout.
        setUpActivity(this, R.layout.activity_altera_email_confirmacao_final);
        gravarEventoAnalytics(savedInstanceState, "_ALTEMAIL", true);
        getSupportActionBar().hide();
        // Reuses an existing finder so its cached views are not looked up again.
        if (findElements == null) {
            findElements = new FindElements();
        }

    }

    /**
     * Configura os eventos dos botões e preenche a tela com os emails atuais.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setaEventos();
        preencheTela();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(getContainerView());
        // Drops the finder and the person references after the views are unbound. valOldEmail and
        // the document fields are left untouched.
        nulaVariaveis();
    }

    protected void nulaVariaveis() {
        findElements = null;
        pessoa = null;
        declarante = null;
    }

    /**
     * Preenche os emails atuais.
     */
    private void preencheTela() {
        // Both fields start with the same address, so an untouched form passes the match check in
        // validaCampos and salvar simply finishes.
        findElements.getEdtEmail().setText(pessoa.getEmail());
        findElements.getEdtConfirmaEmail().setText(pessoa.getEmail());
    }

    /**
     * Seta numero e tipo ao documento.
     */
    protected void setNumeroDocumentoETipoDocumento(){
        // CPF takes priority: a document with both CPF and CNPJ sends the CPF. With neither, the
        // fields are not changed.
        if (!Strings.isNullOrEmpty(pessoa.getDocumento().getCpf())) {
            tipoDocumento = getString(R.string.cpf);
            numeroDocumento = pessoa.getDocumento().getCpf();
        } else if (!Strings.isNullOrEmpty(pessoa.getDocumento().getCnpj())) {
            tipoDocumento = getString(R.string.cnpj_ma);
            numeroDocumento = pessoa.getDocumento().getCnpj();
        }
    }

    /**
     * Configura a visibilidade do botão excluir e os eventos dos botões.
     */
    private void setaEventos() {
        // The delete button is only offered when the person is not the declarant.
        if (pessoa.isDeclarante(declarante)) {
            findElements.getBtnExcluir().setVisibility(View.GONE);
        } else {
            findElements.getBtnExcluir().setVisibility(View.VISIBLE);
        }

        findElements.getBtnSalvar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                salvar();
            }
        });

        findElements.getBtnExcluir().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                excluir();
            }
        });

        findElements.getBtnCancelar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the screen without setting a result.
                finish();
            }
        });
    }

    /**
     *  Lida com as ações do botão de salvar
     */
    protected void salvar() {
        if (validaCampos()) {
            if (!valOldEmail.equals(findElements.getEdtEmail().getText().toString().trim())) {
                webServiceCall_ConsultaExistenciaPessoasComMesmoEmail();
            } else {
                finish();
            }
        }
    }

    /**
     *  Monta e envia a consulta de existência de pessoas com mesmo email cadastradas
     *  no Serviço E-gov
     */
    protected void webServiceCall_ConsultaExistenciaPessoasComMesmoEmail() {
        // Runs first so the request carries the current person's document type and number.
        setNumeroDocumentoETipoDocumento();
        ConsultarPessoaComMesmoEmailVO consultarPessoaComMesmoEmailVO = new ConsultarPessoaComMesmoEmailVO();
        consultarPessoaComMesmoEmailVO.setEmail(findElements.getEdtEmail().getText().toString());
        consultarPessoaComMesmoEmailVO.setTipoDocumento(tipoDocumento);
        consultarPessoaComMesmoEmailVO.setNumeroDocumento(numeroDocumento);
        consultarPessoaComMesmoEmailVO.setIdDispositivo(Util.getIdDispositivoDV(getApplicationContext()));
        Entrada entrada = new Entrada();
        // The fully qualified type name travels with the object inside the Entrada envelope sent
        // to the service.
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarPessoaComMesmoEmailVO");
        entrada.setObjeto(consultarPessoaComMesmoEmailVO);
        ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();
        String url = servicoRecuperarObjeto.getUrl();
        // TypeToken keeps the generic type so the reply is read as Retorno of
        // ConsultarPessoaComMesmoEmailVO. executeReturn's cast depends on this.
        Type t = new TypeToken<Retorno<ConsultarPessoaComMesmoEmailVO>>() {
        }.getType();

        // The reply is expected in executeReturn, which reads the VO's resultado flag.
        requestResults(url, "POST", t, entrada);
    }

    /**
     *
     * @return Sinaliza se todos os campos foram verificados.
     */
    protected boolean validaCampos() {
        boolean valido = true;
        boolean validaErro = true;

        // The first field must be non-empty. Its e-mail format is only checked when it has
        // content.
        valido = findElements.getEdtEmail().validateWith(Validator.regexpValidatorCampoObrigatorio());
        if (valido) {
            if (!Validator.isEmail(findElements.getEdtEmail().getText().toString().trim())) {
                valido = false;
                findElements.getEdtEmail().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
            }
        }

        if(findElements.getEdtConfirmaEmail().validateWith(Validator.regexpValidatorCampoObrigatorio())){
            if (!Validator.isEmail(findElements.getEdtConfirmaEmail().getText().toString().trim())) {
                valido = false;
                findElements.getEdtConfirmaEmail().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
                validaErro = false;
            }
            if (!Validator.checkPasswordsMatch(findElements.getEdtEmail().getText().toString(), findElements.getEdtConfirmaEmail().getText().toString())) {
                if (Validator.isEmail(findElements.getEdtEmail().getText().toString().trim()) && validaErro) {
                    valido = false;
                    findElements.getEdtConfirmaEmail().setError(getResources().getString(R.string.email_diferente));
                }
            }
        }
        else{
            // An empty confirmation field always makes the whole form invalid.
            valido = false && valido;
        }

        return valido;
    }

    /**
     *  Lida com o retorno da consulta de existência de pessoas com mesmo email cadastradas
     *  no Serviço E-gov. Caso seja retornado o valor "false", salva a ocorrência e finaliza a tela.
     *  Caso seja retornado o valor "true" exibe uma mensagem ao usuário informando o ocorrido.
     *
     *  @see #salvaOcorrencia()
     */
    @Override
    public void executeReturn(Retorno retorno) {
        // A true resultado means another person already has the address.
        ConsultarPessoaComMesmoEmailVO consultarPessoaComMesmoEmailVO = (ConsultarPessoaComMesmoEmailVO)retorno.getObjeto();
        boolean result = consultarPessoaComMesmoEmailVO.getResultado();
        Intent returnIntent = getIntent();
        // If no one else uses the address, the subclass saves it, RESULT_OK is returned with the
        // launching intent, and the screen closes.
        if (!result) {
            salvaOcorrencia();
            setResult(Constantes.RESULT_OK, returnIntent);
            finish();
        } else {
            // If the address is taken, the screen stays open with the error and focus on the
            // e-mail field.
            findElements.getEdtEmail().setError(getString(R.string.dv_email_repetido));
            findElements.getEdtEmail().requestFocus();
        }
    }

    /**
     * Método para salvar a ocorrência.
     */
    abstract void salvaOcorrencia();

    /**
     * Método para excluir o email desta pessoa.
     */
    abstract void excluir();

    /**
     * findElements para alguns@Id do layout
     * Utilizado para deixar na memória encontrado apenas uma vez.
     */
    protected class FindElements {

        /**
         * Each view is looked up once, on first access, and then cached. The layout must already
         * be set by then.
         */
        private MaterialEditText edtEmail;
        private MaterialEditText edtConfirmaEmail;
        private Button btnSalvar;
        private Button btnExcluir;
        private Button btnCancelar;

        public MaterialEditText getEdtEmail() {
            if (edtEmail == null)
                edtEmail = (MaterialEditText) findViewById(R.id.edtEmail);
            return edtEmail;
        }

        public MaterialEditText getEdtConfirmaEmail() {
            if (edtConfirmaEmail == null)
                edtConfirmaEmail = (MaterialEditText) findViewById(R.id.edtEmailConf);
            return edtConfirmaEmail;
        }

        public Button getBtnSalvar() {
            if (btnSalvar == null)
                btnSalvar = (Button) findViewById(R.id.btnSalvar);
            return btnSalvar;
        }

        public Button getBtnExcluir() {
            if (btnExcluir == null)
                btnExcluir = (Button) findViewById(R.id.btnExcluir);
            return btnExcluir;
        }

        public Button getBtnCancelar() {
            if (btnCancelar == null)
                btnCancelar = (Button) findViewById(R.id.btnCancelar);
            return btnCancelar;
        }

    }
}
