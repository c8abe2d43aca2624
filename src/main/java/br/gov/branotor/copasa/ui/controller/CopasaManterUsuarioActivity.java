/*
 * Form screen for creating or editing one Copasa user record: identifier, description and either a
 * CPF or a CNPJ. onCreate sets masks on both document fields and wires the person-type radio
 * group. It then loads the record named by the "ID_USUARIO" extra: a found record fills the form
 * for editing, and a missing one leaves a blank form whose fields follow the "tipoPessoa" extra.
 * The footer button validates, checks for duplicates in the local facade, then sends the record
 * with PUT when it has an id or POST otherwise. executeReturn stores the returned record locally,
 * updates the sync date and closes. The fields copasa and tipoPessoa carry state from loading to
 * saving.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.facade.copasa.CopasaFacade;
import br.gov.branotor.comum.model.copasa.Copasa;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoUsuariosCopasa;
import br.gov.branotor.copasa.R;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CopasaManterUsuarioActivity extends BaseActivity<RelativeLayout> {

    /**
     * Set to this activity in onCreate; the Toasts in executeReturn and clickSalvaUsuario use it.
     */
    private Context contexto;
    /**
     * Null in create mode until clickSalvaUsuario assigns a new Copasa; a non-null record with an
     * id sends the save as PUT.
     */
    private Copasa copasa;
    private FindElements findElements;

    /**
     * Read from the "tipoPessoa" extra with "" as the default. A non-empty value fixes the person
     * type on save, and an empty one lets the radio choice decide.
     */
    private String tipoPessoa;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.copasa_activity_manter_usuario);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
        contexto = this;

        // The FindElements getters look each view up once and keep it, so later calls reuse the
        // same views.
        if (findElements == null)
            findElements = new FindElements();

        TextView txtSubtituloFormulario = findViewById(R.id.txtSubtituloFormulario);
        txtSubtituloFormulario.setText(getString(R.string.cadastro_usuario));

        // Each field gets the pattern of its own document type. clickSalvaUsuario passes the text
        // through Mask.unmask before comparing or sending it.
        findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPF()));
        findElements.getEdtCnpj().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtCnpj()));

        final Intent intent = getIntent();

        // Changing the person type clears all four text fields and swaps which document section is
        // shown.
        findElements.getRdgTipoFiltro().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup registerGroup, int valor) {
                alteraFiltroPesquisa(valor);
            }
        });

        if (intent != null) {
            try {
                if (intent.getExtras() != null) {
                    // With the "" default, visibilidadeCampos takes its default branch and leaves
                    // the layout unchanged.
                    tipoPessoa = intent.getExtras().getString("tipoPessoa","");
                    // A missing id is read as 0. A null result selects create mode.
                    copasa = CopasaFacade.getInstance().findByPK(intent.getLongExtra("ID_USUARIO", 0));

                    if (copasa != null)
                        preencheTela();
                    else // Está em modo de Cadastro
                        visibilidadeCampos();

                }
            } catch (Exception e) {
                // A failure here is only printed, and the form stays in whatever state it had
                // reached.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through the home button also reports RESULT_OK, even when nothing was
                // saved.
                setResult(Constantes.RESULT_OK);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {
        clickSalvaUsuario();
    }

    @Override
    public void executeReturn(final Retorno retorno) {
        try {
            CopasaFacade.getInstance().createOrUpdate((Copasa) retorno.getObjeto());
            Util.atualizaTBTabela("TBCOPASA", retorno.getDataServidor());
            Toast.makeText(contexto, getString(R.string.registro_salvo_sucesso), Toast.LENGTH_LONG).show();
            setResult(Constantes.RESULT_OK);
            finish();
        } catch (Exception e) {
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void clickSalvaUsuario() {
        // Identifier and document are read before validation so the duplicate checks below can use
        // them.
        final String idUsuarioInformado = findElements.getEdtIdentificadorUsuario().getText().toString().trim();

        String cpfCnpj;
        // The CPF is used whenever its section is not GONE, and the CNPJ otherwise. validaCampos
        // uses the same visibility rule.
        if (findElements.getLinearCpf().getVisibility() != View.GONE)
            cpfCnpj = Mask.unmask(findElements.getEdtCPF().getText().toString().trim());
        else
            cpfCnpj = Mask.unmask(findElements.getEdtCnpj().getText().toString().trim());


        // validaCampos has already set error messages on the bad fields, so nothing is sent.
        if (!validaCampos()) {
            return;
        }
        try {
            final String method;
            ServicoUsuariosCopasa service = new ServicoUsuariosCopasa();

            // Update mode. Each duplicate check runs only when the value differs from the stored
            // one, so a record keeping its own CPF or identifier is not flagged against itself.
            if (copasa != null && copasa.getId() != null) {
                if (!copasa.getCpfCnpj().equals(cpfCnpj) && CopasaFacade.getInstance().verificaCpf(cpfCnpj)) {
                    if (findElements.getLinearCpf().getVisibility() != View.GONE) {
                        findElements.getEdtCPF().setError(getResources().getString(R.string.cpf_ja_cadastrado));
                    } else {
                        findElements.getEdtCnpj().setError(getResources().getString(R.string.cnpj_ja_cadastrado));
                    }
                    return;
                } else if (!String.valueOf(copasa.getIdCopasa()).equals(idUsuarioInformado) && CopasaFacade.getInstance().verificaIdCopasa(idUsuarioInformado)) {
                    findElements.getEdtIdentificadorUsuario().setError(getResources().getString(R.string.identificador_ja_cadastrado));
                    return;
                }

                // For PUT the record id goes on the service. The record's own person type replaces
                // tipoPessoa, so the radio group has no effect.
                method = "PUT";
                service.setIdUsuario(copasa.getId());
                tipoPessoa = copasa.getTipoPessoa();
            } else {
                // Create mode. The new object is assigned before the duplicate checks, so it
                // remains in the field even when a check returns early.
                copasa = new Copasa(); // Verifica se já tem identificador e cpf cadastrado
                if (CopasaFacade.getInstance().verificaCpf(cpfCnpj)) {
                    if (findElements.getLinearCpf().getVisibility() != View.GONE) {
                        findElements.getEdtCPF().setError(getResources().getString(R.string.cpf_ja_cadastrado));
                    } else {
                        findElements.getEdtCnpj().setError(getResources().getString(R.string.cnpj_ja_cadastrado));
                    }
                    return;
                } else if (CopasaFacade.getInstance().verificaIdCopasa(idUsuarioInformado)) {
                    findElements.getEdtIdentificadorUsuario().setError(getResources().getString(R.string.identificador_ja_cadastrado));
                    return;
                }
                method = "POST";
            }

            // With no fixed type, a checked CPF radio gives "F" and anything else gives "J".
            if (!Strings.isNullOrEmpty(tipoPessoa))
                this.copasa.setTipoPessoa(tipoPessoa);
            else
                this.copasa.setTipoPessoa(findElements.getRdbCpf().isChecked() ? "F" : "J");

            // Form values overwrite the record. The citizen id comes from the logged-in user and
            // the sync date from the local "TBCOPASA" table entry.
            copasa.setIdCopasa(findElements.getEdtIdentificadorUsuario().getText().toString().trim());
            copasa.setDescricao(findElements.getEdtDescricao().getText().toString().trim());
            copasa.setCpfCnpj(cpfCnpj);
            copasa.setIdCidadao(getIdUsuarioLogado());
            copasa.setDataSincronizacao(TabelaFacade.getInstance().getDataSincronizacao("TBCOPASA"));

            // The anonymous subclass keeps the generic type Retorno<Copasa>, which the reply
            // parsing needs.
            Type type = new TypeToken<Retorno<Copasa>>() {
            }.getType();

            requestResults(service.getUrl(), method, type, copasa);
        } catch (Exception e) {
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Checks every field, not just the first one that fails, so all errors show at once. Sections
     * whose layout is GONE are skipped. The CNPJ branch returns early, but it runs last, so
     * earlier errors are already set. For example, an empty identifier together with an invalid
     * CNPJ marks both fields and returns false.
     */
    private boolean validaCampos() {
        boolean isValid = true;
        if (findElements.getEdtIdentificadorUsuario().getText().toString().trim().equals("")) {
            findElements.getEdtIdentificadorUsuario().setError(getResources().getString(R.string.campo_obrigatorio));
            isValid = false;
        }
        if (findElements.getEdtDescricao().getText().toString().trim().equals("")) {
            findElements.getEdtDescricao().setError(getResources().getString(R.string.campo_obrigatorio));
            isValid = false;
        }

        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
            final String cpf = findElements.getEdtCPF().getText().toString().trim();
            if (cpf.equals("")) {
                findElements.getEdtCPF().setError(getResources().getString(R.string.campo_obrigatorio));
                isValid = false;
            } else if (!Validator.isCPF(cpf)) {
                findElements.getEdtCPF().setError(getResources().getString(R.string.msg_cpf_invalido));
                isValid = false;
            }
        }

        if (findElements.getLinearCnpj().getVisibility() != View.GONE) {
            final String cnpj = findElements.getEdtCnpj().getText().toString().trim();
            if (Strings.isNullOrEmpty(cnpj)){
                findElements.getEdtCnpj().setError(getResources().getString(R.string.campo_obrigatorio));
                return false;
            }else if (!Validator.isCNPJ(cnpj)) {
                findElements.getEdtCnpj().setError(getResources().getString(R.string.msg_cnpj_invalido));
                return false;
            }
        }

        return isValid;
    }

    /**
     * Create mode only. "F" hides the CNPJ section and the type selector. "J" shows only the CNPJ
     * section. Any other value, including "", leaves the selector visible so the user chooses.
     */
    private void visibilidadeCampos(){
        switch (tipoPessoa) {
            case "F":
                findElements.getLinearCnpj().setVisibility(View.GONE);
                findElements.getLinearTipoPessoa().setVisibility(View.GONE);
                break;
            case "J":
                findElements.getLinearCpf().setVisibility(View.GONE);
                findElements.getLinearCnpj().setVisibility(View.VISIBLE);
                findElements.getLinearTipoPessoa().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * valor is the id of the checked radio button. Any id other than rdbCpf shows the CNPJ
     * section.
     */
    private void alteraFiltroPesquisa(int valor) {
        limpaCampos();

        if (valor == R.id.rdbCpf) {
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
        } else {
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCnpj().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The identifier and description are cleared as well, so switching the person type discards
     * everything typed so far.
     */
    private void limpaCampos() {
        findElements.getEdtIdentificadorUsuario().setText("");
        findElements.getEdtDescricao().setText("");
        findElements.getEdtCPF().setText("");
        findElements.getEdtCnpj().setText("");
    }

    /**
     * Edit mode hides the type selector so the stored type cannot change. "F" shows the CPF, and
     * any other type shows the CNPJ.
     */
    private void preencheTela() {
        findElements.getLinearTipoPessoa().setVisibility(View.GONE);

        findElements.getEdtIdentificadorUsuario().setText(String.valueOf(copasa.getIdCopasa()));
        findElements.getEdtDescricao().setText(copasa.getDescricao());

        if (copasa.getTipoPessoa().equals("F")) {
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getEdtCPF().setText(copasa.getCpfCnpj());
        } else {
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCnpj().setVisibility(View.VISIBLE);
            findElements.getEdtCnpj().setText(copasa.getCpfCnpj());
        }
    }

    /**
     * Lazy view cache: each getter calls findViewById on the first use and returns the stored view
     * afterwards.
     */
    private class FindElements {

        private EditText edtIdentificadorUsuario;
        private EditText edtDescricao;
        private EditText edtCPF;
        private EditText edtCNPJ;
        private LinearLayout linearLayoutCpf;
        private LinearLayout linearLayoutCnpj;
        private LinearLayout linearTipoPessoa;
        private RadioGroup rdgTipoFiltro;
        private RadioButton rdbCnpj;
        private RadioButton rdbCpf;


        public EditText getEdtIdentificadorUsuario() {
            if (edtIdentificadorUsuario == null)
                edtIdentificadorUsuario = findViewById(R.id.edtIdentificadorUsuario);

            return edtIdentificadorUsuario;
        }

        public EditText getEdtDescricao() {
            if (edtDescricao == null)
                edtDescricao = findViewById(R.id.edtDescricao);

            return edtDescricao;
        }

        public EditText getEdtCPF() {
            if (edtCPF == null)
                edtCPF = findViewById(R.id.edtCPF);

            return edtCPF;
        }

        public EditText getEdtCnpj() {
            if (edtCNPJ == null)
                edtCNPJ = findViewById(R.id.edtCNPJ);

            return edtCNPJ;
        }

        public LinearLayout getLinearCpf() {
            if (linearLayoutCpf == null)
                linearLayoutCpf = findViewById(R.id.linearCpf);

            return linearLayoutCpf;
        }

        public LinearLayout getLinearCnpj() {
            if (linearLayoutCnpj == null)
                linearLayoutCnpj = findViewById(R.id.linearCnpj);

            return linearLayoutCnpj;
        }

        public LinearLayout getLinearTipoPessoa() {
            if (linearTipoPessoa == null)
                linearTipoPessoa = findViewById(R.id.linearTipoPessoa);

            return linearTipoPessoa;
        }

        public RadioGroup getRdgTipoFiltro() {
            if (rdgTipoFiltro == null)
                rdgTipoFiltro = findViewById(R.id.rdgTipoFiltro);

            return rdgTipoFiltro;
        }

        public RadioButton getRdbCpf() {
            if (rdbCpf == null)
                rdbCpf = findViewById(R.id.rdbCpf);

            return rdbCpf;
        }
    }
}
