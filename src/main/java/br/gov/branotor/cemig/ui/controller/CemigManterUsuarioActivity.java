/*
 * Lets the user create or edit a locally stored Cemig record holding an identifier, a description
 * and either a CPF or a CNPJ, then sends it to the ServicoUsuariosCemig endpoint. onCreate loads
 * the record named by the ID_USUARIO extra, and either fills the form from it or adjusts the
 * fields to the tipoPessoa extra. The footer button runs clickSalvaUsuario, which validates the
 * form, checks for local duplicates and sends a POST for a new record or a PUT for an existing
 * one. executeReturn then stores the returned record locally, updates the TBCEMIG sync date and
 * closes the screen with RESULT_OK.
 */
package br.gov.branotor.cemig.ui.controller;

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

import br.gov.branotor.cemig.R;
import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.facade.cemig.CemigFacade;
import br.gov.branotor.comum.model.cemig.Cemig;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoUsuariosCemig;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CemigManterUsuarioActivity extends BaseActivity<RelativeLayout> {

    /**
     * Record being edited. It stays null until onCreate finds one by ID_USUARIO, and it is
     * replaced with a new Cemig when saving a record that has no id.
     */
    private Cemig cemig;
    private FindElements findElements;
    private Context contexto;
    /**
     * Person type passed in by the caller: "F" goes with a CPF and "J" with a CNPJ, as
     * clickSalvaUsuario sets them. When it is non-empty it takes precedence over the radio buttons
     * on save.
     */
    private String tipoPessoa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setUpActivity(this, R.layout.cemig_activity_manter_usuario);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
        this.contexto = this;

        if (findElements == null) {
            findElements = new FindElements();
        }

        ((TextView) findViewById(R.id.txtSubtituloFormulario)).setText(getString(R.string.cadastro_usuario));

        // The masks format the digits as they are typed, and clickSalvaUsuario strips them with
        // Mask.unmask before comparing or saving.
        findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPF()));
        findElements.getEdtCnpj().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtCnpj()));

        Intent intent = getIntent();
        // Switching between CPF and CNPJ clears every text field through alteraFiltroPesquisa, so
        // a number typed for one type is not kept under the other.
        findElements.getRdgTipoFiltro().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                alteraFiltroPesquisa(checkedId);
            }
        });

        if (intent != null) {
            try {
                // Without extras neither branch runs, so the form keeps its layout defaults and
                // cemig stays null, which makes the save a POST.
                if (intent.getExtras() != null) {
                    tipoPessoa = intent.getExtras().getString("tipoPessoa", "");
                    // A missing ID_USUARIO becomes 0, and whether findByPK finds a record decides
                    // between edit mode and new mode.
                    cemig = CemigFacade.getInstance().findByPK(intent.getLongExtra("ID_USUARIO", 0));
                    if (cemig != null) {
                        this.preencheTela();
                    } else {
                        // Only a new record reaches this branch, where the tipoPessoa extra may
                        // fix the document type in advance.
                        visibilidadeCampos();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation reports RESULT_OK even when nothing was saved, which is the same code
            // a successful save returns.
            this.setResult(Constantes.RESULT_OK);
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {
        this.clickSalvaUsuario();
    }

    @Override
    public void executeReturn(Retorno retorno) {
        try {
            // The cast relies on the Retorno<Cemig> type requested in clickSalvaUsuario. The
            // server's copy, not the form's, is the one written locally.
            CemigFacade.getInstance().createOrUpdate((Cemig) retorno.getObjeto());
            // Records the server date as the TBCEMIG sync date, which is the value
            // clickSalvaUsuario reads into dataSincronizacao on the next save.
            Util.atualizaTBTabela("TBCEMIG", retorno.getDataServidor());

            Toast.makeText(contexto, getString(R.string.registro_salvo_sucesso), Toast.LENGTH_LONG).show();
            this.setResult(Constantes.RESULT_OK);
            this.finish();

        } catch (Exception e) {
            // On failure the screen stays open with the form as typed, so the user can retry.
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void clickSalvaUsuario() {
        String identificador = findElements.getEdtIdentificadorUsuario().getText().toString().trim();
        String cpfCnpj;

        // Only the visible document field is read, and a hidden field is ignored even if it holds
        // text.
        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
            cpfCnpj = Mask.unmask(findElements.getEdtCPF().getText().toString().trim());
        } else {
            cpfCnpj = Mask.unmask(findElements.getEdtCnpj().getText().toString().trim());
        }

        if (!validaCampos()) {
            return;
        }

        try {
            ServicoUsuariosCemig servico = new ServicoUsuariosCemig();
            String metodo;
            if (cemig != null && cemig.getId() != null) {

                // Duplicate checks run only when the value changed, so an unchanged record does
                // not collide with itself. For example, editing only the description of a record
                // with CPF 12345678909 skips verificaCpf entirely.
                if (!cemig.getCpfCnpj().equals(cpfCnpj) && CemigFacade.getInstance().verificaCpf(cpfCnpj)) {
                    if (findElements.getLinearCpf().getVisibility() != View.GONE) {
                        findElements.getEdtCPF().setError(this.getResources().getString(R.string.cpf_ja_cadastrado));
                    } else {
                        findElements.getEdtCnpj().setError(this.getResources().getString(R.string.cnpj_ja_cadastrado));
                    }
                    return;
                }
                if (!String.valueOf(cemig.getIdCemig()).equals(identificador) && CemigFacade.getInstance().verificaIdCemig(identificador)) {
                    findElements.getEdtIdentificadorUsuario().setError(this.getResources().getString(R.string.identificador_ja_cadastrado));
                    return;
                }
                metodo = "PUT";
                servico.setIdUsuario(cemig.getId());
                // An existing record keeps its own person type and ignores both the tipoPessoa
                // extra and the radio buttons.
                tipoPessoa = cemig.getTipoPessoa();
            } else {
                // The new object is created before the duplicate checks. An early return therefore
                // leaves cemig set without an id, and the next attempt takes this branch again.
                cemig = new Cemig();
                if (CemigFacade.getInstance().verificaCpf(cpfCnpj)) {
                    if (findElements.getLinearCpf().getVisibility() != View.GONE) {
                        findElements.getEdtCPF().setError(this.getResources().getString(R.string.cpf_ja_cadastrado));
                    } else {
                        findElements.getEdtCnpj().setError(this.getResources().getString(R.string.cnpj_ja_cadastrado));
                    }
                    return;
                }

                if (CemigFacade.getInstance().verificaIdCemig(identificador)) {
                    findElements.getEdtIdentificadorUsuario().setError(this.getResources().getString(R.string.identificador_ja_cadastrado));
                    return;
                }
                metodo = "POST";
            }

            // Fields are copied only after every check passes, so an early return above leaves the
            // loaded record untouched.
            cemig.setIdCemig(findElements.getEdtIdentificadorUsuario().getText().toString().trim());
            cemig.setDescricao(findElements.getEdtDescricao().getText().toString().trim());
            cemig.setCpfCnpj(cpfCnpj);
            // Precedence is the caller's or stored tipoPessoa first, then the CPF radio button,
            // and otherwise "J".
            if (!Strings.isNullOrEmpty(tipoPessoa)) {
                cemig.setTipoPessoa(tipoPessoa);
            } else if (findElements.getRdbCpf().isChecked()) {
                cemig.setTipoPessoa("F");
            } else {
                cemig.setTipoPessoa("J");
            }

            cemig.setIdCidadao(this.getIdUsuarioLogado());
            cemig.setDataSincronizacao(TabelaFacade.getInstance().getDataSincronizacao("TBCEMIG"));

            Type type = new TypeToken<Retorno<Cemig>>() {
            }.getType();
            // Sends cemig as the request body and expects a Retorno<Cemig> back, which matches the
            // cast in executeReturn.
            this.requestResults(servico.getUrl(), metodo, type, cemig);
        } catch (Exception e) {
            Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Clears all fields before switching. Any id other than rdbCpf shows the CNPJ group.
     */
    private void alteraFiltroPesquisa(int id) {
        this.limpaCampos();
        if (id == R.id.rdbCpf) {
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
        } else {
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCnpj().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks every rule instead of stopping at the first failure, so all invalid fields show their
     * error at once. It returns false if any check failed.
     */
    private boolean validaCampos() {
        boolean ret = true;

        if (findElements.getEdtIdentificadorUsuario().getText().toString().trim().equals("")) {
            findElements.getEdtIdentificadorUsuario().setError(this.getResources().getString(R.string.campo_obrigatorio));
            ret = false;
        }

        if (findElements.getEdtDescricao().getText().toString().trim().equals("")) {
            findElements.getEdtDescricao().setError(this.getResources().getString(R.string.campo_obrigatorio));
            ret = false;
        }

        // A layout counts as shown unless it is GONE, so an INVISIBLE field is still validated.
        // Validator.isCPF receives the masked text here, while the save path uses the unmasked
        // value.
        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
            String cpf = findElements.getEdtCPF().getText().toString().trim();
            if (cpf.equals("")) {
                findElements.getEdtCPF().setError(this.getResources().getString(R.string.campo_obrigatorio));
                ret = false;
            } else if (!Validator.isCPF(cpf)) {
                findElements.getEdtCPF().setError(this.getResources().getString(R.string.msg_cpf_invalido));
                ret = false;
            }
        }

        if (findElements.getLinearCnpj().getVisibility() != View.GONE) {
            String cnpj = findElements.getEdtCnpj().getText().toString().trim();
            if (Strings.isNullOrEmpty(cnpj)) {
                findElements.getEdtCnpj().setError(this.getResources().getString(R.string.campo_obrigatorio));
                ret = false;
            } else if (!Validator.isCNPJ(cnpj)) {
                findElements.getEdtCnpj().setError(this.getResources().getString(R.string.msg_cnpj_invalido));
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Clears only the text and leaves the visibility of the layouts as it is.
     */
    private void limpaCampos() {
        findElements.getEdtIdentificadorUsuario().setText("");
        findElements.getEdtDescricao().setText("");
        findElements.getEdtCPF().setText("");
        findElements.getEdtCnpj().setText("");
        findElements.getEdtIdentificadorUsuario().setText("");
    }

    /**
     * In edit mode the type selector is hidden so the person type cannot change. Only the document
     * field matching getTipoPessoa is shown, and any value other than "F" is treated as a CNPJ.
     */
    private void preencheTela() {
        findElements.getLinearTipoPessoa().setVisibility(View.GONE);
        findElements.getEdtIdentificadorUsuario().setText(String.valueOf(cemig.getIdCemig()));
        findElements.getEdtDescricao().setText(cemig.getDescricao());
        if (cemig.getTipoPessoa().equals("F")) {
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getEdtCPF().setText(cemig.getCpfCnpj());
        } else {
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCnpj().setVisibility(View.VISIBLE);
            findElements.getEdtCnpj().setText(cemig.getCpfCnpj());
        }
    }

    /**
     * Values other than "F" or "J", including the empty default from onCreate, leave the layout
     * and the type selector unchanged.
     */
    private void visibilidadeCampos() {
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
        }
    }

    /**
     * Caches each view on its first access, so the getters are valid only after setUpActivity has
     * inflated the layout in onCreate.
     */
    private class FindElements {
        private EditText edtIdentificadorUsuario, edtDescricao, edtCPF, edtCNPJ;
        private LinearLayout linearLayoutCpf, linearLayoutCnpj, linearTipoPessoa;
        private RadioGroup rdgTipoFiltro;
        private RadioButton rdbCpf, rdbCnpj;

        public EditText getEdtIdentificadorUsuario() {
            if (edtIdentificadorUsuario == null) {
                edtIdentificadorUsuario = (EditText) CemigManterUsuarioActivity.this.findViewById(R.id.edtIdentificadorUsuario);
            }
            return edtIdentificadorUsuario;
        }

        public EditText getEdtDescricao() {
            if (edtDescricao == null) {
                edtDescricao = (EditText) CemigManterUsuarioActivity.this.findViewById(R.id.edtDescricao);
            }
            return edtDescricao;
        }

        public EditText getEdtCPF() {
            if (edtCPF == null) {
                edtCPF = (EditText) CemigManterUsuarioActivity.this.findViewById(R.id.edtCPF);
            }
            return edtCPF;
        }

        public EditText getEdtCnpj() {
            if (edtCNPJ == null) {
                edtCNPJ = (EditText) CemigManterUsuarioActivity.this.findViewById(R.id.edtCNPJ);
            }
            return edtCNPJ;
        }

        public LinearLayout getLinearCpf() {
            if (linearLayoutCpf == null) {
                linearLayoutCpf = (LinearLayout) CemigManterUsuarioActivity.this.findViewById(R.id.linearCpf);
            }
            return linearLayoutCpf;
        }

        public LinearLayout getLinearCnpj() {
            if (linearLayoutCnpj == null) {
                linearLayoutCnpj = (LinearLayout) CemigManterUsuarioActivity.this.findViewById(R.id.linearCnpj);
            }
            return linearLayoutCnpj;
        }

        public LinearLayout getLinearTipoPessoa() {
            if (linearTipoPessoa == null) {
                linearTipoPessoa = (LinearLayout) CemigManterUsuarioActivity.this.findViewById(R.id.linearTipoPessoa);
            }
            return linearTipoPessoa;
        }

        public RadioGroup getRdgTipoFiltro() {
            if (rdgTipoFiltro == null) {
                rdgTipoFiltro = (RadioGroup) CemigManterUsuarioActivity.this.findViewById(R.id.rdgTipoFiltro);
            }
            return rdgTipoFiltro;
        }

        public RadioButton getRdbCpf() {
            if (rdbCpf == null) {
                rdbCpf = (RadioButton) CemigManterUsuarioActivity.this.findViewById(R.id.rdbCpf);
            }
            return rdbCpf;
        }

        public RadioButton getRdbCnpj() {
            if (rdbCnpj == null) {
                rdbCnpj = (RadioButton) CemigManterUsuarioActivity.this.findViewById(R.id.rdbCnpj);
            }
            return rdbCnpj;
        }
    }
}
